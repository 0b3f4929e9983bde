package app.welmetro.callbacks;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.player.controls.YouTubeControlsView;
import lantevik.welmetro.activity.YouTubePlayerActivity;

/**
 * Called with the ready player. Attaches custom controls and, when a video id was given, passes it
 * on with start 0.
 */
public final class YouTubePlayerInitListener extends g7.a_2 {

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
    public final void e(f7.e_2 youTubePlayer) {
        YouTubePlayerView youTubePlayerView = activity.youTubePlayerView;
        YouTubeControlsView customPlayerUi = new YouTubeControlsView(view, youTubePlayer, youTubePlayerView);
        j7.h_2 player = (j7.h_2) youTubePlayer;
        player.a(customPlayerUi);

        // With a null id only the controls are attached. The RESUMED check is taken from the
        // lifecycle at this moment.
        if (videoId != null) {
            androidx.lifecycle.p_2 lifecycle = activity.getLifecycle();
            lb.a_2.F(
                    player,
                    ((androidx.lifecycle.w_2) lifecycle).c == androidx.lifecycle.o_2.RESUMED,
                    videoId, 0.0F);
        }
    }

}
