/*
 * Handles long presses on SportsActivity's tiles: type 0 for live TV, 1 for movies, and any other
 * value for series. A non-empty date key opens the reset dialog with the matching SportsActions,
 * and an empty key ignores the press.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;

import lantevik.welmetro.activity.ui.SportsActivity;

public final class SportsLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final SportsActivity activity;

    public SportsLongClickListener(SportsActivity sportsActivity, int i) {
        this.type = i;
        this.activity = sportsActivity;
    }

    /**
     * Returns false on every path, so the long press is never reported as consumed.
     */
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.type;
        SportsActivity sportsActivity = this.activity;
        switch (i) {
            case 0:
                if (sportsActivity.settingsManager.getPrefValue("date_tv").isEmpty()) {
                    return false;
                }
                // Types 2, 6 and 3 map to live TV, movies and series in SportsActions.onAction.
                // They differ from the 5, 4 and 7 that SportsClickListener passes, but start the
                // same loads.
                AppUtils.showResetDialog(sportsActivity, "date_tv", new SportsActions(sportsActivity, 2));
                return false;
            case 1:
                if (sportsActivity.settingsManager.getPrefValue("date_movies").isEmpty()) {
                    return false;
                }
                AppUtils.showResetDialog(sportsActivity, "date_movies", new SportsActions(sportsActivity, 6));
                return false;
            default:
                if (sportsActivity.settingsManager.getPrefValue("date_series").isEmpty()) {
                    return false;
                }
                AppUtils.showResetDialog(sportsActivity, "date_series", new SportsActions(sportsActivity, 3));
                return false;
        }
    }
}
