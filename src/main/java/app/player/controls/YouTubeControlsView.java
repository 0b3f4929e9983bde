package app.player.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.overcast.player.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.welmetro.callbacks.ClickDispatcher;

public final class YouTubeControlsView extends g7.a_2 {

    public final f7.e_2 youTubePlayer;
    public final j7.b_2 playerTracker;

    public YouTubeControlsView(View container, f7.e_2 youTubeListener, YouTubePlayerView playerView) {
        this.youTubePlayer = youTubeListener;
        final j7.b_2 playbackTracker = new j7.b_2();
        playbackTracker.b = f7.d_2.UNKNOWN;
        this.playerTracker = playbackTracker;
        // The listener passed in must be a j7.h_2, or this cast throws ClassCastException.
        final j7.h_2 webViewPlayer = (j7.h_2) youTubeListener;
        // The tracker is attached before any controls are wired. It starts in the UNKNOWN state.
        webViewPlayer.a(this.playerTracker);
        View containerView = container.findViewById(R.id.container);
        RelativeLayout root = container.findViewById(R.id.root);
        ImageView playPauseButton = container.findViewById(R.id.pausePlay);
        playPauseButton.setOnClickListener(new ClickDispatcher(22, this, playPauseButton));
        ViewGroup.LayoutParams lp = playerView.getLayoutParams();
        // -1 is MATCH_PARENT, so the player view fills its parent in both directions.
        lp.height = -1;
        lp.width = -1;
        playerView.setLayoutParams(lp);
        final e7.b_2 containerControls = new e7.b_2(containerView);
        webViewPlayer.a(containerControls);
        // Root taps and container taps both go to the same controls object. Modes 0 and 1 behave
        // identically.
        root.setOnClickListener(new ToggleClickListener(containerControls, 0));
        containerView.setOnClickListener(new ToggleClickListener(containerControls, 1));
    }
}
