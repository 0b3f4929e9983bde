/*
 * Offers a reset when the live TV, movies or series tile of a GlossyActivity is long-pressed; kind
 * 0, 1 or any other value picks the tile. The dialog appears only when that section's date
 * preference is non-empty. Its GlossyActionCallback kinds 2, 5 and 6 reload live TV, movies and
 * series.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.ui.GlossyActivity;

public final class GlossyLongClickListener implements View.OnLongClickListener {
    public final GlossyActivity activity;
    public final int kind;

    public GlossyLongClickListener(GlossyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Every branch returns false, so the view treats the long press as not handled, even when
        // a dialog was shown.
        switch (kind) {
            case 0:
                if(!activity.prefs.getPrefValue("date_tv").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_tv",
                            new GlossyActionCallback(activity, 2));
                }
                return false;
            case 1:
                if(!activity.prefs.getPrefValue("date_movies").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_movies",
                            new GlossyActionCallback(activity, 5));
                }
                return false;
            default:
                if(!activity.prefs.getPrefValue("date_series").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_series",
                            new GlossyActionCallback(activity, 6));
                }
        }
        return false;
    }

}
