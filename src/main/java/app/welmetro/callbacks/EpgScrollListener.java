/*
 * Forwards each horizontal scroll of a SyncHorizontalScrollView to EPGOneActivity.syncScroll with
 * the new x offset, passing null instead of the view.
 */
package app.welmetro.callbacks;

import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.utils.view.SyncHorizontalScrollView;
import scroll.ScrollChangeListener;

public final class EpgScrollListener implements ScrollChangeListener {
    public final EPGOneActivity activity;

    public EpgScrollListener(EPGOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int x, SyncHorizontalScrollView view) {
        activity.syncScroll(x, null);
    }
}
