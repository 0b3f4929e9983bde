/*
 * Handles clicks on SportsActivity's tiles, with the tile chosen by the constructor's type. Types
 * 0, 1, 6 and any value above 12 open a screen only when isTvDataCached returns true. Types 2, 3
 * and 5 start a load when the section's date key is empty, and otherwise offer a reset dialog.
 * Types 10, 11 and 12 start a load when the key is empty, and otherwise open the section's list.
 * Types 4, 7 and 9 open a screen unconditionally, and 8 shows the logout dialog.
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
import lantevik.welmetro.activity.ui.SportsActivity;

public final class SportsClickListener implements View.OnClickListener {
    public final int type;
    public final SportsActivity activity;

    public SportsClickListener(SportsActivity sportsActivity, int i) {
        this.type = i;
        this.activity = sportsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        SportsActivity sportsActivity = this.activity;
        switch (i) {
            case 0:
                if (sportsActivity.isTvDataCached()) {
                    sportsActivity.startActivity(new Intent(sportsActivity, MultipleScreenActivity.class));
                    return;
                }
                return;
            case 1:
                if (sportsActivity.isTvDataCached()) {
                    sportsActivity.startActivity(new Intent(sportsActivity, CatchUpActivity.class));
                    return;
                }
                return;
            case 2:
                // SportsCallbacks saves "date_tv" when a load succeeds and clears it when one
                // fails. An empty value therefore starts loadLiveTv directly, and otherwise the
                // reset dialog gets SportsActions type 5, which reloads live TV.
                if (sportsActivity.settingsManager.getPrefValue("date_tv").isEmpty()) {
                    sportsActivity.loadLiveTv();
                    return;
                } else {
                    AppUtils.showResetDialog(sportsActivity, "date_tv", new SportsActions(sportsActivity, 5));
                    return;
                }
            case 3:
                if (sportsActivity.settingsManager.getPrefValue("date_movies").isEmpty()) {
                    sportsActivity.loadMovies();
                    return;
                } else {
                    // SportsActions type 4 maps to loadMovies in its onAction.
                    AppUtils.showResetDialog(sportsActivity, "date_movies", new SportsActions(sportsActivity, 4));
                    return;
                }
            case 4:
                sportsActivity.startActivity(new Intent(sportsActivity, DownloadActivity.class));
                return;
            case 5:
                if (sportsActivity.settingsManager.getPrefValue("date_series").isEmpty()) {
                    sportsActivity.loadSerials();
                    return;
                } else {
                    // SportsActions has no case for 7, so its default loads series.
                    AppUtils.showResetDialog(sportsActivity, "date_series", new SportsActions(sportsActivity, 7));
                    return;
                }
            case 6:
                if (sportsActivity.isTvDataCached()) {
                    sportsActivity.startActivity(new Intent(sportsActivity, RadioActivity.class));
                    return;
                }
                return;
            case 7:
                sportsActivity.startActivity(new Intent(sportsActivity, ProfileActivity.class));
                return;
            case 8:
                // The logout dialog gets SportsActions type 1. Its onReload clears the session
                // when logged in, then moves to UsersListActivity.
                AppUtils.showLogoutDialog(sportsActivity, new SportsActions(sportsActivity, 1));
                return;
            case 9:
                sportsActivity.startActivity(new Intent(sportsActivity, SettingActivity.class));
                return;
            case 10:
                if (sportsActivity.settingsManager.getPrefValue("date_tv").isEmpty()) {
                    sportsActivity.loadLiveTv();
                    return;
                }
                Intent intent = new Intent(sportsActivity, LiveTvActivity.class);
                // pageType "online" is passed to LiveTvActivity here and to MovieActivity in case
                // 11, but case 12 opens SeriesActivity without it.
                intent.putExtra("pageType", "online");
                sportsActivity.startActivity(intent);
                return;
            case 11:
                if (sportsActivity.settingsManager.getPrefValue("date_movies").isEmpty()) {
                    sportsActivity.loadMovies();
                    return;
                }
                Intent intent2 = new Intent(sportsActivity, MovieActivity.class);
                intent2.putExtra("pageType", "online");
                sportsActivity.startActivity(intent2);
                return;
            case 12:
                if (sportsActivity.settingsManager.getPrefValue("date_series").isEmpty()) {
                    sportsActivity.loadSerials();
                    return;
                } else {
                    sportsActivity.startActivity(new Intent(sportsActivity, SeriesActivity.class));
                    return;
                }
            // Any type above 12 opens CategoriesActivity, gated on isTvDataCached like types 0, 1
            // and 6.
            default:
                if (sportsActivity.isTvDataCached()) {
                    sportsActivity.startActivity(new Intent(sportsActivity, CategoriesActivity.class));
                    return;
                }
                return;
        }
    }
}
