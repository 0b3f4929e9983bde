package a2;

import app.welmetro.callbacks.InfiniteScrollListener;
import lantevik.welmetro.activity.FilterActivity;

/** Deferred list action; 24 loads the next page of the FilterActivity that owns the scroll listener. */
public class NextPageRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public NextPageRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24: {
                FilterActivity activity = (FilterActivity) ((InfiniteScrollListener) target).owner;
                activity.isScroll = Boolean.TRUE;
                activity.loadData();
                break;
            }
        }
    }
}
