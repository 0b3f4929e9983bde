/*
 * Runs a landscape home screen with sections for live TV, movies and series. onCreate binds the
 * views, hands every click to SportsClickListener or SportsLongClickListener instances told apart
 * by an integer code, and sets each section through updateAutoRenewState from its stored
 * "date_tv", "date_movies" or "date_series" preference. When connected, it also starts a details
 * task and a poster request. A section whose static AppSettings flag equals "1" gets its flag
 * reset and a progress runnable posted on its own main-looper handler. loadLiveTv, loadMovies and
 * loadSerials check connectivity before starting their tasks, and onDestroy clears every handler
 * before closing the database helper.
 */
package lantevik.welmetro.activity.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.NetworkUtils;

import app.welmetro.callbacks.CallbackRunnable;
import app.welmetro.callbacks.EpgTask;

import com.overcast.player.R;

import config.AppSettings;


import androidx.activity.EdgeToEdge;

import app.ui.handlers.ActivityLoadTask;
import app.welmetro.callbacks.DispatchCallbacks;
import app.ui.handlers.SportsProgressRunnable;
import app.ui.handlers.SportsActions;
import app.ui.handlers.SportsCallbacks;
import app.ui.handlers.SportsClickListener;
import app.ui.handlers.SportsLongClickListener;

import okhttp3.MultipartBody;

import androidx.core.view.ViewCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import json.JsonData;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.DatabaseHelper;

import app.session.AppStore;

import tasks.LiveTvTask;
import app.tasks.LoadTask;
import app.tasks.SeriesDetailsTask;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

public class SportsActivity extends ActivityHost {

