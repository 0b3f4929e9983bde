/*
 * One listener class serves every button of the screen, and the kind given at construction fixes
 * which action a click takes. Buttons fall into three groups. Some screens open only when
 * isTvDataCached is true and otherwise ignore the click. For some sections, the stored date key
 * decides between a login prompt and opening. The rest open a screen or dialog unconditionally.
 * Dialog actions are passed as BlackPantherCallbacks with their own kind numbers.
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
import lantevik.welmetro.activity.ui.BlackPantherActivity;

/** Click listener for BlackPantherActivity's tiles and icons; kind picks the button. */
public final class BlackPantherClickListener implements View.OnClickListener {
    public final BlackPantherActivity activity;
    public final int kind;

    public BlackPantherClickListener(BlackPantherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 12 have their own cases; any other value, negative included, reaches default
        // and opens categories.
        switch (kind) {
            case 0:
                // Without cached TV data the click does nothing, with no prompt or message.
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
                // An empty date_tv calls promptTvLogin; any stored value opens the reset dialog
                // for date_tv with callback kind 3.
                if (activity.appStore.getPrefValue("date_tv").isEmpty()) {
                    activity.promptTvLogin();
                } else {
                    AppUtils.showResetDialog(activity, "date_tv",
                            new BlackPantherCallbacks(activity, 3));
                }
                return;
            case 3:
                if (activity.appStore.getPrefValue("date_movies").isEmpty()) {
                    activity.promptMoviesLogin();
                } else {
                    // Movies pair with callback kind 5, and series below with kind 2; the kinds
                    // passed here differ from this listener's own kind numbers.
                    AppUtils.showResetDialog(activity, "date_movies",
                            new BlackPantherCallbacks(activity, 5));
                }
                return;
            case 4:
                if (activity.appStore.getPrefValue("date_series").isEmpty()) {
                    activity.promptSeriesLogin();
                } else {
                    AppUtils.showResetDialog(activity, "date_series",
                            new BlackPantherCallbacks(activity, 2));
                }
                return;
            case 5:
                // Downloads, profile (8) and settings (9) open without any stored-data check.
                activity.startActivity(new Intent(activity, DownloadActivity.class));
                return;
            case 6:
                if (activity.isTvDataCached()) {
                    activity.startActivity(new Intent(activity, RadioActivity.class));
                }
                return;
            case 7:
                // Logout asks through a dialog first; its action is callback kind 0.
                AppUtils.showLogoutDialog(activity,
                        new BlackPantherCallbacks(activity, 0));
                return;
            case 8:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            case 9:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 10:
                // Same date_tv check as kind 2, but a stored date opens LiveTvActivity with
                // pageType "online" instead of the reset dialog.
                if (activity.appStore.getPrefValue("date_tv").isEmpty()) {
                    activity.promptTvLogin();
                } else {
                    Intent intent = new Intent(activity, LiveTvActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                return;
            case 11:
                if (activity.appStore.getPrefValue("date_movies").isEmpty()) {
                    activity.promptMoviesLogin();
                } else {
                    Intent intent = new Intent(activity, MovieActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                return;
            case 12:
                if (activity.appStore.getPrefValue("date_series").isEmpty()) {
                    activity.promptSeriesLogin();
                } else {
                    // Series opens SeriesActivity without the pageType extra that live TV and
                    // movies get.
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
