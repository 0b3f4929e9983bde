/*
 * Routes taps on the MovieUiActivity tiles by the action code fixed at construction. Each code
 * opens a screen or the logout dialog. For the live TV, movie and series tiles, the tap instead
 * starts a load while that tile's stored date key is still empty. Tiles that need TV data first
 * call the activity's isTvDataCached and do nothing when it returns false.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.ui.MovieUiActivity;

public final class MovieUiClickListener implements View.OnClickListener {
    /**
     * Tile codes run from 0 to 9, and any other value falls to the movies branch in onClick.
     */
    public final int action;
    public final MovieUiActivity activity;

    public MovieUiClickListener(MovieUiActivity movieUiActivity, int i) {
        this.action = i;
        this.activity = movieUiActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        MovieUiActivity movieUiActivity = this.activity;
        switch (i) {
            case 0:
                // SportsProgressRunnable writes "date_series" while a series load runs. While it is
                // still empty, the tap starts a load instead of opening the series screen.
                if (movieUiActivity.store.getPrefValue("date_series").isEmpty()) {
                    movieUiActivity.loadSeries();
                    return;
                } else {
                    movieUiActivity.startActivity(new Intent(movieUiActivity, SeriesActivity.class));
                    return;
                }
            // Cases 1, 2, 3 and 5 share one rule: without cached TV data the tap is ignored, with
            // no load started and no message shown.
            case 1:
                if (movieUiActivity.isTvDataCached()) {
                    movieUiActivity.startActivity(new Intent(movieUiActivity, CategoriesActivity.class));
                    return;
                }
                return;
            case 2:
                if (movieUiActivity.isTvDataCached()) {
                    movieUiActivity.startActivity(new Intent(movieUiActivity, MultipleScreenActivity.class));
                    return;
                }
                return;
            case 3:
                if (movieUiActivity.isTvDataCached()) {
                    movieUiActivity.startActivity(new Intent(movieUiActivity, CatchUpActivity.class));
                    return;
                }
                return;
            // Downloads open with no data check, as do profile in case 6 and settings in case 8.
            case 4:
                movieUiActivity.startActivity(new Intent(movieUiActivity, DownloadActivity.class));
                return;
            case 5:
                if (movieUiActivity.isTvDataCached()) {
                    movieUiActivity.startActivity(new Intent(movieUiActivity, RadioActivity.class));
                    return;
                }
                return;
            case 6:
                movieUiActivity.startActivity(new Intent(movieUiActivity, ProfileActivity.class));
                return;
            case 7:
                // The callback is built with code 1, which its onAction would send to loadLiveTv
                // through the default branch; the logout itself lives in its onReload.
                AppUtils.showLogoutDialog(movieUiActivity, new MovieUiCallback(movieUiActivity, 1));
                return;
            case 8:
                movieUiActivity.startActivity(new Intent(movieUiActivity, SettingActivity.class));
                return;
            case 9:
                // An empty date_tv makes the tap load instead of opening the list. If the key is
                // filled, the same tap opens LiveTvActivity with pageType online.
                if (movieUiActivity.store.getPrefValue("date_tv").isEmpty()) {
                    movieUiActivity.loadLiveTv();
                    return;
                }
                Intent intent = new Intent(movieUiActivity, LiveTvActivity.class);
                intent.putExtra("pageType", "online");
                movieUiActivity.startActivity(intent);
                return;
            default:
                // The default covers any code not listed above, so movies is the fallback tile.
                if (movieUiActivity.store.getPrefValue("date_movies").isEmpty()) {
                    movieUiActivity.loadMovies();
                    return;
                }
                Intent intent2 = new Intent(movieUiActivity, MovieActivity.class);
                intent2.putExtra("pageType", "online");
                movieUiActivity.startActivity(intent2);
                return;
        }
    }
}
