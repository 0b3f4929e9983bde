/*
 * Handles long presses on three sections by index: 0 for live TV, 1 for movies, any other for
 * series. If that section's saved date preference is non-empty, it opens AppUtils.showResetDialog
 * with the key and a MenuActionHandler for the matching cache. Every path returns false, so the
 * long press is never consumed.
 */
package app.ui.handlers;

import android.view.View;

import lantevik.welmetro.activity.ui.OneUIActivity;
import app.util.AppUtils;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final int index;
    public final OneUIActivity activity;

    public ActivityLongClickListener(OneUIActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.index;
        OneUIActivity activity = this.activity;
        // Each key must stay paired with its handler index: in MenuActionHandler.onAction, index 3
        // reaches clearTvCache, 7 falls to the default clearMovieCache, and 2 reaches
        // clearSeriesCache.
        switch (i) {
            case 0:
                if (!activity.store.getPrefValue("date_tv").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_tv", new MenuActionHandler(activity, 3));
                    break;
                }
                break;
            case 1:
                if (!activity.store.getPrefValue("date_movies").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_movies", new MenuActionHandler(activity, 7));
                }
                return false;
            default:
                if (!activity.store.getPrefValue("date_series").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_series", new MenuActionHandler(activity, 2));
                    break;
                }
                break;
        }
        return false;
    }
}
