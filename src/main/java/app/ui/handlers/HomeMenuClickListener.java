/*
 * Routes each ChristmasActivity menu button or tile to its action by the kind set at construction.
 * Plain navigation kinds start a screen directly, while kinds 0, 1, 6 and 13 open theirs only when
 * isTvDataAvailable reports data. Section kinds test the section's stored date: an empty value
 * starts that section's load, and a stored date either offers the reset dialog (2, 4, 5) or opens
 * the section screen (10, 11, 12). Kind 8 opens the logout dialog.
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
import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Click listener for ChristmasActivity's menu and tiles; kind picks the button.
 */
public final class HomeMenuClickListener implements View.OnClickListener {
    public final ChristmasActivity activity;
    /**
     * Values outside 0 to 13 match no case, so the click does nothing.
     */
    public final int kind;

    public HomeMenuClickListener(ChristmasActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // When isTvDataAvailable returns false the click is dropped with no message.
                if (activity.isTvDataAvailable()) {
                    activity.startActivity(new Intent(activity, MultipleScreenActivity.class));
                }
                break;
            case 1:
                if (activity.isTvDataAvailable()) {
                    activity.startActivity(new Intent(activity, CatchUpActivity.class));
                }
                break;
            case 2:
                // An empty date_tv means live TV has no stored load date, for example after a
                // failed load cleared it, so the click starts the load; otherwise the reset dialog
                // is offered with callback kind 1.
                if (activity.prefManager.getPrefValue("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    AppUtils.showResetDialog(activity, "date_tv", new ChristmasActionCallback(activity, 1));
                }
                break;
            case 3:
                activity.startActivity(new Intent(activity, DownloadActivity.class));
                break;
            case 4:
                if (activity.prefManager.getPrefValue("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    AppUtils.showResetDialog(activity, "date_movies", new ChristmasActionCallback(activity, 2));
                }
                break;
            case 5:
                if (activity.prefManager.getPrefValue("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    AppUtils.showResetDialog(activity, "date_series", new ChristmasActionCallback(activity, 3));
                }
                break;
            case 6:
                if (activity.isTvDataAvailable()) {
                    activity.startActivity(new Intent(activity, RadioActivity.class));
                }
                break;
            case 7:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                break;
            case 8:
                // Uses callback kind 1, the same kind the live TV reset dialog passes, so the
                // logout dialog and that reset reach the same ChristmasActionCallback branch.
                AppUtils.showLogoutDialog(activity, new ChristmasActionCallback(activity, 1));
                break;
            case 9:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case 10:
                if (activity.prefManager.getPrefValue("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    Intent intent = new Intent(activity, LiveTvActivity.class);
                    // LiveTvActivity and MovieActivity get the "online" pageType extra, while
                    // SeriesActivity below gets none.
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                break;
            case 11:
                if (activity.prefManager.getPrefValue("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    Intent intent = new Intent(activity, MovieActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                break;
            case 12:
                if (activity.prefManager.getPrefValue("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
                break;
            case 13:
                if (activity.isTvDataAvailable()) {
                    activity.startActivity(new Intent(activity, CategoriesActivity.class));
                }
                break;
        }
    }
}
