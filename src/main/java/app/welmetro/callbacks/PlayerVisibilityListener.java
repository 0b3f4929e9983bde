/*
 * Keeps ExoPlayerActivity's toolbar and skip-next button in step with the player controller's
 * visibility. Each change records whether the controls are shown and whether seeking is disabled.
 * In picture-in-picture or while locked the overlays are hidden; otherwise they take on the
 * controller's visibility. On TV boxes, a controller that becomes visible moves focus to the
 * play/pause button.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.overcast.player.R;

import config.AppSettings;
import lantevik.welmetro.activity.ExoPlayerActivity;

public final class PlayerVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final ExoPlayerActivity activity;

    public PlayerVisibilityListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        boolean visible = visibility == View.VISIBLE;
        activity.toolbarShown = visible;

        PlayerView playerView = activity.playerView;
        // True only while the controller is fully visible; a null playerView counts as not
        // visible.
        activity.seekDisabled = playerView != null && playerView.isControllerFullyVisible();

        // Picture-in-picture is checked before the lock. In PiP the toolbar is made INVISIBLE and
        // keeps its space; when locked it is made GONE and drops out of the layout.
        if (activity.isInPipMode) {
            if (activity.toolbar != null) {
                activity.toolbar.setVisibility(View.INVISIBLE);
            }
            if ("episodes".equals(activity.playerType) && activity.skipNextView != null && activity.skipNextView.getVisibility() != View.GONE) {
                activity.skipNextView.setVisibility(View.GONE);
            }
        } else if (activity.playerLocked) {
            if (activity.toolbar != null) {
                activity.toolbar.setVisibility(View.GONE);
            }
            if ("episodes".equals(activity.playerType) && activity.skipNextView != null) {
                activity.skipNextView.setVisibility(View.GONE);
            }
        }
        // Copies the controller's visibility value as it is, so VISIBLE, INVISIBLE or GONE all
        // pass through.
        if (activity.toolbar != null && !activity.isInPipMode && !activity.playerLocked) {
            activity.toolbar.setVisibility(visibility);
        }
        // The skip button follows the controller only while lastSortMode is below the size of
        // recentCategoryIds. Example: with 3 ids and lastSortMode 3, the button keeps its current
        // visibility.
        if ("episodes".equals(activity.playerType) && activity.skipNextView != null && !activity.isInPipMode && !activity.playerLocked && AppSettings.lastSortMode < AppSettings.recentCategoryIds.size()) {
            activity.skipNextView.setVisibility(visibility);
        }

        if (activity.isTvBox && visibility == View.VISIBLE) {
            try {
                activity.findViewById(R.id.exo_play_pause).requestFocus();
            } catch (Exception ex) {
                // focus request is best effort
            }
        }
    }
}
