/*
 * Routes taps on GlossyActivity tiles to a screen or a load step, chosen by kind. Screens that
 * need channel data open only when isTvDataCached returns true; otherwise the tap does nothing.
 * For live TV, movies and series, the stored date preference decides the outcome. An empty date
 * starts the load directly. A set date either shows a reset dialog, whose GlossyActionCallback
 * reloads the same section, or opens that section's screen.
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
import lantevik.welmetro.activity.ui.GlossyActivity;

public final class GlossyClickListener implements View.OnClickListener {
    public final GlossyActivity activity;
    public final int kind;

    public GlossyClickListener(GlossyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0, 1, 6 and the default need cached TV data. Kinds 5, 8 and 9 open their screen
        // without any check, and kind 7 only shows the logout dialog.
        switch (kind) {
            case 0:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, MultipleScreenActivity.class));
                }
                return;
            case 1:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, CatchUpActivity.class));
                }
                return;
            case 2:
                if (activity.prefs.getPrefValue("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    // Callback kind 4 makes onAction call loadLiveTv. Confirming the dialog
                    // therefore reloads the same section that an empty date would have loaded
                    // directly.
                    AppUtils.showResetDialog(activity, "date_tv",
                            new GlossyActionCallback(activity, 4));
                }
                return;
            case 3:
                if (activity.prefs.getPrefValue("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    // Kind 7 is not a listed case in GlossyActionCallback, so it falls to the
                    // default and reloads movies.
                    AppUtils.showResetDialog(activity, "date_movies",
                            new GlossyActionCallback(activity, 7));
                }
                return;
            case 4:
                if (activity.prefs.getPrefValue("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    // Callback kind 3 reloads series, matching the direct loadSerials call above.
                    AppUtils.showResetDialog(activity, "date_series",
                            new GlossyActionCallback(activity, 3));
                }
                return;
            case 5:
                activity.startActivity(new Intent(activity, DownloadActivity.class));
                return;
            case 6:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, RadioActivity.class));
                }
                return;
            case 7:
                // GlossyActionCallback.onReload never reads kind, so the value 1 has no effect on
                // that logout path.
                AppUtils.showLogoutDialog(activity,
                        new GlossyActionCallback(activity, 1));
                return;
            case 8:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            case 9:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 10:
                // Kinds 10 to 12 differ from 2 to 4: with a stored date they open the section
                // screen instead of offering a reset. Live TV and movies add pageType online,
                // while series adds no extra.
                if(activity.prefs.getPrefValue("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    Intent intent = new Intent(activity, LiveTvActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                return;
            case 11:
                if(activity.prefs.getPrefValue("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    Intent intent = new Intent(activity, MovieActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                return;
            case 12:
                if(activity.prefs.getPrefValue("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
                return;
            default:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, CategoriesActivity.class));
                }
        }
    }

}
