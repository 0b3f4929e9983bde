/*
 * Offers a reset when the live TV, movies or series tile of a RamadanActivity is long-pressed;
 * kind 0, 1 or any other value picks the tile. The dialog shows only when that section's date
 * preference is non-empty. Its RamadanActionCallback kinds 6, 4 and 2 reload live TV, movies and
 * series.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.ui.RamadanActivity;

public final class RamadanLongClickListener implements View.OnLongClickListener {
    public final RamadanActivity activity;
    public final int kind;

    public RamadanLongClickListener(RamadanActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // All paths return false, so the long press is reported as not handled, whether or not a
        // dialog was shown.
        switch (kind) {
            case 0:
                if (!activity.prefs.getPrefValue("date_tv").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_tv",
                            new RamadanActionCallback(activity, 6));
                }
                return false;
            case 1:
                if (!activity.prefs.getPrefValue("date_movies").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_movies",
                            new RamadanActionCallback(activity, 4));
                }
                return false;
            default:
                if (!activity.prefs.getPrefValue("date_series").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_series",
                            new RamadanActionCallback(activity, 2));
                }
        }
        return false;
    }

}
