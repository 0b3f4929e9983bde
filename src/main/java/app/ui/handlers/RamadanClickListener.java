/*
 * Routes taps on RamadanActivity tiles to a screen, a dialog or a load step, chosen by kind.
 * Screens that need channel data open only when isTvDataCached returns true; otherwise the tap
 * does nothing. For live TV, movies and series, the matching date preference decides: an empty
 * date loads that section at once. A set date either offers a reset through a
 * RamadanActionCallback or opens the section screen. The kind numbering differs from
 * GlossyClickListener, so the two cannot share kind values.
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
import lantevik.welmetro.activity.ui.RamadanActivity;

public final class RamadanClickListener implements View.OnClickListener {
    public final RamadanActivity activity;
    public final int kind;

    public RamadanClickListener(RamadanActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0, 1, 2 and 7 need cached TV data, while 6, 8 and 10 open their screen with no
        // check. Kinds 3 to 5 offer a reset, and 11, 12 and the default open a section screen once
        // its date is set.
        switch (kind) {
            case 0:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, CategoriesActivity.class));
                }
                return;
            case 1:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, MultipleScreenActivity.class));
                }
                return;
            case 2:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, CatchUpActivity.class));
                }
                return;
            case 3:
                if (activity.prefs.getPrefValue("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    // Callback kind 3 calls loadLiveTv, the same load the empty-date branch runs
                    // directly.
                    AppUtils.showResetDialog(activity, "date_tv",
                            new RamadanActionCallback(activity, 3));
                }
                return;
            case 4:
                if (activity.prefs.getPrefValue("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    // Callback kind 5 calls loadMovies.
                    AppUtils.showResetDialog(activity, "date_movies",
                            new RamadanActionCallback(activity, 5));
                }
                return;
            case 5:
                if (activity.prefs.getPrefValue("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    // Kind 7 is not a listed case in RamadanActionCallback, so its default reloads
                    // series.
                    AppUtils.showResetDialog(activity, "date_series",
                            new RamadanActionCallback(activity, 7));
                }
                return;
            case 6:
                activity.startActivity(new Intent(activity, DownloadActivity.class));
                return;
            case 7:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, RadioActivity.class));
                }
                return;
            case 8:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            case 9:
                AppUtils.showLogoutDialog(activity,
                        new RamadanActionCallback(activity, 0));
                return;
            case 10:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 11:
                // With a date set, live TV and movies open with pageType online, while series
                // below opens without any extra.
                if (activity.prefs.getPrefValue("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    Intent intent = new Intent(activity, LiveTvActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                return;
            case 12:
                if (activity.prefs.getPrefValue("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    Intent intent = new Intent(activity, MovieActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                return;
            // Unlike GlossyClickListener, the default here is the series tile, not the categories
            // screen.
            default:
                if (activity.prefs.getPrefValue("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
        }
    }

}
