/*
 * Forwards Media3 player events to one of several screens; the kind given at construction decides
 * how target is cast and what each callback does. Kind 0 drives the on-demand ExoPlayerActivity:
 * it retries on errors, keeps the screen on while playing, sizes the surface and clears saved
 * positions when playback ends. Kind 1 drives ExoPlayerLiveActivity: it sets track-choice icons
 * and arms stall and restart timers by playback state. Kind 2 opens the launcher's next screen
 * when its player ends or fails. Any other kind only calls a() on four fields of its target on
 * each event batch.
 */
package app.welmetro.callbacks;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.overcast.player.R;

import java.util.List;

import config.AppSettings;
import app.dispatch.ActionTask;
import model.StreamKey;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.LauncherActivity;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import com.google.common.collect.UnmodifiableListIterator;

public final class PlayerEventHandler implements Player.Listener {
    public final int kind;
    /**
     * Cast per kind: ExoPlayerActivity for 0, ExoPlayerLiveActivity for 1, LauncherActivity for 2
     * and o1.b0_2 otherwise. A mismatched pair throws ClassCastException as soon as a callback
     * that casts is fired.
     */
    public final Object target;

    public PlayerEventHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // Kinds 0 to 2 ignore the batched event. Any other kind calls a() on the target's g, h, i
        // and j fields, in that order, on every batch.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                o1.b0_2 controller = (o1.b0_2) this.target;
                controller.g.a();
                controller.h.a();
                controller.i.a();
                controller.j.a();
                return;
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        switch (this.kind) {
            case 0:
            default:
                return;
            case 1:
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) this.target;
                if (!exoPlayerLiveActivity.isFinishing()) {
                    boolean hasSubtitles = false;
                    boolean hasVideoChoices = false;
                    boolean hasAudioChoices = false;
                    // Scans the groups until all three flags are set. Media3 track types 3, 2 and
                    // 1 are text, video and audio.
                    UnmodifiableListIterator<Tracks.Group> iterator = tracks.getGroups().listIterator(0);
                    while (iterator.hasNext()) {
                        Tracks.Group group = iterator.next();
                        if (!hasSubtitles) {
                            TrackGroup trackGroup = group.getMediaTrackGroup();
                            if (trackGroup.type == 3) {
                                // Only a text group's first format is checked, and it counts when
                                // its sample MIME type starts with "text". A null type leaves the
                                // flag false, and later groups can still set it.
                                String mimeType = trackGroup.getFormat(0).sampleMimeType;
                                hasSubtitles = mimeType != null && mimeType.startsWith("text");
                            }
                        }
                        if (!hasVideoChoices && group.getMediaTrackGroup().type == 2) {
                            // A choice exists only when the group length is above 1, so a
                            // single video or audio group leaves its icon off.
                            hasVideoChoices = group.length > 1;
                        }
                        if (!hasAudioChoices && group.getMediaTrackGroup().type == 1) {
                            hasAudioChoices = group.length > 1;
                        }
                        // Once all three flags are true, no later group can change them, so the
                        // scan stops early.
                        if (hasSubtitles && hasVideoChoices && hasAudioChoices) {
                            break;
                        }
                    }
                    // The flags start false on every call, so icons follow the current track set.
                    // For example, a stream that drops to one audio track turns the audio icon off
                    // again.
                    exoPlayerLiveActivity.setControlIcons(hasSubtitles, hasVideoChoices, hasAudioChoices);
                    exoPlayerLiveActivity.updateResolutionLabel();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        switch (this.kind) {
            case 0:
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
                if (!exoPlayerActivity.isFinishing()) {
                    String stringExtra = exoPlayerActivity.getIntent().getStringExtra("video_url");
                    StringBuilder sb = new StringBuilder("Playback failed for ");
                    // The logged URL has its password query value masked, with case ignored. For
                    // example, "a?user=x&PASSWORD=abc&q=1" is logged as
                    // "a?user=x&PASSWORD=***&q=1".
                    sb.append(stringExtra != null ? stringExtra.replaceAll("(?i)(password=)[^&]*", "$1***") : stringExtra);
                    Log.e("ExoPlayerActivity", sb.toString(), playbackException);
                    // READY resets retryCount to 1, so a run of errors counts from there. Each
                    // error below 5 increments the count and shows it out of 5, and from 3 onward
                    // it also calls castHelper.demoteIfFailing. Starting at 1, the errors show
                    // 2/5, 3/5, 4/5 and 5/5, and the next error, with the count at 5, gives up.
                    int retries = exoPlayerActivity.retryCount;
                    if (retries < 5) {
                        int nextRetries = retries + 1;
                        exoPlayerActivity.retryCount = nextRetries;
                        if (nextRetries >= 3) {
                            exoPlayerActivity.castHelper.demoteIfFailing();
                        }
                        Toast.makeText(exoPlayerActivity, "Playback error - " + exoPlayerActivity.retryCount + "/5 ", Toast.LENGTH_SHORT).show();
                        // The next attempt runs 600 ms later on the main thread, through an
                        // ActionTask built with code 22 and this handler.
                        new Handler(Looper.getMainLooper()).postDelayed(new ActionTask(22, this), 600L);
                    } else {
                        // Giving up resets the count to 1 as well, so a later series of errors
                        // gets the full number of attempts again.
                        exoPlayerActivity.retryCount = 1;
                        exoPlayerActivity.player.stop();
                        exoPlayerActivity.progressBar.setVisibility(View.GONE);
                        Toast.makeText(exoPlayerActivity, "Failed : ".concat(playbackException.getErrorCodeName()), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                return;
            case 1:
                // Live errors go straight to showError with the error's code name; there is no
                // retry counter on this path.
                ExoPlayerLiveActivity.showError((ExoPlayerLiveActivity) this.target, playbackException.getErrorCodeName());
                return;
            case 2:
                LauncherActivity launcherActivity = (LauncherActivity) this.target;
                // A player error is treated like the end of playback in case 2 below: both open
                // the next screen.
                if (!launcherActivity.isFinishing()) {
                    launcherActivity.openNextScreen();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean keepScreenOn) {
        switch (this.kind) {
            case 0:
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
                if (!exoPlayerActivity.isFinishing()) {
                    // The screen is kept on exactly while the player reports that it is playing.
                    exoPlayerActivity.playerView.setKeepScreenOn(keepScreenOn);
                    return;
                }
                return;
            case 1:
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) this.target;
                if (!exoPlayerLiveActivity.isFinishing()) {
                    exoPlayerLiveActivity.playerView.setKeepScreenOn(keepScreenOn);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        switch (this.kind) {
            case 0:
                View videoSurfaceView = ((ExoPlayerActivity) this.target).playerView.getVideoSurfaceView();
                // This fixes the SurfaceView buffer at the video's pixel size. Other surface view
                // types, and a zero or negative width or height, leave the buffer as it is.
                if (videoSurfaceView instanceof SurfaceView) {
                    SurfaceView surfaceView = (SurfaceView) videoSurfaceView;
                    int width = videoSize.width;
                    int height = videoSize.height;
                    if (width > 0 && height > 0) {
                        surfaceView.getHolder().setFixedSize(videoSize.width, height);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) this.target;
                if (!exoPlayerLiveActivity.isFinishing()) {
                    exoPlayerLiveActivity.updateResolutionLabel();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
        switch (this.kind) {
            case 0:
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
                if (!exoPlayerActivity.isFinishing()) {
                    exoPlayerActivity.applyLoudnessGain(value);
                }
                return;
            case 1:
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) this.target;
                if (!exoPlayerLiveActivity.isFinishing()) {
                    exoPlayerLiveActivity.enableLoudness(value);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (this.kind) {
            case 0:
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
                if (exoPlayerActivity.isFinishing()) {
                    return;
                }
                // Playback states used below: 2 is buffering, 3 is ready and 4 is ended.
                long timeoutMs = exoPlayerActivity.timerDurationMs;
                if (state == 3) {
                    exoPlayerActivity.progressBar.setVisibility(View.GONE);
                    exoPlayerActivity.retryCount = 1;
                    // The auto-hide timer starts only when the player is not in
                    // picture-in-picture, not on a TV box, with the info panel closed and
                    // AppSettings.isDebugMode TRUE. The null check on countDownTimer stops each
                    // later READY from creating a second timer.
                    if (exoPlayerActivity.isFinishing() || exoPlayerActivity.isInPipMode || exoPlayerActivity.isTvBox || exoPlayerActivity.infoPanelOpen || exoPlayerActivity.countDownTimer != null || !Boolean.TRUE.equals(AppSettings.isDebugMode)) {
                        return;
                    }
                    exoPlayerActivity.countDownTimer = new HideTimer(exoPlayerActivity, timeoutMs, 0).start();
                    return;
                }
                if (state == 2) {
                    exoPlayerActivity.progressBar.setVisibility(View.VISIBLE);
                } else if (state == 4) {
                    // Any exception from the list lookup, the StreamKey cast or removeSeek ends
                    // the handler here. It also skips the autoplay step that follows.
                    try {
                        if (exoPlayerActivity.playbackHistory != null) {
                            // Movies drop the "movie_seek" entry keyed by movieId and title.
                            // Episodes drop "epi_seek" for the StreamKey stored in
                            // recentCategoryIds at index lastSortMode.
                            if ("movie".equals(exoPlayerActivity.playerType)) {
                                exoPlayerActivity.playbackHistory.removeSeek("movie_seek", exoPlayerActivity.movieId, exoPlayerActivity.videoTitle);
                                return;
                            }
                            if ("episodes".equals(exoPlayerActivity.playerType)) {
                                StreamKey streamKey = (StreamKey) AppSettings.recentCategoryIds.get(AppSettings.lastSortMode);
                                exoPlayerActivity.playbackHistory.removeSeek("epi_seek", streamKey.id, streamKey.title);
                                // With the is_autoplay_epg preference on (default false), an
                                // ExoPlayerTask of kind 2 runs 30 ms after an episode ends.
                                if (((SharedPreferences) exoPlayerActivity.apiSettings.prefs).getBoolean("is_autoplay_epg", false)) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new ExoPlayerTask(exoPlayerActivity, 2), 30L);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        // Failing to clear the saved position does not affect playback
                        return;
                    }
                }
                return;
            case 1:
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) this.target;
                // The handlers and runnables are read from the activity once, so the removes and
                // posts below act on the same instances.
                LivePlayerRunnable livePlayerRunnable = exoPlayerLiveActivity.dismissTask;
                Handler delayedHandler = exoPlayerLiveActivity.delayedHandler;
                StreamStallRunnable streamStallRunnable = exoPlayerLiveActivity.retryTask;
                Handler errorHandler = exoPlayerLiveActivity.errorHandler;
                if (exoPlayerLiveActivity.isFinishing()) {
                    return;
                }
                long refreshMillis = exoPlayerLiveActivity.liveRefreshMillis;
                // Every state change first cancels the pending stall check. The check therefore
                // fires only after 20 s of buffering with no other state change in between.
                errorHandler.removeCallbacks(streamStallRunnable);
                if (state == 3) {
                    exoPlayerLiveActivity.playButton.setImageResource(R.drawable.ic_pause);
                    exoPlayerLiveActivity.progressBar.setVisibility(View.GONE);
                    // Reaching READY resets the live error count to 1, and the auto-hide timer
                    // follows the same conditions as on the on-demand player.
                    exoPlayerLiveActivity.errorCount = 1;
                    if (exoPlayerLiveActivity.isFinishing() || exoPlayerLiveActivity.inPipMode || exoPlayerLiveActivity.isTvBox || exoPlayerLiveActivity.infoShown || exoPlayerLiveActivity.hideTimer != null || !Boolean.TRUE.equals(AppSettings.isDebugMode)) {
                        return;
                    }
                    exoPlayerLiveActivity.hideTimer = new HideTimer(exoPlayerLiveActivity, refreshMillis, 1).start();
                    return;
                }
                if (state == 2) {
                    exoPlayerLiveActivity.progressBar.setVisibility(View.VISIBLE);
                    errorHandler.removeCallbacks(streamStallRunnable);
                    // The remove just before this post keeps exactly one stall check queued when
                    // BUFFERING is reported twice in a row.
                    errorHandler.postDelayed(streamStallRunnable, 20000L);
                    return;
                } else {
                    if (state == 4) {
                        // On a live stream, the end of playback shows the spinner and schedules
                        // dismissTask 5 s later, replacing any pending one.
                        exoPlayerLiveActivity.progressBar.setVisibility(View.VISIBLE);
                        delayedHandler.removeCallbacks(livePlayerRunnable);
                        delayedHandler.postDelayed(livePlayerRunnable, 5000L);
                        return;
                    }
                    return;
                }
            case 2:
                // Only the ended state is handled here. Buffering and ready changes on the
                // launcher's player do nothing.
                if (state == 4) {
                    LauncherActivity launcherActivity = (LauncherActivity) this.target;
                    if (launcherActivity.isFinishing()) {
                        return;
                    }
                    launcherActivity.openNextScreen();
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Listener callbacks this handler does not react to.

    @Override
    public final void onDeviceInfoChanged(DeviceInfo value) {}

    @Override
    public final void onTimelineChanged(Timeline value, int reason) {}

    @Override
    public final void onRenderedFirstFrame() {}

    @Override
    public final void onIsLoadingChanged(boolean value) {}

    @Override
    public final void onCues(List<Cue> list) {}

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {}

    @Override
    public final void onAvailableCommandsChanged(Player.Commands value) {}

    /**
     * Errors are handled in onPlayerError. This callback also fires when the error clears back to
     * null, which needs no action here.
     */
    @Override
    public final void onPlayerErrorChanged(PlaybackException value) {}

    @Override
    public final void onSurfaceSizeChanged(int first, int second) {}

    @Override
    public final void onRepeatModeChanged(int value) {}

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {}

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters value) {}

    @Override
    public final void onShuffleModeEnabledChanged(boolean value) {}

    @Override
    public final void onPositionDiscontinuity(int value) {}

    @Override
    public final void onMediaItemTransition(MediaItem item, int value) {}

    @Override
    public final void onSkipSilenceEnabledChanged(boolean value) {}

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters value) {}

    @Override
    public final void onCues(CueGroup value) {}

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {}

    @Override
    public final void onVolumeChanged(float value) {}

    @Override
    public final void onMediaMetadataChanged(MediaMetadata value) {}

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo first, Player.PositionInfo second, int value) {}

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata value) {}

    @Override
    public final void onLoadingChanged(boolean value) {}

    @Override
    public final void onAudioAttributesChanged(AudioAttributes value) {}
}
