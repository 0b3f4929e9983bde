package playback;

import androidx.media3.exoplayer.ExoPlayer;

import app.p2p.P2PController;
import app.player.controls.ArchiveUrlTracker;

/** A running player handed from one screen to the next, with its P2P controller and URL tracker. */
public final class PlayerSession {
    public final ExoPlayer player;
    public final P2PController p2pController;
    public final ArchiveUrlTracker tracker;

    public PlayerSession(ExoPlayer player, P2PController controller, ArchiveUrlTracker tracker) {
        this.player = player;
        this.p2pController = controller;
        this.tracker = tracker;
    }
}
