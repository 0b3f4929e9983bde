/*
 * Turns a click on a HalloweenActivity into navigation, with mode, fixed at construction, choosing
 * the target. Some targets open only once activity.isContentReady() is true, others open at once,
 * and the live TV, movies and series entries consult that section's date pref through
 * settingsManager. Those sections follow two opposite patterns: modes 3 to 5 offer a reset dialog
 * when the pref is set and load the content when it is empty, while 11, 12 and the default load
 * when it is empty and open the section's screen when it is set.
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
import lantevik.welmetro.activity.ui.HalloweenActivity;

public final class HalloweenClickListener implements View.OnClickListener {
    public final int mode;
    public final HalloweenActivity activity;

    public HalloweenClickListener(HalloweenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // When isContentReady() is false the click is dropped silently, with no message shown.
            case 0:
                if (activity.isContentReady()) {
                    activity.startActivity(new Intent(activity, CategoriesActivity.class));
                }
                break;
            case 1:
                if (activity.isContentReady()) {
                    activity.startActivity(new Intent(activity, MultipleScreenActivity.class));
                }
                break;
            case 2:
                if (activity.isContentReady()) {
                    activity.startActivity(new Intent(activity, CatchUpActivity.class));
                }
                break;
            case 3:
                // getPrefValue must not return null here, since isEmpty is called on it; a set
                // pref hands the dialog a HalloweenActions built with code 2, while movies and
                // series use codes 3 and 6.
                if (!activity.settingsManager.getPrefValue("date_tv").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_tv", new HalloweenActions(activity, 2));
                } else {
                    activity.loadLiveTv();
                }
                break;
            case 4:
                if (!activity.settingsManager.getPrefValue("date_movies").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_movies", new HalloweenActions(activity, 3));
                } else {
                    activity.loadMovies();
                }
                break;
            case 5:
                if (!activity.settingsManager.getPrefValue("date_series").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_series", new HalloweenActions(activity, 6));
                } else {
                    activity.loadSerials();
                }
                break;
            case 6:
                // Downloads, profile, settings and the logout dialog open without the
                // content-ready check.
                activity.startActivity(new Intent(activity, DownloadActivity.class));
                break;
            case 7:
                if (activity.isContentReady()) {
                    activity.startActivity(new Intent(activity, RadioActivity.class));
                }
                break;
            case 8:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                break;
            case 9:
                // Logout goes through AppUtils.showLogoutDialog with HalloweenActions code 0
                // rather than acting directly.
                AppUtils.showLogoutDialog(activity, new HalloweenActions(activity, 0));
                break;
            case 10:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case 11:
                if (activity.settingsManager.getPrefValue("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    // A live section that already has a date opens LiveTvActivity with pageType
                    // "online"; movies do the same, while the series branch below sends no such
                    // extra.
                    Intent intent = new Intent(activity, LiveTvActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                break;
            case 12:
                if (activity.settingsManager.getPrefValue("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    Intent intent = new Intent(activity, MovieActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                break;
            // Every mode above 12 lands here and treats the click as the series entry.
            default:
                if (activity.settingsManager.getPrefValue("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
                break;
        }
    }
}
