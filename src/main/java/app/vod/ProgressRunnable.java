/*
 * Animates MovieFragment's download bar one step per run by reposting itself on the fragment's
 * handler. Mode 0 climbs to 50 at one step every 20 ms, about one second from 0. Other modes climb
 * to 100 every 10 ms and hide the bar at 99.
 */
package app.vod;

import android.view.View;

public final class ProgressRunnable implements Runnable {
    public final int typeMode;
    public final MovieFragment fragment;

    public ProgressRunnable(MovieFragment fragment, int type) {
        this.typeMode = type;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Both modes share fragment.progress, so a non-zero-mode run starting at 50 takes 50 more
        // steps, about half a second.
        if (typeMode == 0) {
            if (fragment.progress < 50) {
                fragment.progress += 1;
                fragment.downloadProgress.setProgress(fragment.progress);
                fragment.handler.postDelayed(this, 20);
            }
        } else {
            if (fragment.progress < 100) {
                fragment.progress += 1;
                fragment.downloadProgress.setProgress(fragment.progress);
                if(fragment.progress == 99){
                    fragment.downloadProgress.setVisibility(View.GONE);
                }
                fragment.handler.postDelayed(this, 10);
            }
        }
    }
}
