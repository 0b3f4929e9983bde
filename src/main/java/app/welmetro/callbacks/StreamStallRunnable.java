/*
 * Runs one of two timed actions on the live player activity. Kind 0 reports a "Stream stalled"
 * error if the player is still buffering when it fires. Any other kind updates the clock and
 * reposts itself on startHandler every 60000 ms, so it repeats once a minute until its callbacks
 * are removed.
 */
package app.welmetro.callbacks;

import androidx.media3.common.Player;

import lantevik.welmetro.activity.ExoPlayerLiveActivity;

public final class StreamStallRunnable implements Runnable {

    public final int kind;
    public final ExoPlayerLiveActivity activity;

    public StreamStallRunnable(ExoPlayerLiveActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (activity.isFinishing()) return;
                if (activity.player != null
                        && activity.player.getPlaybackState() == Player.STATE_BUFFERING) {
                    ExoPlayerLiveActivity.showError(activity, "Stream stalled");
                }
                break;
            default: {
                activity.updateClock();
                activity.startHandler.postDelayed(this, 60000L);
                break;
            }
        }
    }
}
