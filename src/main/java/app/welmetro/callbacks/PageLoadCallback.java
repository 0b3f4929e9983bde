/*
 * Appends a further page of live channels to the shared AppSettings.recentChannelIds list while
 * the live player runs, then runs onComplete.
 */
package app.welmetro.callbacks;

import java.util.ArrayList;

import app.callbacks.LiveCallback;
import config.AppSettings;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Page callback of the live player; kind 0 appends the next page of channels to the player's list.
 */
public final class PageLoadCallback implements LiveCallback {
    public final int kind;
    public final ExoPlayerLiveActivity activity;
    public final LivePlayerRunnable onComplete;

    public PageLoadCallback(int kind, ExoPlayerLiveActivity activity, LivePlayerRunnable onComplete) {
        this.kind = kind;
        this.activity = activity;
        this.onComplete = onComplete;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String status, ArrayList list) {
        // Only kind 0 has work; other kinds return without touching the activity or onComplete.
        switch (kind) {
            case 0:
                // pageLoading is cleared first, whatever the status.
                activity.pageLoading = false;
                if ("1".equals(status) && !list.isEmpty()) {
                    // start is the old list size, so the adapter is told of exactly the new rows:
                    // 70 items plus a 35-item page inserts rows 70 to 104.
                    int start = AppSettings.recentChannelIds.size();
                    AppSettings.recentChannelIds.addAll(list);
                    activity.totalPages++;
                    if (activity.channelAdapter != null) {
                        activity.channelAdapter.notifyItemRangeInserted(start, list.size());
                    }
                }
                // Paging ends on an empty page, or once the list reaches totalItems when that is
                // positive; a failed non-empty result leaves lastPage as it was. list must not be
                // null.
                if (list.isEmpty() || (activity.totalItems > 0 && AppSettings.recentChannelIds.size() >= activity.totalItems)) {
                    activity.lastPage = true;
                }
                if (onComplete != null) {
                    onComplete.run();
                }
                return;
        }
    }
}
