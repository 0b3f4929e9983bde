/*
 * Requests the next page of a grid when the user scrolls near its end, for a FilterActivity in
 * mode 0 or a LiveTvFragment in any other mode. The loading flag stops repeated triggers: it is
 * set after each trigger and cleared only when the item count grows past lastCount or drops to
 * zero. The owner's categoryMode must be 0 and its isOver and isLoading flags false before a load
 * is posted to the main looper.
 */
package app.welmetro.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vod.LiveTvFragment;
import lantevik.welmetro.activity.FilterActivity;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int threshold;
    public final int mode;
    public final GridLayoutManager layoutManager;
    public int page = 0;
    public int lastCount = 0;
    public boolean loading = true;

    public InfiniteScrollListener(Object owner, GridLayoutManager layoutManager, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.layoutManager = layoutManager;
        // The threshold is one grid row: with 3 spans, 30 items trigger once position 27 becomes
        // visible.
        this.threshold = layoutManager.getSpanCount();
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        GridLayoutManager lm = layoutManager;
        int total = lm.getItemCount();
        int visible = lm.findLastVisibleItemPosition();
        if (loading && (total > lastCount || total == 0)) {
            loading = false;
            lastCount = total;
        }
        if (!loading && visible + threshold >= total) {
            // page counts every trigger, including those the owner's checks below reject.
            page++;
            switch (mode) {
                case 0: {
                    FilterActivity activity = (FilterActivity) owner;
                    if (activity.categoryMode != 0) break;
                    if (Boolean.FALSE.equals(activity.isOver) && Boolean.FALSE.equals(activity.isLoading)) {
                        activity.isLoading = Boolean.TRUE;
                        new Handler(Looper.getMainLooper()).postDelayed(new a2.NextPageRunnable(24, this), 0L);
                    }
                    break;
                }
                default: {
                    LiveTvFragment fragment = (LiveTvFragment) owner;
                    if (fragment.getActivity() != null && fragment.categoryMode == 0) {
                        if (Boolean.FALSE.equals(fragment.isOver) && Boolean.FALSE.equals(fragment.isLoading)) {
                            fragment.isLoading = Boolean.TRUE;
                            new Handler(Looper.getMainLooper()).postDelayed(new CallbackRunnable(16, this), 0L);
                        }
                    }
                    break;
                }
            }
            // loading is set even when no load was posted, so the next trigger waits for the item
            // count to change.
            loading = true;
        }
    }
}
