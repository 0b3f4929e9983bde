/*
 * Maps clicks on ExoPlayerActivity's controls to activity methods. The state it reads and changes,
 * such as resizeMode, playerLocked and unlockButton, lives on the activity, so every handler
 * instance works on the same values. Unlocking through id 3 is deferred: a short button animation
 * runs first, and its end action carries an id-1 ExoPlayerTask.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import app.dispatch.Dispatcher;
import lantevik.welmetro.activity.ExoPlayerActivity;

/**
 * One listener class serves all player controls; actionId picks the action, and any id outside 0
 * to 11 falls back to closing the overlays.
 */
public final class PlayerClickHandler implements View.OnClickListener {

    /**
     * Fixed at construction, so each control gets its own instance with its own id.
     */
    public final int actionId;
    public final ExoPlayerActivity activity;

    public PlayerClickHandler(ExoPlayerActivity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0:
                activity.closeOverlays();
                return;
            case 1:
                activity.showLockOverlay();
                return;
            case 2:
                // Inverts the activity's current flag, so repeated clicks alternate between lock
                // and unlock.
                activity.setPlayerLocked(!activity.playerLocked);
                return;
            case 3: {
                ExoPlayerTask unlockTask = new ExoPlayerTask(activity, 1);
                View unlockButton = activity.unlockButton;
                // With no button to animate, the unlock runs at once.
                if (unlockButton == null) {
                    unlockTask.run();
                } else {
                    // short scale pulse on the button, then unlock
                    unlockButton.animate().cancel();
                    activity.unlockButton.setVisibility(View.VISIBLE);
                    activity.unlockButton.setAlpha(1.0F);
                    activity.unlockButton.setScaleX(1.0F);
                    activity.unlockButton.setScaleY(1.0F);
                    // Scales to 110% over 140 ms. withEndAction then runs the Dispatcher built
                    // with id 24 around the unlock task.
                    activity.unlockButton.animate().scaleX(1.1F).scaleY(1.1F).setDuration(140L)
                            .withEndAction(new Dispatcher(24, activity, unlockTask))
                            .start();
                }
                return;
            }
            case 4:
                // Needs both the player and the view. If either is null, the click does nothing
                // and resizeMode is not advanced.
                if (activity.player != null) {
                    PlayerView playerView = activity.playerView;
                    if (playerView != null) {
                        // cycle through the resize modes
                        switch (activity.resizeMode) {
                            // The activity's mode steps 1, 2, 3, 1 while the view gets resize
                            // modes fill, zoom, fit. Any other stored value only resets the mode to 1 and
                            // leaves the view unchanged.
                            case 1:
                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                                activity.resizeMode = 2;
                                break;
                            case 2:
                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                                activity.resizeMode = 3;
                                break;
                            case 3:
                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                                activity.resizeMode = 1;
                                break;
                            default:
                                activity.resizeMode = 1;
                                break;
                        }
                        // Applied after every step, including the default reset. The controller is
                        // shown again after the change.
                        activity.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        activity.playerView.showController();
                    }
                }
                return;
            case 5:
                activity.toggleInfoPanel(true);
                return;
            case 6:
                activity.finish();
                return;
            case 7:
                // Requires playerView to be set.
                activity.playerView.hideController();
                return;
            case 8:
                activity.playNextEpisode();
                return;
            case 9:
                activity.playerView.hideController();
                // The controller and skip-next button are hidden before the episode list opens, so
                // neither stays over it.
                activity.skipNextView.setVisibility(View.GONE);
                activity.toggleEpisodeList(true);
                return;
            case 10:
                activity.enterPictureInPicture();
                return;
            case 11:
                activity.toggleInfoPanel(false);
                return;
            default:
                activity.closeOverlays();
        }
    }
}
