/*
 * Runs a three-stage content sync (live, movies, series) on a screen that shows the current stage
 * as a row of step markers and connecting lines. Each stage is gated by a boolean preference in
 * apiConfig that defaults to true. An enabled stage starts a DataSyncTask with stage code 0, 1 or
 * 2. A disabled stage falls straight through to the next method in the chain: syncMovies, then
 * syncSeries, then finishSync. The static helpers fetch a player API response and count the
 * entries of a JSON array for those tasks. Without a network connection the screen returns home
 * before any stage starts.
 */
package lantevik.welmetro.activity;

import app.session.AppStore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import app.welmetro.callbacks.DispatchCallbacks;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.welmetro.callbacks.DataSyncTask;

import navigation.HomeNavigator;

import androidx.core.view.ViewCompat;

public class DataSyncActivity extends ActivityHost {

    /**
     * Stage code passed to DataSyncTask for the live stage; movies and series are started with the
     * literal codes 1 and 2.
     */
    public static final int SYNC_STEP_LIVE = 0;

    /**
     * Preference store that receives the last sync timestamp in finishSync.
     */
    public AppStore settings;
    /**
     * Preference store holding the server credentials, the URL builder and the per-stage
     * auto_update flags.
     */
    public AppStore apiConfig;

    public TextView statusView;
    public ProgressBar syncProgress;

    public View lineLiveView;
    public View lineMoviesView;
    public View lineSeriesView;
    public View stepLiveView;
    public View stepMoviesView;
    public View stepSeriesView;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_data_sync;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(23));
        settings = new AppStore(this, 26);
        apiConfig = new AppStore(this, 27);

        statusView = findViewById(R.id.tv_sync_status);
        syncProgress = findViewById(R.id.pb_sync);

        lineLiveView = findViewById(R.id.view_line_live);
        lineMoviesView = findViewById(R.id.view_line_movies);
        lineSeriesView = findViewById(R.id.view_line_series);

        stepLiveView = findViewById(R.id.view_step_live);
        stepMoviesView = findViewById(R.id.view_step_movies);
        stepSeriesView = findViewById(R.id.view_step_series);

        // Checked before any view update or task, so an offline launch just shows a toast and
        // redirects home.
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
            HomeNavigator.openHome(this);
            return;
        }

        syncProgress.setIndeterminate(true);

        // The preparing text is replaced immediately by the live-stage text on the next line, so
        // the live step is what stays on screen.
        updateSteps(0, getString(R.string.sync_preparing));
        updateSteps(1, getString(R.string.sync_live));
        // Defaults to true when the flag was never stored, so a fresh install syncs every stage.
        if (((SharedPreferences) apiConfig.prefs).getBoolean("auto_update_live", true)) {
            DataSyncTask task = new DataSyncTask(this, SYNC_STEP_LIVE);
            task.execute();
        } else {
            syncMovies();
        }
    }

    /**
     * Counts only the top-level elements, skipping each one whole; for example "[1,{\"a\":2},[3]]"
     * gives 3. Null, empty, malformed or non-array input (beginArray throws IllegalStateException
     * on an object) yields 0.
     */
    public static int countJsonArray(DataSyncActivity activity, String jsonResponse) {
        if (jsonResponse == null || jsonResponse.isEmpty()) {
            return 0;
        }
        try (JsonReader reader = new JsonReader(new StringReader(jsonResponse))) {
            int count = 0;
            reader.beginArray();
            while (reader.hasNext()) {
                reader.skipValue();
                count++;
            }
            reader.endArray();
            return count;
        } catch (IOException | IllegalStateException ignored) {
            return 0;
        }
    }

    /**
     * Posts the given action with the stored username and password to player_api.php on the
     * configured server. A null body or any exception becomes an empty string, so callers never
     * receive null.
     */
    public static String fetchApiResponse(DataSyncActivity activity, String action) {
        try {
            String apiUrl = activity.apiConfig.buildUrl("player_api.php");
            var postData = AppUtils.buildActionForm(action, activity.apiConfig.getUsername(),
                    activity.apiConfig.getPassword());
            String body = AppUtils.requestWithFallback(apiUrl, postData);
            return body != null ? body : "";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Marks markers up to movies as active before deciding, so the indicator advances even when
     * this stage is skipped.
     */
    public final void syncMovies() {
        updateSteps(2, getString(R.string.sync_movies));
        if (!((SharedPreferences) apiConfig.prefs).getBoolean("auto_update_movies", true)) {
            syncSeries();
            return;
        }
        DataSyncTask task = new DataSyncTask(this, 1);
        task.execute();
    }

    /**
     * Same pattern as syncMovies; with series disabled, the sync ends here.
     */
    public final void syncSeries() {
        updateSteps(3, getString(R.string.sync_series));
        if (!((SharedPreferences) apiConfig.prefs).getBoolean("auto_update_series", true)) {
            finishSync();
            return;
        }
        DataSyncTask task = new DataSyncTask(this, 2);
        task.execute();
    }

    /**
     * Skips the timestamp write, toast and navigation if the activity is already closing.
     */
    public final void finishSync() {
        if (isFinishing()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Stored as day-month-year with 24-hour time, formatted in the default locale.
        settings.putStringPref("update_date", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(calendar.getTime()));
        updateSteps(3, getString(R.string.sync_done));
        Toast.makeText(this, getString(R.string.sync_done), Toast.LENGTH_SHORT).show();
        HomeNavigator.openHome(this);
    }

    /**
     * Each marker and line is active when activeStep reaches its threshold (live 1, movies 2,
     * series 3). For example, 2 lights live and movies but not series, 0 or any negative value
     * leaves all inactive, and anything from 3 up lights all.
     */
    public final void updateSteps(int activeStep, String status) {
        statusView.setText(status);

        boolean liveActive = activeStep >= 1;
        boolean moviesActive = activeStep >= 2;
        boolean seriesActive = activeStep >= 3;

        lineLiveView.setBackgroundResource(
                liveActive ? R.drawable.bg_sync_line_active : R.drawable.bg_sync_line_inactive);
        lineMoviesView.setBackgroundResource(
                moviesActive ? R.drawable.bg_sync_line_active : R.drawable.bg_sync_line_inactive);
        lineSeriesView.setBackgroundResource(
                seriesActive ? R.drawable.bg_sync_line_active : R.drawable.bg_sync_line_inactive);

        stepLiveView.setBackgroundResource(
                liveActive ? R.drawable.bg_sync_step_active : R.drawable.bg_sync_step_inactive);
        stepMoviesView.setBackgroundResource(
                moviesActive ? R.drawable.bg_sync_step_active : R.drawable.bg_sync_step_inactive);
        stepSeriesView.setBackgroundResource(
                seriesActive ? R.drawable.bg_sync_step_active : R.drawable.bg_sync_step_inactive);
    }
}
