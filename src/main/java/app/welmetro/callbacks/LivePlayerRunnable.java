/*
 * Bundles deferred actions for the live player activity into one Runnable, chosen by the kind
 * passed at construction: kind 0 refreshes channel info and play controls, kind 1 retries with a
 * lifecycle check, kind 2 unlocks, kind 3 replays, kind 4 steps to the next recent channel, kind 5
 * replays unless finishing, and any higher kind hides the lock overlay.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.media3.common.Player;

import com.overcast.player.R;

import androidx.nemosofts.utils.NetworkUtils;
import config.AppSettings;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

public final class LivePlayerRunnable implements Runnable {

    public final int kind;
    public final ExoPlayerLiveActivity activity;

    public LivePlayerRunnable(ExoPlayerLiveActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                activity.refreshChannelInfo();
                if (activity.player != null) {
                    if (activity.player.getPlaybackState() == Player.STATE_READY) {
                        activity.progressBar.setVisibility(View.GONE);
                    }
                    activity.playButton.setVisibility(View.VISIBLE);
                    activity.playButton.setImageResource(activity.player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
                    activity.resetButton.setVisibility(View.GONE);
                }
                // The update task is removed before it is posted, so at most one copy of it waits
                // in the handler queue.
                if (NetworkUtils.isConnected(activity)) {
                    activity.uiHandler.removeCallbacks(activity.updateTask);
                    activity.uiHandler.post(activity.updateTask);
                }
                break;
            }
            case 1: {
                if (!activity.isFinishing()) {
                    // A retry that falls due while the screen is stopped waits for onStart.
                    if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        activity.retryOnStart = true;
                        break;
                    }
                    activity.playCurrentChannel();
                }
                break;
            }
            case 2: {
                activity.setLocked(false, true);
                break;
            }
            case 3: {
                // Unlike kind 5, this replays even when the activity is finishing.
                activity.playCurrentChannel();
                break;
            }
            case 4: {
                // lastPageIndex moves through recentChannelIds and wraps to 0 after the last
                // entry. With 3 ids, index 2 becomes 0. With an empty list the bound is -1, so an
                // index of 0 stays 0.
                if (AppSettings.lastPageIndex < AppSettings.recentChannelIds.size() - 1) {
                    AppSettings.lastPageIndex++;
                } else {
                    AppSettings.lastPageIndex = 0;
                }
                activity.playCurrentChannel();
                break;
            }
            case 5: {
                if (!activity.isFinishing()) {
                    activity.playCurrentChannel();
                }
                break;
            }
            default: {
                activity.hideLockOverlay();
                break;
            }
        }
    }
}
