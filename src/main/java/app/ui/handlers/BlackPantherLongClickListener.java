/*
 * Long-click handler that offers to reset one category's stored date: mode 0 is TV, 1 is movies
 * and any other value is series. The dialog appears only when that date pref is non-empty. Its
 * callback is a BlackPantherCallbacks whose mode (4, 6 or 7) picks the matching login prompt.
 */
package app.ui.handlers;

import android.view.View;

import lantevik.welmetro.activity.ui.BlackPantherActivity;
import app.util.AppUtils;

public final class BlackPantherLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final BlackPantherActivity activity;
    public BlackPantherLongClickListener(BlackPantherActivity activity, int i) { this.mode = i; this.activity = activity; }

    @Override
    public final boolean onLongClick(View view) {
        BlackPantherActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (!activity.appStore.getPrefValue("date_tv").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_tv", new BlackPantherCallbacks(activity, 4));
                }
                // Returning false in every branch reports the long click as not consumed, whether
                // or not a dialog was shown.
                return false;
            case 1:
                if (!activity.appStore.getPrefValue("date_movies").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_movies", new BlackPantherCallbacks(activity, 6));
                }
                return false;
            default:
                if (!activity.appStore.getPrefValue("date_series").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_series", new BlackPantherCallbacks(activity, 7));
                }
                return false;
        }
    }
}
