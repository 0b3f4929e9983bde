/*
 * Handles long presses on the MovieUiActivity live TV, movie and series tiles. When the tile's
 * date key is already stored, it opens a reset dialog whose MovieUiCallback reloads that same
 * section.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.ui.MovieUiActivity;

public final class MovieUiLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final MovieUiActivity activity;

    public MovieUiLongClickListener(MovieUiActivity movieUiActivity, int i) {
        this.action = i;
        this.activity = movieUiActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        // Every branch returns false, so the long press is never reported as consumed. Code 0 maps
        // to date_tv with callback 4, which MovieUiCallback sends through its default branch to
        // loadLiveTv. Code 1 maps to movies with callback 3, and any other code maps to series
        // with callback 2.
        switch (this.action) {
            case 0:
                MovieUiActivity movieUiActivity = this.activity;
                // An empty key leaves nothing to reset, so no dialog is shown.
                if (movieUiActivity.store.getPrefValue("date_tv").isEmpty()) {
                    return false;
                }
                AppUtils.showResetDialog(movieUiActivity, "date_tv", new MovieUiCallback(movieUiActivity, 4));
                return false;
            case 1:
                MovieUiActivity movieUiActivity2 = this.activity;
                if (movieUiActivity2.store.getPrefValue("date_movies").isEmpty()) {
                    return false;
                }
                AppUtils.showResetDialog(movieUiActivity2, "date_movies", new MovieUiCallback(movieUiActivity2, 3));
                return false;
            default:
                MovieUiActivity movieUiActivity3 = this.activity;
                if (movieUiActivity3.store.getPrefValue("date_series").isEmpty()) {
                    return false;
                }
                AppUtils.showResetDialog(movieUiActivity3, "date_series", new MovieUiCallback(movieUiActivity3, 2));
                return false;
        }
    }
}
