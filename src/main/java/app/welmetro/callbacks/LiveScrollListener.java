package app.welmetro.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.MultiTypeAdapter;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Paging trigger for the live channel list, checked on every scroll-state change.
 */
public final class LiveScrollListener extends RecyclerView.OnScrollListener {
    public final ExoPlayerLiveActivity activity;
    public final LinearLayoutManager layoutManager;
    public final MultiTypeAdapter items;

    public LiveScrollListener(ExoPlayerLiveActivity activity, LinearLayoutManager layoutManager, MultiTypeAdapter items) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.items = items;
    }

    @Override // RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        ExoPlayerLiveActivity exoPlayerLiveActivity = this.activity;
        // Load the next page once the last visible item is within five of the end
        if (!exoPlayerLiveActivity.pagingEnabled || exoPlayerLiveActivity.pageLoading || exoPlayerLiveActivity.lastPage || this.layoutManager.findLastVisibleItemPosition() < ((List) this.items.items).size() - 5) {
            return;
        }
        // Reached only when paging is on, no page is loading and the last page is not yet loaded.
        // With 40 items, findLastVisibleItemPosition() must be at least 35; with 5 or fewer items,
        // any non-negative value passes.
        exoPlayerLiveActivity.loadMorePages(null);
    }
}
