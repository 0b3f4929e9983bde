package playback;

import androidx.media3.exoplayer.ExoPlayer;

import app.p2p.P2PController;
import app.player.controls.ArchiveUrlTracker;

/** A running player handed from one screen to the next, with its P2P controller and URL tracker. */
public final class PlayerSession {
    public final ExoPlayer q;
    public final P2PController r_2;
    public final ArchiveUrlTracker s;

    public PlayerSession(ExoPlayer player, P2PController controller, ArchiveUrlTracker tracker) {
        this.q = player;
        this.r_2 = controller;
        this.s = tracker;
    }
}
