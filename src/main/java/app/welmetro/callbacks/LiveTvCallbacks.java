/*
 * Callbacks for a LiveTvActivity, gathered in one class that fills several listener roles. A plain
 * action reloads content, a retry reselects the current category, item selection depends on mode,
 * and an item click hands the channel list to the live player screen.
 */
package app.welmetro.callbacks;

import android.content.Intent;

import app.ui.actions.ActionCallback;
import app.ui.actions.RetryListener;
import app.adapter.OnPositionSelectListener;
import app.adapter.OnSelectListener;
import config.AppSettings;
import listeners.SelectionListener;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.LiveTvActivity;

public final class LiveTvCallbacks implements
        ActionCallback, OnPositionSelectListener, SelectionListener, RetryListener, OnSelectListener {
    private final int mode;
    private final LiveTvActivity activity;

    public LiveTvCallbacks(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.fetchContent();
    }

    @Override
    public void onItemSelected(int position) {
        // Mode 1 passes the position to helper. Any other mode, including the mode 3 used by
        // LiveTvClickListener, first runs refreshRunnable and then changes category only when
        // position differs from selectedIndex.
        switch (mode) {
            case 1:
                activity.helper.handleSelection(position);
                break;
            default:
                activity.refreshRunnable.run();
                if (activity.selectedIndex != position) {
                    activity.selectCategory(position);
                }
                break;
        }
    }

    @Override
    public void onRetry() {
        activity.selectCategory(activity.selectedIndex);
    }

    @Override
    public void onItemClick(int i) {
        // lastPageIndex records the clicked position, and recentChannelIds is cleared and refilled
        // with the current items. The intent carries the page type, category id and page number,
        // with enable_live_paging set to true.
        AppSettings.lastPageIndex = i;
        if (!AppSettings.recentChannelIds.isEmpty()) {
            AppSettings.recentChannelIds.clear();
        }
        AppSettings.recentChannelIds.addAll(activity.items);
        Intent intent = new Intent(activity, ExoPlayerLiveActivity.class);
        intent.putExtra("pageType", activity.pageType);
        intent.putExtra("cat_id", activity.categoryId);
        intent.putExtra("isPage", activity.pageNumber);
        intent.putExtra("enable_live_paging", true);
        activity.startActivity(intent);
    }
}
