/*
 * Relays two kinds of events to the live player activity. Controller visibility changes update its
 * shown and fully-visible flags and, on a TV box that is not locked, move focus to the play
 * button. A fallback URL is stored in the session state and played, unless the activity is
 * finishing or destroyed.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.media3.ui.PlayerView;
import app.p2p.FallbackCallback;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

public final class ExoPlayerLiveListener implements PlayerView.ControllerVisibilityListener, FallbackCallback {

    public final ExoPlayerLiveActivity activity;

    public ExoPlayerLiveListener(ExoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int state) {
        activity.controllerShown = state == View.VISIBLE;
        activity.ignoreToggle = activity.playerView.isControllerFullyVisible();
        if (!activity.locked && activity.isTvBox && state == View.VISIBLE) {
            activity.playButton.requestFocus();
        }
    }

    @Override
    public void deliver(String url) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.sessionState.setSource(url);
        activity.playUrl(url);
    }

}
