/*
 * Listens to the EPG preview player. When playback reaches STATE_READY it hides the pb_player
 * spinner and sets the activity's retryCount to zero. Every player error is handed to
 * EPGTwoActivity.retryPlayback with the same activity.
 */
package media;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.overcast.player.R;

import lantevik.welmetro.activity.EPGTwoActivity;

/**
 * Player events of the EPG preview: ready hides the spinner and clears the retries, an error
 * retries.
 */
public final class EpgController implements Player.Listener {
    public final EPGTwoActivity activity;
    public final PlayerView playerView;

    public EpgController(EPGTwoActivity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Buffering, idle and ended states leave the spinner as it is.
        if (playbackState == Player.STATE_READY) {
            activity.findViewById(R.id.pb_player).setVisibility(View.GONE);
            // retryCount is a field of the activity, so this listener and the activity share one
            // value.
            activity.retryCount = 0;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        EPGTwoActivity.retryPlayback(activity);
    }
}
