/*
 * Click handler for the OneUI home tiles, one instance per tile, with the mode naming the tile.
 * Some tiles open their screen only when activity.canAccess() returns true. The TV, movie and
 * series tiles depend on that category's stored date pref: browse tiles open the category when a
 * date exists and clear its cache otherwise, and reset tiles ask for confirmation first when a
 * date exists. Dialogs report back through MenuActionHandler, whose mode picks the action.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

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
import lantevik.welmetro.activity.ui.OneUIActivity;
import app.util.AppUtils;

public final class OneUIClickListener implements View.OnClickListener {

    public final int mode;
    public final OneUIActivity activity;
    public OneUIClickListener(OneUIActivity activity, int i) { this.mode = i; this.activity = activity; }

    @Override
    public final void onClick(View v) {
        OneUIActivity activity = this.activity;
        // Modes 0, 1 and 6 and the default are gated by canAccess, while 5, 7 and 9 open their
        // screens unconditionally.
        switch (mode) {
            case 0:
                if (activity.canAccess()) activity.startActivity(new Intent(activity, MultipleScreenActivity.class));
                return;
            case 1:
                if (activity.canAccess()) activity.startActivity(new Intent(activity, CatchUpActivity.class));
                return;
            // Reset tiles confirm through MenuActionHandler mode 6 for TV, 5 for movies and 4 for
            // series when a date is stored; with no date the cache clear runs directly.
            case 2:
                if (!activity.store.getPrefValue("date_tv").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_tv", new MenuActionHandler(activity, 6));
                } else {
                    activity.clearTvCache();
                }
                return;
            case 3:
                if (!activity.store.getPrefValue("date_movies").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_movies", new MenuActionHandler(activity, 5));
                } else {
                    activity.clearMovieCache();
                }
                return;
            case 4:
                if (!activity.store.getPrefValue("date_series").isEmpty()) {
                    AppUtils.showResetDialog(activity, "date_series", new MenuActionHandler(activity, 4));
                } else {
                    activity.clearSeriesCache();
                }
                return;
            case 5:
                activity.startActivity(new Intent(activity, DownloadActivity.class));
                return;
            case 6:
                if (activity.canAccess()) activity.startActivity(new Intent(activity, RadioActivity.class));
                return;
            case 7:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            case 8:
                // Logout is only requested here; the dialog's confirmation runs MenuActionHandler
                // mode 0.
                AppUtils.showLogoutDialog(activity, new MenuActionHandler(activity, 0));
                return;
            case 9:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            // Browse tiles reverse the reset test: an empty date runs the cache clear instead of
            // opening the category screen.
            case 10:
                if (activity.store.getPrefValue("date_tv").isEmpty()) {
                    activity.clearTvCache();
                } else {
                    activity.startActivity(new Intent(activity, CategoriesActivity.class));
                }
                return;
            case 11:
                if (activity.store.getPrefValue("date_movies").isEmpty()) {
                    activity.clearMovieCache();
                } else {
                    // Movies and live TV pass pageType "online", while the categories and series
                    // screens get no extras.
                    Intent intent = new Intent(activity, MovieActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                return;
            case 12:
                if (activity.store.getPrefValue("date_series").isEmpty()) {
                    activity.clearSeriesCache();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
                return;
            // Any mode not listed, including negatives and values above 12, lands here and opens
            // live TV.
            default:
                if (activity.canAccess()) {
                    Intent intent = new Intent(activity, LiveTvActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
        }
    }
}
