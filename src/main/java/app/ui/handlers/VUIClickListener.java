/*
 * Routes taps on VUIActivity tiles by the action code fixed at construction. Unlike
 * MovieUiClickListener, it has a reset-style tile and an open-style tile for each content type.
 * Codes 2, 3 and 4 ask to reset live TV, movies or series once their date key is stored, while 10,
 * 11 and 12 open those screens. Either kind starts the load directly while the key is empty. Tiles
 * that need TV data check isTvDataCached and ignore the tap when it returns false.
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
import lantevik.welmetro.activity.ui.VUIActivity;

public final class VUIClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 12 are listed, and any other value opens categories through the default branch.
     */
    public final int action;
    public final VUIActivity activity;

    public VUIClickListener(VUIActivity vUIActivity, int i) {
        this.action = i;
        this.activity = vUIActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        VUIActivity vUIActivity = this.activity;
        switch (i) {
            case 0:
                // Codes 0, 1 and 6, and the default, need cached TV data; otherwise the tap does
                // nothing and gives no feedback.
                if (vUIActivity.isTvDataCached()) {
                    vUIActivity.startActivity(new Intent(vUIActivity, MultipleScreenActivity.class));
                    return;
                }
                return;
            case 1:
                if (vUIActivity.isTvDataCached()) {
                    vUIActivity.startActivity(new Intent(vUIActivity, CatchUpActivity.class));
                    return;
                }
                return;
            case 2:
                // A non-empty key sends the tap to a confirmation dialog instead of reloading at
                // once. Callback 7 reaches loadLiveTv through VUICallback's default branch.
                if (!vUIActivity.settingsManager.getPrefValue("date_tv").isEmpty()) {
                    AppUtils.showResetDialog(vUIActivity, "date_tv", new VUICallback(vUIActivity, 7));
                    return;
                } else {
                    vUIActivity.loadLiveTv();
                    return;
                }
            case 3:
                if (!vUIActivity.settingsManager.getPrefValue("date_movies").isEmpty()) {
                    // Code 6 on the callback selects loadMovies, the same method that code 5
                    // reaches.
                    AppUtils.showResetDialog(vUIActivity, "date_movies", new VUICallback(vUIActivity, 6));
                    return;
                } else {
                    vUIActivity.loadMovies();
                    return;
                }
            case 4:
                if (!vUIActivity.settingsManager.getPrefValue("date_series").isEmpty()) {
                    // Code 4 on the callback selects loadSeries, matching this tile's own code.
                    AppUtils.showResetDialog(vUIActivity, "date_series", new VUICallback(vUIActivity, 4));
                    return;
                } else {
                    vUIActivity.loadSeries();
                    return;
                }
            case 5:
                vUIActivity.startActivity(new Intent(vUIActivity, DownloadActivity.class));
                return;
            case 6:
                if (vUIActivity.isTvDataCached()) {
                    vUIActivity.startActivity(new Intent(vUIActivity, RadioActivity.class));
                    return;
                }
                return;
            case 7:
                // Callback code 1 has no onAction case of its own and would load live TV; the
                // logout is in its onReload.
                AppUtils.showLogoutDialog(vUIActivity, new VUICallback(vUIActivity, 1));
                return;
            case 8:
                vUIActivity.startActivity(new Intent(vUIActivity, ProfileActivity.class));
                return;
            case 9:
                vUIActivity.startActivity(new Intent(vUIActivity, SettingActivity.class));
                return;
            case 10:
                // While date_tv is still empty the tap loads rather than opening LiveTvActivity.
                // With the key stored, the same tile opens the screen with pageType online.
                if (vUIActivity.settingsManager.getPrefValue("date_tv").isEmpty()) {
                    vUIActivity.loadLiveTv();
                    return;
                }
                Intent intent = new Intent(vUIActivity, LiveTvActivity.class);
                intent.putExtra("pageType", "online");
                vUIActivity.startActivity(intent);
                return;
            case 11:
                if (vUIActivity.settingsManager.getPrefValue("date_movies").isEmpty()) {
                    vUIActivity.loadMovies();
                    return;
                }
                Intent intent2 = new Intent(vUIActivity, MovieActivity.class);
                intent2.putExtra("pageType", "online");
                vUIActivity.startActivity(intent2);
                return;
            case 12:
                // Series opens with no pageType extra, unlike the live TV and movie tiles.
                if (vUIActivity.settingsManager.getPrefValue("date_series").isEmpty()) {
                    vUIActivity.loadSeries();
                    return;
                }
                vUIActivity.startActivity(new Intent(vUIActivity, SeriesActivity.class));
                return;
            default:
                if (vUIActivity.isTvDataCached()) {
                    vUIActivity.startActivity(new Intent(vUIActivity, CategoriesActivity.class));
                    return;
                }
                return;
        }
    }
}
