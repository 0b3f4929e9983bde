/*
 * Wires a custom control overlay onto a YouTube player. A state tracker and a fading controller
 * over the container are registered as player listeners, and the player view is stretched to fill
 * its parent. Taps on the root and on the container toggle the overlay through that controller.
 * The play/pause button is handled by a ClickDispatcher that receives this object and the button.
 */
package app.player.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.overcast.player.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.welmetro.callbacks.ClickDispatcher;

public final class YouTubeControlsView extends AbstractYouTubePlayerListener {

    public final YouTubePlayer youTubePlayer;
    public final YouTubePlayerTracker playerTracker;

    public YouTubeControlsView(View container, YouTubePlayer youTubeListener, YouTubePlayerView playerView) {
        this.youTubePlayer = youTubeListener;
        final YouTubePlayerTracker playbackTracker = new YouTubePlayerTracker();
        this.playerTracker = playbackTracker;
        final YouTubePlayer webViewPlayer = youTubeListener;
        // The tracker is registered before any layout work, so it follows player events from
        // construction on.
        webViewPlayer.addListener(this.playerTracker);
        View containerView = container.findViewById(R.id.container);
        RelativeLayout root = container.findViewById(R.id.root);
        ImageView playPauseButton = container.findViewById(R.id.pausePlay);
        playPauseButton.setOnClickListener(new ClickDispatcher(22, this, playPauseButton));
        ViewGroup.LayoutParams lp = playerView.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the player fills its parent both ways;
        // setLayoutParams applies the change.
        lp.height = -1;
        lp.width = -1;
        playerView.setLayoutParams(lp);
        final e7.FadeViewHelper containerControls = new e7.FadeViewHelper(containerView);
        webViewPlayer.addListener(containerControls);
        // The root and the container share one FadeViewHelper, so a tap on either acts on the same
        // overlay.
        root.setOnClickListener(new ToggleClickListener(containerControls, 0));
        containerView.setOnClickListener(new ToggleClickListener(containerControls, 1));
    }
}
