/*
 * Runnable with two behaviours chosen by type: stepping a DownloadActivity progress bar forward,
 * or calling one of two methods on every entry of a copied callback list.
 */
package app.welmetro.callbacks;

import java.util.ArrayList;
import java.util.List;

import lantevik.welmetro.activity.DownloadActivity;

public final class DownloadRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final int step;

    /**
     * Progress mode; step sets how far below 100 the bar stops.
     */
    public DownloadRunnable(DownloadActivity downloadActivity, int i) {
        type = 0;
        target = downloadActivity;
        step = i;
    }

    public DownloadRunnable(List list, int i, Throwable th) {
        type = 1;
        y8.e0_2.j(list, "initCallbacks cannot be null");
        // The list is copied, so later changes to the caller's list do not affect run(); the
        // Throwable argument is not kept.
        target = new ArrayList(list);
        step = i;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                DownloadActivity downloadActivity = (DownloadActivity) target;
                // Adds 1 every 10 ms by reposting itself on the activity's handler until progress
                // reaches 100 - step; with step 5 it stops at 95.
                if (downloadActivity.progress < 100 - step) {
                    downloadActivity.progress++;
                    downloadActivity.progressBar.setProgress(downloadActivity.progress);
                    downloadActivity.handler.postDelayed(this, 10L);
                    break;
                }
                break;
            default:
                ArrayList arrayList = (ArrayList) target;
                int size = arrayList.size();
                int i = step;
                // A step of 1 calls b() on every entry, and any other value calls a().
                if (i != 1) {
                    for (int i2 = 0; i2 < size; i2++) {
                        ((x0.f_2) arrayList.get(i2)).a();
                    }
                    break;
                } else {
                    for (int i3 = 0; i3 < size; i3++) {
                        ((x0.f_2) arrayList.get(i3)).b();
                    }
                    break;
                }
        }
    }
}
