/*
 * Single click listener for the live player screen. The mode fixed at construction picks which
 * control the view acts as, and onClick either dispatches to one ExoPlayerLiveActivity action or
 * edits the activity's player, views and fields directly. Most branches delegate to activity
 * methods. The inline ones toggle play and pause, add or remove the current channel in the live
 * favourites table, cycle the video resize mode, toggle text tracks and open the multi-screen
 * view. The current channel is read from AppSettings.recentChannelIds at
 * AppSettings.lastPageIndex, so branches 8 and 11 rely on that index being valid for that list.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.overcast.player.R;

import java.util.ArrayList;

import config.AppSettings;
import model.LiveStream;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;

public final class PlayerLiveClickListener implements View.OnClickListener {

    public final int mode;
    public final ExoPlayerLiveActivity activity;

    public PlayerLiveClickListener(ExoPlayerLiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 and 19 both run handleBackOverlay, mode 13 and the default open and close the
        // info panel, and modes 17 and 18 open track selection with false and true respectively.
        switch (mode) {
            case 0:
                activity.handleBackOverlay();
                break;

            case 1:
                activity.showLockOverlay();
                break;

            case 2:
                activity.setLocked(!activity.locked, true);
                break;

            case 3: {
                // LivePlayerRunnable mode 2 is the follow-up step: it runs at once when there is
                // no lock overlay content, and otherwise runs as the animation's end action.
                LivePlayerRunnable onHidden = new LivePlayerRunnable(activity, 2);
                if (activity.lockOverlayContent == null) {
                    onHidden.run();
                } else {
                    // Any running animation is cancelled and the view is reset to visible, opaque
                    // and unscaled, so a repeated tap starts the 140 ms scale to 1.1 from the same
                    // state.
                    activity.lockOverlayContent.animate().cancel();
                    activity.lockOverlayContent.setVisibility(View.VISIBLE);
                    activity.lockOverlayContent.setAlpha(1f);
                    activity.lockOverlayContent.setScaleX(1f);
                    activity.lockOverlayContent.setScaleY(1f);
                    activity.lockOverlayContent.animate()
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .setDuration(140L)
                            .withEndAction(new app.dispatch.Dispatcher(25, activity, onHidden))
                            .start();
                }
                break;
            }

            case 4:
                activity.setChannelList(true);
                break;

            case 5:
                activity.resetButton.setVisibility(View.GONE);
                activity.previousButton.setVisibility(View.VISIBLE);
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.playCurrentChannel();
                break;

            case 6:
                activity.playerView.hideController();
                break;

            case 7:
                ExoPlayer controls = activity.player;
                // Flips playWhenReady from the current playing state: a playing stream is paused
                // and a stream that is not playing is asked to play.
                controls.setPlayWhenReady(!controls.isPlaying());
                activity.playButton.setImageResource(
                        activity.player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
                break;

            case 8:
                ArrayList<LiveStream> channels = AppSettings.recentChannelIds;
                // Only emptiness is checked, so lastPageIndex must already be a valid index into
                // the list.
                if (!channels.isEmpty()) {
                    boolean isFav = activity.appHelper.isFavorite("fav_live",
                            channels.get(AppSettings.lastPageIndex).streamId);

                    // Already a favourite: the row matching this stream and the current user id is
                    // deleted, then the icon and toast switch to removed.
                    if (isFav) {
                        String streamId = channels.get(AppSettings.lastPageIndex).streamId;
                        if (streamId != null) {
                            // Any exception from the lookup or delete is swallowed, and the icon
                            // and toast below still report the removal.
                            try {
                                if (activity.appHelper.isFavorite("fav_live", streamId)) {
                                    activity.appHelper.db.delete("fav_live",
                                            "stream_id=? AND user_id=?",
                                            new String[]{streamId,
                                                    String.valueOf(activity.appHelper.sharedPref.getUserId())});
                                }
                            } catch (Exception e) {
                            }
                        }
                        activity.favButton.setImageResource(R.drawable.ic_favorite_border);
                        Toast.makeText(activity, activity.getString(R.string.fav_remove_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // Not yet a favourite: the channel is added, then the filled icon and the
                        // success toast are shown.
                        activity.appHelper.addToFav("fav_live",
                                channels.get(AppSettings.lastPageIndex), 0);
                        activity.favButton.setImageResource(R.drawable.ic_favorite);
                        Toast.makeText(activity, activity.getString(R.string.fav_success), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 9:
                activity.playPrevious();
                break;

            case 10:
                activity.playNext();
                break;

            case 11:
                // Hands the current stream id to the multi-screen activity with is_player set,
                // then finishes this activity so that back navigation does not return to it.
                Intent multiScreen = new Intent(activity, MultipleScreenActivity.class);
                multiScreen.putExtra("is_player", true);
                multiScreen.putExtra("stream_id",
                        ((LiveStream) AppSettings.recentChannelIds.get(AppSettings.lastPageIndex)).streamId);
                activity.startActivity(multiScreen);
                activity.finish();
                break;

            case 12:
                if (activity.player != null && activity.playerView != null) {
                    // Cycles 1 to FILL (stores 2), 2 to ZOOM (stores 3) and 3 to FIT (stores 1);
                    // any other value only resets to 1 without changing the view, so the next tap
                    // applies FILL. For example, starting at 3 gives FIT and stores 1.
                    switch (activity.defaultMode) {
                        case 1:
                            activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            activity.defaultMode = 2;
                            break;
                        case 2:
                            activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                            activity.defaultMode = 3;
                            break;
                        case 3:
                            activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            activity.defaultMode = 1;
                            break;
                        default:
                            activity.defaultMode = 1;
                            break;
                    }
                    // Applied after every tap, including the reset case, and the controller is
                    // then shown again.
                    activity.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    activity.playerView.showController();
                }
                break;

            case 13:
                activity.setInfoPanel(true);
                break;

            case 14:
                activity.finish();
                break;

            case 15:
                activity.enterPip();
                break;

            case 16:
                TrackSelectionParameters params = activity.player.getTrackSelectionParameters();
                // Track type 3 is C.TRACK_TYPE_TEXT: enabled subtitles are disabled and the
                // outline icon is shown, otherwise subtitles are re-enabled with the filled icon.
                if (!params.disabledTrackTypes.contains(3)) {
                    // The cast requires the player's selection parameters to be
                    // DefaultTrackSelector.Parameters; any other type throws ClassCastException.
                    DefaultTrackSelector.Parameters.Builder builder = ((DefaultTrackSelector.Parameters) params).buildUpon();
                    builder.setTrackTypeDisabled(3, true);
                    params = builder.build();
                    activity.player.setTrackSelectionParameters(params);
                    activity.subtitleButton.setImageResource(R.drawable.ic_closed_captioning);
                } else {
                    DefaultTrackSelector.Parameters.Builder builder = ((DefaultTrackSelector.Parameters) params).buildUpon();
                    builder.setTrackTypeDisabled(3, false);
                    params = builder.build();
                    activity.player.setTrackSelectionParameters(params);
                    activity.subtitleButton.setImageResource(R.drawable.ic_closed_captioning_fill);
                }
                break;

            case 17:
                activity.showTrackSelection(false);
                break;

            case 18:
                activity.showTrackSelection(true);
                break;

            case 19:
                activity.handleBackOverlay();
                break;

            default:
                activity.setInfoPanel(false);
                break;
        }
    }
}
