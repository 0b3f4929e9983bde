/*
 * Handles long presses on HalloweenActivity's content tiles: type 0 for live TV, 1 for movies, and
 * any other value for series. When the tile's saved date key is non-empty, it opens the reset
 * dialog with a HalloweenActions that reloads that section. With an empty key the press does
 * nothing.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;

import lantevik.welmetro.activity.ui.HalloweenActivity;

public final class HalloweenLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final HalloweenActivity activity;

    public HalloweenLongClickListener(HalloweenActivity halloweenActivity, int i) {
        this.type = i;
        this.activity = halloweenActivity;
    }

    /**
     * Returns false on every path, so the long press is never reported as consumed.
     */
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.type;
        HalloweenActivity halloweenActivity = this.activity;
        switch (i) {
            case 0:
                if (halloweenActivity.settingsManager.getPrefValue("date_tv").isEmpty()) {
                    return false;
                }
                // HalloweenActions type 7 has no case and falls to its default, which loads live
                // TV. Type 5 loads movies and type 4 loads series.
                AppUtils.showResetDialog(halloweenActivity, "date_tv", new HalloweenActions(halloweenActivity, 7));
                return false;
            case 1:
                if (halloweenActivity.settingsManager.getPrefValue("date_movies").isEmpty()) {
                    return false;
                }
                AppUtils.showResetDialog(halloweenActivity, "date_movies", new HalloweenActions(halloweenActivity, 5));
                return false;
            default:
                if (halloweenActivity.settingsManager.getPrefValue("date_series").isEmpty()) {
                    return false;
                }
                AppUtils.showResetDialog(halloweenActivity, "date_series", new HalloweenActions(halloweenActivity, 4));
                return false;
        }
    }
}
