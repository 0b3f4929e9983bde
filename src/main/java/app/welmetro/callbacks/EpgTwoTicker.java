/*
 * Runnable tasks for an EPGTwoActivity, chosen by mode: 0 retries playback if the player is still
 * buffering when it runs, 1 reselects the current stream, and any other mode refreshes the P2P
 * statistics text and reposts itself every second.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.media3.common.Player;

import com.overcast.player.R;

import lantevik.welmetro.activity.EPGTwoActivity;
import stats.P2PStatsFormatter;
import p2p.P2pSettings;

public final class EpgTwoTicker implements Runnable {
    private final int mode;
    private final EPGTwoActivity activity;

    public EpgTwoTicker(EPGTwoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // A task that runs after the activity starts finishing, or after it has lost its
                // player, does nothing.
                if (!activity.isFinishing() && activity.player != null &&
                        activity.player.getPlaybackState() == Player.STATE_BUFFERING) {
                    EPGTwoActivity.retryPlayback(activity);
                }
                break;
            case 1:
                if (!activity.isFinishing() && activity.player != null) {
                    activity.selectStream(activity.selectedIndex);
                }
                break;
            default:
                // infoView is looked up once and then cached; when P2P is off, the view is left as
                // it is.
                if (P2pSettings.isEnabled(activity)) {
                    if (activity.infoView == null) {
                        activity.infoView = activity.findViewById(R.id.tv_p2p_stats);
                    }
                    if (activity.infoView != null) {
                        activity.infoView.setVisibility(View.VISIBLE);
                        activity.infoView.setText(P2PStatsFormatter.format(activity.playbackHelper));
                    }
                }
                // Reposting happens whether or not P2P is enabled, so the loop keeps running until
                // the task is removed from refreshHandler.
                activity.refreshHandler.postDelayed(this, 1000L);
                break;
        }
    }

}
