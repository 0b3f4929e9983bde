package lantevik.welmetro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;

import androidx.activity.EdgeToEdge;

import com.overcast.player.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.welmetro.callbacks.YouTubePlayerInitListener;
import app.media.util.ActivityTracker;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;


import navigation.HomeNavigator;

import core.ErrorUtils;

public class YouTubePlayerActivity extends ActivityHost {

    public YouTubePlayerView playerView;

    @Override public final int getLayoutRes() { return R.layout.activity_youtube_player; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate, as in WebActivity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        ActivityTracker.setupScreenOn(this);

        String youtubeURL = getIntent().getStringExtra("stream_id");

        // Initialize the player view with automatic initialization disabled
        playerView = findViewById(R.id.youtube_player_view);
        // Must be false before the manual initialize call below. The listener and options are
        // supplied there.
        playerView.setEnableAutomaticInitialization(false);

        // Add the player view as an observer to the lifecycle of this activity
        getLifecycle().addObserver(playerView);

        // Inflate custom player UI controls (buttons and views)
        // Keeps the first child and drops the rest, so only the custom controls are added on top
        // of it. The returned view is the player's container itself. The listener gets the custom
        // controls through it.
        View inflatedView = playerView.inflateCustomPlayerUi(R.layout.custom_player_ui);
        YouTubePlayerInitListener listener = new YouTubePlayerInitListener(this, inflatedView, youtubeURL);

        // Player options with the "controls" parameter set to 0
        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        builder.controls(0);
        // A separate options object is built from the builder's parameters and passed to
        // initialize.
        IFramePlayerOptions options = builder.build();

        // Initialize the player view with a custom listener and options
        if (!playerView.getEnableAutomaticInitialization()) {
            playerView.initialize(listener, true, options);
            // The back-press callback is registered only on this path, where initialization ran.
            getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 13));
            return;
        }
        ErrorUtils.fail("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
    }
    
    /**
     * Back closes the player and Home opens the app home screen. Both are handled only on key
     * down.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                HomeNavigator.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
