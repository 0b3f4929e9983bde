/*
 * Hands a channel page result to LiveTvActivity.handleLoadResult after hiding the activity's
 * progress bar.
 */
package app.welmetro.callbacks;

import android.view.View;

import java.util.ArrayList;

import app.callbacks.LiveCallback;
import lantevik.welmetro.activity.LiveTvActivity;

/** Channel page callback of LiveTvActivity (kind 1 stream loader, kind 2 playlist loader). */
public final class LoadCallback implements LiveCallback {
    public final LiveTvActivity activity;
    public final int kind;

    public LoadCallback(LiveTvActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        // The loading state shows only while no channels are loaded.
        if (activity.items.isEmpty()) {
            activity.showLoading();
        }
    }

    @Override
    public void onResult(String status, ArrayList list) {
        // A finishing activity drops the result.
        if (activity.isFinishing()) return;
        activity.progressBar.setVisibility(View.GONE);
        LiveTvActivity.handleLoadResult(activity, status, list);
    }
}
