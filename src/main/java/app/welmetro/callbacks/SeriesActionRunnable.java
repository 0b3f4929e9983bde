/*
 * Runnable whose fixed mode picks one SeriesActivity step: resetting the paging state, loading
 * items, or starting a background category load.
 */
package app.welmetro.callbacks;

import app.tasks.CategoryTask;
import lantevik.welmetro.activity.SeriesActivity;

public final class SeriesActionRunnable implements Runnable {

    public final int mode;
    public final SeriesActivity activity;

    public SeriesActionRunnable(SeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Clears the three loading flags and rewinds to page 1 before the cached count and
                // load-more state are refreshed.
                activity.isLoading = Boolean.FALSE;
                activity.isFullyLoaded = Boolean.FALSE;
                activity.isRefreshing = Boolean.FALSE;
                activity.pageIndex = 1;
                activity.loadCachedCount();
                activity.updateLoadMoreState(false);
                activity.maybeShowAd();
                break;

            case 1:
                activity.loadItems();
                break;

            default:
                // Any mode other than 0 or 1 runs a CategoryTask whose result goes to
                // SeriesLoadCallback in mode 0.
                new CategoryTask(activity, 3,
                        new SeriesLoadCallback(activity, 0)).execute();
                break;
        }
    }
}
