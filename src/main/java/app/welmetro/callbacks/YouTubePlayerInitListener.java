/*
 * Attaches custom controls to an embedded YouTube player once the player is ready, then starts the
 * requested video. The controls view is built from the given view, player and player view and is
 * registered as a player listener before any video is loaded.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.player.controls.YouTubeControlsView;
import lantevik.welmetro.activity.YouTubePlayerActivity;

public final class YouTubePlayerInitListener extends AbstractYouTubePlayerListener {

    public final YouTubePlayerActivity activity;
    public final View view;
    public final String videoId;

    public YouTubePlayerInitListener(
            YouTubePlayerActivity activity, View view, String videoId) {
        this.activity = activity;
        this.view = view;
        this.videoId = videoId;
    }

    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {
        YouTubePlayerView youTubePlayerView = activity.playerView;
        YouTubeControlsView customPlayerUi = new YouTubeControlsView(view, youTubePlayer, youTubePlayerView);
        YouTubePlayer player = youTubePlayer;
        player.addListener(customPlayerUi);

        // With a null videoId only the controls are attached; otherwise loadOrCueVideo uses the
        // activity lifecycle to choose between loading and cueing, starting at 0 seconds.
        if (videoId != null) {
            Lifecycle lifecycle = activity.getLifecycle();
            YouTubePlayerUtils.loadOrCueVideo(
                    player,
                    lifecycle,
                    videoId, 0.0F);
        }
    }

}
