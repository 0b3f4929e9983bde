/*
 * Receives results for MovieUiActivity from the movie, live TV and series loaders, a history-id
 * list load and a login, and updates the activity's views, stored dates and the shared
 * AppSettings.historyIds list. The mode picks the category: 0 is movies, 1 is live TV and other
 * values are series, while onStart also treats 2 as a spinner-only start and 3 as a no-op. onStart
 * prepares a category's bar before a load, and onResult later hides the loader and either stamps
 * or clears that category's date. Status strings are compared with str.equals, so a null status
 * throws.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import config.AppSettings;
import java.util.ArrayList;
import callback.ListListener;
import callback.ListResultListener;
import callback.LoginCallback;
import model.Credentials;
import model.Session2;
import lantevik.welmetro.activity.ui.MovieUiActivity;

public final class MovieUiCallbacks implements ListResultListener, ListListener, LoginCallback {

    public final int mode;
    public final MovieUiActivity activity;

    public MovieUiCallbacks(MovieUiActivity activity, int i) { this.mode = i; this.activity = activity; }

    private void resetState() {
    }

    @Override
    public void onPostersLoaded(String str, ArrayList arrayList) {
        MovieUiActivity activity = this.activity;
        // A finishing activity is left alone so no view is touched after it starts closing.
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.pb).setVisibility(View.GONE);
        if (str.equals("1") && !arrayList.isEmpty()) {
            if (!AppSettings.historyIds.isEmpty()) {
                AppSettings.historyIds.clear();
            }
            AppSettings.historyIds.addAll(arrayList);
            activity.listHandler.postDelayed(activity.listRunnable, 20000L);
            activity.refreshList();
        }
    }

    @Override
    public void onResult(String str, String str2) {
        MovieUiActivity activity = this.activity;
        switch (mode) {
            case 0:
                // VOD loader callback
                if (activity.isFinishing()) {
                    return;
                }
                MovieUiActivity.hideLoader(activity);
                if (str.equals("1")) {
                    // Queues DelayedAction mode 1 on the movie handler 10 ms later, so it runs
                    // after this callback returns; live TV uses mode 2 and series uses mode 0.
                    activity.movieHandler.postDelayed(new DelayedAction(activity, 1), 10L);
                    // The timestamp is saved before setDateFlag, so the value computed from the
                    // store already includes it; success passes FALSE and failure passes TRUE.
                    activity.store.saveTimestamp("date_movies");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.store, "date_movies"), "date_movies", Boolean.FALSE);
                    Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                } else {
                    // On failure the stored date is cleared and this category's bar is hidden
                    // before the message is chosen.
                    activity.store.clearPref("date_movies");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.store, "date_movies"), "date_movies", Boolean.TRUE);
                    activity.movieProgressBar.setVisibility(View.GONE);
                    if (str.equals("3")) {
                        Toasty.makeText(activity, Boolean.TRUE, str2, 0);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 1:
                // Live TV loader callback
                if (activity.isFinishing()) {
                    return;
                }
                MovieUiActivity.hideLoader(activity);
                if (str.equals("1")) {
                    // Only live TV pushes the current counter into its bar before queuing the
                    // delayed action.
                    activity.liveProgressBar.setProgress(activity.liveProgress);
                    activity.liveHandler.postDelayed(new DelayedAction(activity, 2), 10L);
                    activity.store.saveTimestamp("date_tv");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.store, "date_tv"), "date_tv", Boolean.FALSE);
                    Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                } else {
                    activity.store.clearPref("date_tv");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.store, "date_tv"), "date_tv", Boolean.TRUE);
                    activity.liveProgressBar.setVisibility(View.GONE);
                    if (str.equals("3")) {
                        Toasty.makeText(activity, Boolean.TRUE, str2, 0);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                // Series loader callback
                if (activity.isFinishing()) {
                    return;
                }
                MovieUiActivity.hideLoader(activity);
                if (str.equals("1")) {
                    activity.seriesHandler.postDelayed(new DelayedAction(activity, 0), 10L);
                    activity.store.saveTimestamp("date_series");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.store, "date_series"), "date_series", Boolean.FALSE);
                    Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                } else {
                    activity.store.clearPref("date_series");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.store, "date_series"), "date_series", Boolean.TRUE);
                    activity.seriesProgressBar.setVisibility(View.GONE);
                    if (str.equals("3")) {
                        Toasty.makeText(activity, Boolean.TRUE, str2, 0);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
        }
    }

    @Override
    public final void onStart() {
        MovieUiActivity activity = this.activity;
        switch (mode) {
            case 0:
                MovieUiActivity.showLoader(activity);
                activity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                activity.movieProgressBar.setVisibility(View.VISIBLE);
                activity.movieProgress = 0;
                activity.movieProgressBar.setProgress(0);
                activity.movieHandler.postDelayed(new androidx.viewpager.widget.d_2(23, this), 20L);
                return;
            case 1:
                MovieUiActivity.showLoader(activity);
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.liveProgressBar.setVisibility(View.VISIBLE);
                activity.liveProgress = 0;
                activity.liveProgressBar.setProgress(0);
                activity.liveHandler.postDelayed(new androidx.viewpager.widget.d_2(24, this), 20L);
                return;
            case 2:
                activity.findViewById(R.id.pb).setVisibility(View.VISIBLE);
                return;
            case 3:
                return;
            default:
                MovieUiActivity.showLoader(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.seriesProgressBar.setVisibility(View.VISIBLE);
                activity.seriesProgress = 0;
                activity.seriesProgressBar.setProgress(0);
                activity.seriesHandler.postDelayed(new androidx.viewpager.widget.d_2(25, this), 20L);
                return;
        }
    }

    @Override
    public void onLoginResult(String str, Credentials lib, Session2 session2, String str2) {
        MovieUiActivity activity = this.activity;
        if (!activity.isFinishing() && str.equals("1")) {
            activity.store.saveAccount(lib, session2);
            // The store's editor is cast to SharedPreferences.Editor; apply schedules the disk
            // write without blocking the caller.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.store.editor;
            editor.putBoolean("islogged", true);
            editor.apply();
        }
    }
}