    public static final int DEFAULT_FLAG = 0;
    public TextView tvAutoRenewText, movieAutoRenewText, seriesAutoRenewText, totalSerialsText,
            totalMoviesText, totalLiveText;
    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;
    public ShimmerEffects liveShimmer, movieShimmer, serialsShimmer;
    public ProgressBar liveProgressBar, movieProgressBar, serialsProgressBar;
    public DatabaseHelper helper;
    public ProgressDialog progressDialog;
    /**
     * Source of every preference read in this class: the three date values, the download, radio
     * and shimmer toggles, the server base and the login credentials.
     */
    public AppStore settingsManager;
    public AppStore auxHelper;
    /**
     * All four handlers post to the main looper, so their runnables may touch views directly;
     * onDestroy clears each one.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    /**
     * Each counter is reset to 0 in onCreate just before its progress runnable is posted; they are
     * public, so code outside this class can reach them.
     */
    public int liveProgressCount = 0, movieProgressCount = 0, serialsProgressCount = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The screen is locked to landscape before the base class setup runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_ui), new DispatchCallbacks(6));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        settingsManager = new AppStore(this, 27);
        helper = new DatabaseHelper(this);
        auxHelper = new AppStore(this, 26);
        progressDialog = new ProgressDialog(this, true);

        tvAutoRenewText = findViewById(R.id.tv_tv_auto_renew);
        movieAutoRenewText = findViewById(R.id.tv_movie_auto_renew);
        seriesAutoRenewText = findViewById(R.id.tv_series_auto_renew);
        tvAutoRenewIcon = findViewById(R.id.iv_tv_auto_renew);
        movieAutoRenewIcon = findViewById(R.id.iv_movie_auto_renew);
        seriesAutoRenewIcon = findViewById(R.id.iv_series_auto_renew);

        totalSerialsText = findViewById(R.id.tv_total_serials);
        totalMoviesText = findViewById(R.id.tv_total_movies);
        totalLiveText = findViewById(R.id.tv_total_live);

        liveShimmer = findViewById(R.id.shimmer_view_live);
        movieShimmer = findViewById(R.id.shimmer_view_movie);
        serialsShimmer = findViewById(R.id.shimmer_view_serials);
        liveProgressBar = findViewById(R.id.pb_live_tv);
        movieProgressBar = findViewById(R.id.pb_movie);
        serialsProgressBar = findViewById(R.id.pb_serials);

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);

        TextView tvAppDate = findViewById(R.id.iv_app_date);
        // Formats the current time as abbreviated weekday, unpadded day, short month and
        // four-digit year; any formatting failure is swallowed and leaves the label unchanged.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
            tvAppDate.setText(sdf.format(Calendar.getInstance().getTime()));
        } catch (Exception ignore) {
        }

        // The download icon is hidden when downloads are off, but it still gets its click listener
        // below.
        if(!settingsManager.isDownloadEnabled()){
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }

        // Only an explicit FALSE hides the radio icon; a null result leaves it visible.
        if(Boolean.FALSE.equals(settingsManager.isRadioEnabled())){
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }

        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // Each clickable view gets a listener built from this activity and an integer code; the
        // three section tiles also get long-click listeners with codes 0 to 2.
        findViewById(R.id.iv_file_download).setOnClickListener(new SportsClickListener(this, 4));
        findViewById(R.id.iv_profile).setOnClickListener(new SportsClickListener(this, 7));
        findViewById(R.id.iv_profile_re).setOnClickListener(new SportsClickListener(this, 8) );
        findViewById(R.id.iv_settings).setOnClickListener(new SportsClickListener(this, 9));
        findViewById(R.id.select_live).setOnClickListener(new SportsClickListener(this, 10));
        findViewById(R.id.select_movie).setOnClickListener(new SportsClickListener(this, 11));
        findViewById(R.id.select_serials).setOnClickListener(new SportsClickListener(this, 12));
        findViewById(R.id.select_epg).setOnClickListener(new SportsClickListener(this, 13));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new SportsClickListener(this, 0));
        findViewById(R.id.select_catch_up).setOnClickListener(new SportsClickListener(this, 1));
        findViewById(R.id.iv_radio).setOnClickListener(new SportsClickListener(this, 6));
        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new SportsClickListener(this, 2));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new SportsClickListener(this, 3));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new SportsClickListener(this, 5));
        findViewById(R.id.select_live).setOnLongClickListener(new SportsLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new SportsLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new SportsLongClickListener(this, 2));

        // Each call passes true when its date preference is empty. The live TV value comes from a
        // helper call, while movies and series test isEmpty directly; the third argument lets the
        // section's cover views be toggled.
        updateAutoRenewState(io.ktor.network.sockets.b_2.g(settingsManager, "date_tv"), "date_tv", true);
        updateAutoRenewState(settingsManager.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        updateAutoRenewState(settingsManager.getPrefValue("date_series").isEmpty(), "date_series", true);

        if(NetworkUtils.isConnected(this)){
            // Starts the details task only when online, using the stored server base and a login
            // form built from the stored username and password; SportsCallbacks code 3 receives
            // the result.
            new SeriesDetailsTask(new SportsCallbacks(this, 3), settingsManager.buildServerBase(), AppUtils.buildLoginForm(settingsManager.getUsername(), settingsManager.getPassword())).execute();
        }
        
        // A flag of "1" is set back to "0" first, so the progress runs once per time the flag is
        // raised. The live bar restarts at 0, the four live cover views are shown, and runnable
        // code 2 starts after 10 ms; any exception in this block is swallowed.
        if(AppSettings.lastCategoryId.equals("1")){
            try {
                AppSettings.lastCategoryId = "0";
                liveProgressBar.setVisibility(View.VISIBLE);
                liveProgressCount = 0;
                liveProgressBar.setProgress(0);
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                liveHandler.postDelayed(new SportsProgressRunnable(this, 2),10);
            } catch (Exception ignore){
            }
        }
        // The movie section follows the same steps, keyed on lastSeriesId, using runnable code 3.
        if(AppSettings.lastSeriesId.equals("1")){
            try {
                AppSettings.lastSeriesId = "0";
                movieProgressBar.setVisibility(View.VISIBLE);
                movieProgressCount = 0;
                movieProgressBar.setProgress(0);
                findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                movieHandler.postDelayed(new SportsProgressRunnable(this, 3),10);
            } catch (Exception ignore){
            }
        }
        // The series section follows the same steps, keyed on lastChannelId, using runnable code
        // 4.
        if(AppSettings.lastChannelId.equals("1")){
            try {
                AppSettings.lastChannelId = "0";
                serialsProgressBar.setVisibility(View.VISIBLE);
                serialsProgressCount = 0;
                serialsProgressBar.setProgress(0);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                serialsHandler.postDelayed(new SportsProgressRunnable(this, 4),10);
            } catch (Exception ignore){
            }
        }

        if(NetworkUtils.isConnected(this)){
            // Builds a JSON payload with the helper name, this app's package name and the poster
            // type, Base64-encodes it as form content, then runs EpgTask with SportsCallbacks code
            // 2.
            SportsCallbacks posterCallback = new SportsCallbacks(this, 2);
            JsonData jsObj = new JsonData();
            jsObj.put("helper_name", "get_poster");
            jsObj.put("application_id", getPackageName());
            jsObj.put("poster_type", "sports_ui");
            AppStore requestBuilder = new AppStore(1);
            requestBuilder.setContentType(MultipartBody.FORM);
            requestBuilder.setContent(EncrypterUtils.toBase64(jsObj.toString()));
            requestBuilder.build();
            new EpgTask(posterCallback).execute();
        }

        // Runs after 600 ms unless onDestroy removes it first.
        dialogHandler.postDelayed(new CallbackRunnable(8,this), 600);
        DeviceUtils.isTvBox(this);
        // Registered with this activity as lifecycle owner, so the back callback is dropped when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 22));

        if(DeviceUtils.isTvBox(this)){
            // On TV boxes the live tile takes focus, so remote navigation starts there.
            findViewById(R.id.select_live).requestFocus();
        }
    }

    /**
     * When offline, hides the series progress bar, shows a toast and starts nothing; otherwise it
     * runs LoadTask with mode 1, reporting to SportsCallbacks code 4.
     */
    public final void loadSerials() {
        if(!NetworkUtils.isConnected(this)){
            serialsProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new SportsCallbacks(this, 4), 1).execute();
    }

    /**
     * Same offline handling for the movie bar; when online it runs LoadTask with mode 0, reporting
     * to SportsCallbacks code 0.
     */
    public final void loadMovies() {
        if(!NetworkUtils.isConnected(this)){
            movieProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new SportsCallbacks(this, 0), 0).execute();
    }

    /**
     * Returns true only when "date_tv" has a stored value. Otherwise it opens the download dialog
     * with SportsActions code 0 and returns false, so the caller should stop.
     */
    public final boolean isTvDataCached(){
        if(!settingsManager.getPrefValue("date_tv").isEmpty()){
            return true;
        }
        app.util.AppUtils.showDownloadDialog(this, new SportsActions(this, 0));
        return false;
    }

    /**
     * Same offline handling for the live bar; when online it starts LiveTvTask, reporting to
     * SportsCallbacks code 1.
     */
    public final void loadLiveTv() {
        if(!NetworkUtils.isConnected(this)){
            liveProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LiveTvTask(this, new SportsCallbacks(this, 1)).execute();
    }

    /**
     * Sets one section's icon, label, cover views and shimmer from isExists. Every check uses
     * Boolean.TRUE.equals, so a null argument counts as false. For example, (true, "date_movies",
     * true) gives the download icon, an empty label, a visible cover view and a hidden shimmer.
     * With false, the section gets the repeat icon, a "last updated" label, hidden cover views,
     * and a shimmer unless isShimmerHome returns FALSE. An unmatched type changes no views.
     */
    public final void updateAutoRenewState(Boolean isExists, String type, Boolean du) {
        switch (type) {
            case "date_movies":
                movieAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isExists) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                movieAutoRenewText.setText(Boolean.TRUE.equals(isExists) ? "" : io.ktor.network.sockets.b_2.m(settingsManager, "date_movies",
                                new StringBuilder().append(getString(R.string.last_updated))));
                if(Boolean.TRUE.equals(du)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(isExists) ? View.VISIBLE : View.GONE);
                }
                // A null from isShimmerHome is not FALSE, so it still lets the shimmer show when
                // isExists is false.
                if(Boolean.TRUE.equals(isExists) || Boolean.FALSE.equals(settingsManager.isShimmerHome())){
                    movieShimmer.setVisibility(View.GONE);
                } else {
                    movieShimmer.setVisibility(View.VISIBLE);
                }
                break;
            case "date_series":
                seriesAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isExists) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                seriesAutoRenewText.setText(Boolean.TRUE.equals(isExists) ? "" : io.ktor.network.sockets.b_2.m(settingsManager, "date_series",
                                new StringBuilder().append(getString(R.string.last_updated))));
                if(Boolean.TRUE.equals(du)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(isExists) ? View.VISIBLE : View.GONE);
                }
                if(Boolean.TRUE.equals(isExists) || Boolean.FALSE.equals(settingsManager.isShimmerHome())){
                    serialsShimmer.setVisibility(View.GONE);
                } else {
                    serialsShimmer.setVisibility(View.VISIBLE);
                }
                break;
            case "date_tv":
                tvAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isExists) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                tvAutoRenewText.setText(Boolean.TRUE.equals(isExists) ? "" : io.ktor.network.sockets.b_2.m(settingsManager, "date_tv",
                                new StringBuilder().append(getString(R.string.last_updated))));
                if(Boolean.TRUE.equals(du)) {
                    // Live TV hides or shows four views together: the live, EPG, catch-up and
                    // multiple-screen cover views.
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(isExists) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(isExists) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(isExists) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(isExists) ? View.VISIBLE : View.GONE);
                }
                if(Boolean.TRUE.equals(isExists) || Boolean.FALSE.equals(settingsManager.isShimmerHome())){
                    liveShimmer.setVisibility(View.GONE);
                } else {
                    liveShimmer.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Runs after every call, whatever the type, so the three calls in onCreate start three of
        // these tasks.
        new ActivityLoadTask(this, 5).execute();
    }

    @Override
    public final void onResume() {
        if(Boolean.TRUE.equals(false)){
            updateAutoRenewState(settingsManager.getPrefValue("date_tv").isEmpty(), "date_tv", true);
            updateAutoRenewState(settingsManager.getPrefValue("date_movies").isEmpty(), "date_movies", true);
            updateAutoRenewState(settingsManager.getPrefValue("date_series").isEmpty(), "date_series", true);
        }
        if(Boolean.TRUE.equals(false)){
            recreate();
        }
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending runnable and message, so no delayed progress or
        // dialog runnable fires after destruction.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        serialsHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        // Closing the helper may throw; the exception is ignored so super.onDestroy still runs.
        try {
            if(helper != null) {
                helper.close();
            }
        } catch (Exception ignore){
        }
        super.onDestroy();
    }

    /**
     * Dismisses only a dialog that exists and is showing. The IllegalArgumentException Android
     * throws when the dialog's window is no longer attached is swallowed.
     */
    public static void dismissProgressDialog(final SportsActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    public static void showProgressDialog(final SportsActivity activity) {
        // Skips a finishing activity, a missing dialog and one already on screen, so repeated
        // calls never try to show it twice.
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public final int getLayoutRes() {
        // The base class gets its layout resource from this method.
        return R.layout.activity_themes_sports;
    }
}
