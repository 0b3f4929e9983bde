/*
 * Listens to one of up to four Media3 players shown side by side, and only two events change
 * anything: playback state changes and playback errors. The constructor's index picks the screen;
 * 0, 1 and 2 map to the first three and any other value maps to the fourth. Each handler then
 * reads and writes only that screen's fields on MultipleScreenActivity: its error counter,
 * progress spinner, placeholder, overlay and player views. An error raises the screen's counter
 * and posts a delayed ActionTask, or, once the counter has reached five, releases that player and
 * shows its placeholder. Reaching state 3 resets the counter to 1, and the other callbacks change
 * no state.
 */
package app.welmetro.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.overcast.player.R;

import java.util.List;

import app.dispatch.ActionTask;
import lantevik.welmetro.activity.MultipleScreenActivity;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

public final class MultipleScreenPlayerListener implements Player.Listener {

    /**
     * Chooses which screen's fields this listener touches; it is compared with 0, 1 and 2, and
     * every other value, negatives included, is handled as the fourth screen.
     */
    public final int screenIndex;
    public final MultipleScreenActivity activity;

    public MultipleScreenPlayerListener(MultipleScreenActivity multipleScreenActivity, int index) {
        this.screenIndex = index;
        this.activity = multipleScreenActivity;
    }

    @Override
    public final void onTimelineChanged(Timeline positionInfo, int value) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {
        int index = screenIndex;
    }

    @Override
    public final void onCues(List<Cue> list) {
        int index = screenIndex;
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
    }

    @Override
    public final void onEvents(Player player, Player.Events playerEvents) {
        int index = screenIndex;
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands timeline) {
        int index = screenIndex;
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        int index = screenIndex;
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        int index = screenIndex;
    }

