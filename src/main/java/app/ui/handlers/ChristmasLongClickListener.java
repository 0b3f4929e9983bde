/*
 * Handles a long press on a ChristmasActivity tile by mapping the tile type to its date key and a
 * ChristmasActionCallback kind (live 1, movies 2, series 3). The reset dialog is shown only when
 * that key holds a value, so a section that was never loaded ignores the press.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;

import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Long-click on a ChristmasActivity tile (0 live TV, 1 movies, 2 series): offers the reset dialog
 * once that section has been loaded.
 */
public final class ChristmasLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ChristmasActivity activity;

    public ChristmasLongClickListener(ChristmasActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0:
                showReset("date_tv", 1);
                break;
            case 1:
                showReset("date_movies", 2);
                break;
            case 2:
                showReset("date_series", 3);
                break;
        }
        // Returning false leaves the long press unconsumed for every type, so the view may still
        // fire a normal click on release.
        return false;
    }

    private void showReset(String dateKey, int kind) {
        if (!activity.prefManager.getPrefValue(dateKey).isEmpty()) {
            AppUtils.showResetDialog(activity, dateKey, new ChristmasActionCallback(activity, kind));
        }
    }
}