    @Override
    public final void onSurfaceSizeChanged(int first, int second) {
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        int index = screenIndex;
        MultipleScreenActivity multipleScreenActivity = this.activity;
        // Each screen retries up to five times before its player is released
        switch (index) {
            case 0:
                // While the activity is finishing, errors are ignored altogether: the counter is
                // unchanged and nothing is posted or released.
                if (!multipleScreenActivity.isFinishing()) {
                    // The counter normally starts at 1, because both the state-3 path and the
                    // release path reset it to 1. Errors then raise it to 2, 3, 4 and 5, and the
                    // next error sees 5 and takes the release branch. So four errors show toasts
                    // 2/5 through 5/5, and the fifth error releases the player.
                    int errorCount = multipleScreenActivity.errorCountOne;
                    // The enum value identifies this screen both to releasePlayer and in the
                    // comparison with the activity's selectedSlot.
                    PlayerSlot playerSlot = PlayerSlot.ONE;
                    if (errorCount < 5) {
                        int nextCount = errorCount + 1;
                        multipleScreenActivity.errorCountOne = nextCount;

                        // From a count of 3 on, a failing screen that holds the selection loses it
                        // through screenSelector.clearSelection(). Starting from 1, this first
                        // happens on the second consecutive error; other screens' selection is
                        // left alone.
                        if (nextCount >= 3 && multipleScreenActivity.selectedSlot == playerSlot) {
                            multipleScreenActivity.screenSelector.clearSelection();
                        }
                        // The toast reads the field after the increment, so it shows the new
                        // count, for example 3/5 when the counter went from 2 to 3.
                        Toast.makeText(multipleScreenActivity, "Playback error - " + multipleScreenActivity.errorCountOne + "/5 ", Toast.LENGTH_SHORT).show();

                        // The ActionTask carries tag 25 here and 26 to 28 on the other screens,
                        // receives this listener, and is posted to the main looper to run 600 ms
                        // later instead of inside this callback.
                        new Handler(Looper.getMainLooper()).postDelayed(new ActionTask(25, this), 600);

                    } else {
                        // Resetting to 1 first means a later player on this screen starts with the
                        // full allowance again. The player is then released and the slot's views
                        // are swapped: spinner gone, placeholder shown, player containers hidden.
                        multipleScreenActivity.errorCountOne = 1;
                        multipleScreenActivity.releasePlayer(playerSlot, multipleScreenActivity.playerOne);
                        multipleScreenActivity.progressOne.setVisibility(View.GONE);
                        multipleScreenActivity.placeholderOne.setVisibility(View.VISIBLE);
                        multipleScreenActivity.findViewById(R.id.vw_player_one).setVisibility(View.INVISIBLE);
                        multipleScreenActivity.findViewById(R.id.player_one).setVisibility(View.GONE);
                        // Unlike the counted toasts, this final one shows the exception's own
                        // message.
                        Toast.makeText(multipleScreenActivity, playbackException.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Screens two to four repeat the same logic with their own counter, PlayerSlot,
            // player, views and ActionTask tag. A change to one branch has to be copied to the
            // others to keep the screens behaving alike.
            case 1:
                if (!multipleScreenActivity.isFinishing()) {
                    int errorCount = multipleScreenActivity.errorCountTwo;
                    PlayerSlot playerSlot = PlayerSlot.TWO;
                    if (errorCount < 5) {
                        int nextCount = errorCount + 1;
                        multipleScreenActivity.errorCountTwo = nextCount;

                        if (nextCount >= 3 && multipleScreenActivity.selectedSlot == playerSlot) {
                            multipleScreenActivity.screenSelector.clearSelection();
                        }
                        Toast.makeText(multipleScreenActivity, "Playback error - " + multipleScreenActivity.errorCountTwo + "/5 ", Toast.LENGTH_SHORT).show();

                        new Handler(Looper.getMainLooper()).postDelayed(new ActionTask(26, this), 600);

                    } else {
                        multipleScreenActivity.errorCountTwo = 1;
                        multipleScreenActivity.releasePlayer(playerSlot, multipleScreenActivity.playerTwo);
                        multipleScreenActivity.progressTwo.setVisibility(View.GONE);
                        multipleScreenActivity.placeholderTwo.setVisibility(View.VISIBLE);
                        multipleScreenActivity.findViewById(R.id.vw_player_tow).setVisibility(View.INVISIBLE);
                        multipleScreenActivity.findViewById(R.id.player_tow).setVisibility(View.GONE);
                        Toast.makeText(multipleScreenActivity, playbackException.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                if (!multipleScreenActivity.isFinishing()) {
                    int errorCount = multipleScreenActivity.errorCountThree;
                    PlayerSlot playerSlot = PlayerSlot.THREE;
                    if (errorCount < 5) {
                        int nextCount = errorCount + 1;
                        multipleScreenActivity.errorCountThree = nextCount;

                        if (nextCount >= 3 && multipleScreenActivity.selectedSlot == playerSlot) {
                            multipleScreenActivity.screenSelector.clearSelection();
                        }
                        Toast.makeText(multipleScreenActivity, "Playback error - " + multipleScreenActivity.errorCountThree + "/5 ", Toast.LENGTH_SHORT).show();

                        new Handler(Looper.getMainLooper()).postDelayed(new ActionTask(27, this), 600);

                    } else {
                        multipleScreenActivity.errorCountThree = 1;
                        multipleScreenActivity.releasePlayer(playerSlot, multipleScreenActivity.playerThree);
                        multipleScreenActivity.progressThree.setVisibility(View.GONE);
                        multipleScreenActivity.placeholderThree.setVisibility(View.VISIBLE);
                        multipleScreenActivity.findViewById(R.id.vw_player_three).setVisibility(View.INVISIBLE);
                        multipleScreenActivity.findViewById(R.id.player_three).setVisibility(View.GONE);
                        Toast.makeText(multipleScreenActivity, playbackException.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Any index other than 0, 1 or 2 lands here and drives the fourth screen.
            default:
                if (!multipleScreenActivity.isFinishing()) {
                    int errorCount = multipleScreenActivity.errorCountFour;
                    PlayerSlot playerSlot = PlayerSlot.FOUR;
                    if (errorCount < 5) {
                        int nextCount = errorCount + 1;
                        multipleScreenActivity.errorCountFour = nextCount;

                        if (nextCount >= 3 && multipleScreenActivity.selectedSlot == playerSlot) {
                            multipleScreenActivity.screenSelector.clearSelection();
                        }
                        Toast.makeText(multipleScreenActivity, "Playback error - " + multipleScreenActivity.errorCountFour + "/5 ", Toast.LENGTH_SHORT).show();

                        new Handler(Looper.getMainLooper()).postDelayed(new ActionTask(28, this), 600);

                    } else {
                        multipleScreenActivity.errorCountFour = 1;
                        multipleScreenActivity.releasePlayer(playerSlot, multipleScreenActivity.playerFour);
                        multipleScreenActivity.progressFour.setVisibility(View.GONE);
                        multipleScreenActivity.placeholderFour.setVisibility(View.VISIBLE);
                        multipleScreenActivity.findViewById(R.id.vw_player_four).setVisibility(View.INVISIBLE);
                        multipleScreenActivity.findViewById(R.id.player_four).setVisibility(View.GONE);
                        Toast.makeText(multipleScreenActivity, playbackException.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int index = screenIndex;
    }

    @Override
    public final void onRepeatModeChanged(int value) {
        int index = screenIndex;
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters metadata) {
        int index = screenIndex;
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
        int index = screenIndex;
    }

    @Override
    public final void onPositionDiscontinuity(int value) {
        int index = screenIndex;
    }

    @Override
    public final void onMediaItemTransition(MediaItem commands, int value) {
        int index = screenIndex;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean flag) {
        int index = screenIndex;
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        int index = screenIndex;
    }

    @Override
    public final void onCues(CueGroup cueList) {
        int index = screenIndex;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
    }

    @Override
    public final void onVolumeChanged(float value) {
        int index = screenIndex;
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        int index = screenIndex;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        int index = screenIndex;
        MultipleScreenActivity multipleScreenActivity = this.activity;
        // Only states 3 and 2 change anything. State 3 reveals the screen's player views and
        // overlay, hides the spinner and resets the error counter to 1. State 2 shows the spinner,
        // and every other state leaves the views as they are.
        switch (index) {
            case 0:
                // These are the same two view ids that the error path hides on release, and here
                // they are made visible again.
                if (playbackState == 3) {
                    multipleScreenActivity.findViewById(R.id.vw_player_one).setVisibility(View.VISIBLE);
                    multipleScreenActivity.findViewById(R.id.player_one).setVisibility(View.VISIBLE);
                    multipleScreenActivity.overlayOne.setVisibility(View.VISIBLE);
                    // Only the first screen clears isFirstLoad; the other three branches never
                    // touch it.
                    multipleScreenActivity.isFirstLoad = false;
                }
                if (playbackState == 3) {
                    multipleScreenActivity.progressOne.setVisibility(View.GONE);
                    // Because state 3 restores the counter to 1, errors count toward the limit
                    // only while no successful start comes between them.
                    multipleScreenActivity.errorCountOne = 1;
                } else if (playbackState == 2) {
                    multipleScreenActivity.progressOne.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (playbackState == 3) {
                    multipleScreenActivity.findViewById(R.id.vw_player_tow).setVisibility(View.VISIBLE);
                    multipleScreenActivity.findViewById(R.id.player_tow).setVisibility(View.VISIBLE);
                    multipleScreenActivity.overlayTwo.setVisibility(View.VISIBLE);
                }
                if (playbackState == 3) {
                    multipleScreenActivity.progressTwo.setVisibility(View.GONE);
                    multipleScreenActivity.errorCountTwo = 1;
                } else if (playbackState == 2) {
                    multipleScreenActivity.progressTwo.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Screens three and four set the overlay before the player view, the reverse of
                // screens one and two, but the end state is the same.
                if (playbackState == 3) {
                    multipleScreenActivity.findViewById(R.id.vw_player_three).setVisibility(View.VISIBLE);
                    multipleScreenActivity.overlayThree.setVisibility(View.VISIBLE);
                    multipleScreenActivity.findViewById(R.id.player_three).setVisibility(View.VISIBLE);
                }
                if (playbackState == 3) {
                    multipleScreenActivity.progressThree.setVisibility(View.GONE);
                    multipleScreenActivity.errorCountThree = 1;
                } else if (playbackState == 2) {
                    multipleScreenActivity.progressThree.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (playbackState == 3) {
                    multipleScreenActivity.findViewById(R.id.vw_player_four).setVisibility(View.VISIBLE);
                    multipleScreenActivity.overlayFour.setVisibility(View.VISIBLE);
                    multipleScreenActivity.findViewById(R.id.player_four).setVisibility(View.VISIBLE);
                }
                if (playbackState == 3) {
                    multipleScreenActivity.progressFour.setVisibility(View.GONE);
                    multipleScreenActivity.errorCountFour = 1;
                } else if (playbackState == 2) {
                    multipleScreenActivity.progressFour.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int value) {
        int index = screenIndex;
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        int index = screenIndex;
    }

    @Override
    public final void onLoadingChanged(boolean flag) {
        int index = screenIndex;
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo mediaItem) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes deviceInfo) {
        int index = screenIndex;
    }
}
