/*
 * Runs a landscape home screen with live TV, movie and series sections. onCreate binds the views
 * and sets each section's icon, last-updated text, overlays and shimmer from its stored date
 * through updateDateLabel. It then attaches the menu listeners and, when online, starts a
 * series-details request. When an AppSettings flag equals "1", a progress ticker is posted on that
 * section's main-looper handler. loadLiveTv, loadMovies and loadSerials start fetch tasks only
 * when connected. onDestroy clears all four handlers and closes the database helper.
 */
package lantevik.welmetro.activity.ui;

import app.util.AppUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.nemosofts.material.SnowfallView;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import androidx.activity.EdgeToEdge;
import app.media.util.ActivityTracker;
import app.session.AppStore;
import app.tasks.LoadTask;
import app.tasks.SeriesDetailsTask;
import tasks.LiveTvTask;
import app.ui.handlers.ActivityLoadTask;
import app.ui.handlers.ChristmasActionCallback;
import app.ui.handlers.ChristmasCallbacks;
import app.ui.handlers.ChristmasDelayedTask;
import app.ui.handlers.ChristmasLongClickListener;
import app.ui.handlers.ChristmasProgressTicker;
import app.ui.handlers.HomeMenuClickListener;
import navigation.HomeNavigator;

import com.overcast.player.R;

import config.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import lantevik.welmetro.utils.helper.DatabaseHelper;

public class ChristmasActivity extends ActivityHost {

    /**
     * Shimmer placeholders, one per section; updateDateLabel shows each only when its section has
     * a stored date and the home shimmer setting is not FALSE.
     */
    public ShimmerEffects shimmerLive, shimmerMovie, shimmerSerials;
    public TextView totalSerials,totalMovies,totalLive,tvTvAutoRenew ,tvMovieAutoRenew,tvSeriesAutoRenew;
    public ImageView ivTvAutoRenew,ivMovieAutoRenew,ivSeriesAutoRenew;
    /**
     * Created once in onCreate; the static show and dismiss helpers reach it through an activity
     * reference, so it must not be replaced while showing.
     */
    public ProgressDialog progressDialog;
    public ProgressBar progressLiveTv,progressMovie,progressSerials;
    /**
     * prefManager supplies the settings, stored dates and credentials read in this class;
     * sessionManager is a second AppStore built with a different argument.
     */
    public AppStore prefManager;
    public DatabaseHelper dbHelper;
    public AppStore sessionManager;

    /**
     * Each section has its own main-looper handler for its progress ticker, so onDestroy can clear
     * every pending post.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    private final Handler delayedTaskHandler = new Handler(Looper.getMainLooper());

    /**
     * Progress counters are reset to DEFAULT_VALUE together with their bars before a ticker is
     * posted.
     */
    public int liveProgress = 0, movieProgress = 0, serialsProgress = 0;
    public static final int DEFAULT_VALUE = 0 ;

    /**
     * Supplies the layout resource the host inflates; every id looked up in this class must exist
     * in it, or findViewById returns null and the following call throws.
     */
    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_christmas;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate. The layout from getLayoutRes() must be in place once
        // super.onCreate returns, because every findViewById below depends on it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        // Set up the activity delegate and window insets
        EdgeToEdge.enable(this);
        // The listener returns the insets unchanged and sets no padding, so with edge-to-edge
        // enabled the content draws under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_ui), (v, insets) -> insets);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        // Both stores are built before any preference read below, and updateDateLabel uses
        // prefManager right away.
        prefManager = new AppStore(this, 27);
        dbHelper = new DatabaseHelper(this);
        sessionManager = new AppStore(this, 26);
        progressDialog = new ProgressDialog(this, true);
        tvTvAutoRenew = findViewById(R.id.tv_tv_auto_renew);
        tvMovieAutoRenew = findViewById(R.id.tv_movie_auto_renew);
        tvSeriesAutoRenew = findViewById(R.id.tv_series_auto_renew);
        ivTvAutoRenew = findViewById(R.id.iv_tv_auto_renew);
        ivMovieAutoRenew = findViewById(R.id.iv_movie_auto_renew);
        ivSeriesAutoRenew = findViewById(R.id.iv_series_auto_renew);
        totalSerials = findViewById(R.id.tv_total_serials);
        totalMovies = findViewById(R.id.tv_total_movies);
        totalLive = findViewById(R.id.tv_total_live);
        shimmerLive = findViewById(R.id.shimmer_view_live);
        shimmerMovie = findViewById(R.id.shimmer_view_movie);
        shimmerSerials = findViewById(R.id.shimmer_view_serials);
        progressLiveTv = findViewById(R.id.pb_live_tv);
        progressMovie = findViewById(R.id.pb_movie);
        progressSerials = findViewById(R.id.pb_serials);

        // The icon is chosen once at start-up and is not updated afterwards in this class.
        app.media.util.AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);
        TextView tvDate = findViewById(R.id.iv_app_date);
        // The pattern gives a short weekday, day, short month and four-digit year in the default
        // locale; if formatting fails, the label keeps its layout text.
        try { tvDate.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime())); } catch (Exception ignored) {}

        if (!prefManager.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }

        // Only an explicit FALSE hides radio, so a null result leaves the icon visible.
        if (Boolean.FALSE.equals(prefManager.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }

        // Notifications icon is always hidden
        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // Each view gets a HomeMenuClickListener with a distinct integer, fourteen codes in all.
        // The download icon gets its listener even when it was hidden above.
        findViewById(R.id.iv_file_download).setOnClickListener(new HomeMenuClickListener(this, 3));
        findViewById(R.id.iv_profile).setOnClickListener(new HomeMenuClickListener(this, 7));
        findViewById(R.id.iv_profile_re).setOnClickListener(new HomeMenuClickListener(this, 8));
        findViewById(R.id.iv_settings).setOnClickListener(new HomeMenuClickListener(this, 9));
        findViewById(R.id.select_live).setOnClickListener(new HomeMenuClickListener(this, 10));
        findViewById(R.id.select_movie).setOnClickListener(new HomeMenuClickListener(this, 11));
        findViewById(R.id.select_serials).setOnClickListener(new HomeMenuClickListener(this, 12));
        findViewById(R.id.select_epg).setOnClickListener(new HomeMenuClickListener(this, 13));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new HomeMenuClickListener(this, 0));
        findViewById(R.id.select_catch_up).setOnClickListener(new HomeMenuClickListener(this, 1));
        findViewById(R.id.iv_radio).setOnClickListener(new HomeMenuClickListener(this, 6));
        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new HomeMenuClickListener(this, 2));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new HomeMenuClickListener(this, 4));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new HomeMenuClickListener(this, 5));
        // The long-click codes 0, 1 and 2 are separate from the click codes, so a section tile can
        // have both listeners.
        findViewById(R.id.select_live).setOnLongClickListener(new ChristmasLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new ChristmasLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new ChristmasLongClickListener(this,2));

        // The first argument is true when no date is stored for that key. For example, an empty
        // "date_movies" gives the download icon, empty text and a visible movie overlay.
        updateDateLabel(prefManager.getPrefValue("date_tv").isEmpty(), "date_tv", true);
        updateDateLabel(prefManager.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        updateDateLabel(prefManager.getPrefValue("date_series").isEmpty(), "date_series", true);
        // The request needs the server base and a login form built from the stored username and
        // password; offline, it is skipped without a message.
        if (NetworkUtils.isConnected(this)){
            new SeriesDetailsTask(new ChristmasCallbacks(this,1), prefManager.buildServerBase(), app.media.util.AppUtils.buildLoginForm(prefManager.getUsername(), prefManager.getPassword())).execute();
        }

        // Resetting the flag to "0" first makes the block run once per time the flag is set. The
        // bar then starts at 0, the live overlays show, and the ticker is posted after 10 ms.
        if (AppSettings.lastCategoryId.equals("1")){
            try {
                AppSettings.lastCategoryId = "0";
                progressLiveTv.setVisibility(View.VISIBLE);
                liveProgress=DEFAULT_VALUE;
                progressLiveTv.setProgress(DEFAULT_VALUE);
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                liveHandler.postDelayed(new ChristmasProgressTicker(this, 2), 10);
            } catch (Exception ignored) {}
        }if (AppSettings.lastSeriesId.equals("1")){
            try {
            AppSettings.lastSeriesId = "0";
            progressMovie.setVisibility(View.VISIBLE);
            movieProgress=DEFAULT_VALUE;
            progressMovie.setProgress(DEFAULT_VALUE);
            findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
            movieHandler.postDelayed(new ChristmasProgressTicker(this, 3), 10);
            } catch (Exception ignored) {}
        }if (AppSettings.lastChannelId.equals("1")){
            try {
            AppSettings.lastChannelId = "0";
            progressSerials.setVisibility(View.VISIBLE);
            serialsProgress=DEFAULT_VALUE;
            progressSerials.setProgress(DEFAULT_VALUE);
            findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
            serialsHandler.postDelayed(new ChristmasProgressTicker(this, 4), 10);
            } catch (Exception ignored) {}
        }

        // Delayed start-up tasks
        delayedTaskHandler.postDelayed(new ChristmasDelayedTask(this, 0), 500);
        delayedTaskHandler.postDelayed(new ChristmasDelayedTask(this, 1), 600);

        // Back press handling
        DeviceUtils.isTvBox(this);
        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 15));

        // On a TV box, focus starts on the live tile so directional navigation has a starting
        // point.
        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.select_live).requestFocus();
        }
    }

    // Handler for fetching Live TV data
    public final void loadLiveTv() {
        // When offline, the bar is hidden so it does not stay stuck, a toast is shown, and no task
        // is created.
        if (!NetworkUtils.isConnected(this)) {
            progressLiveTv.setVisibility(View.GONE);
            Toasty.makeText(this,true,getResources().getString(R.string.err_internet_not_connected),0);
            return;
        }
        new LiveTvTask(this, new ChristmasCallbacks(this, 0)).execute();
    }

    // Handler for fetching Movies data
    public final void loadMovies() {
        if (!NetworkUtils.isConnected(this)) {
            progressMovie.setVisibility(View.GONE);
            Toasty.makeText(this,true,getResources().getString(R.string.err_internet_not_connected),0);
            return;
        }
        // loadMovies and loadSerials build the same task type and differ only in the callback code
        // and the last integer.
        new LoadTask(this, new ChristmasCallbacks(this, 3), 0).execute();
    }

    // Handler for fetching Series data
    public final void loadSerials() {
        if (!NetworkUtils.isConnected(this)) {
            progressSerials.setVisibility(View.GONE);
            Toasty.makeText(this,true,getResources().getString(R.string.err_internet_not_connected),0);
            return;
        }
        new LoadTask(this, new ChristmasCallbacks(this, 2), 1).execute();
    }

    // Method to update snowfall effect based on settings
    public final void updateSnowFall() {
        try {
            SnowfallView snowfallView = findViewById(R.id.view_snow_fall);
            // The flag is set on every flake before startAnimation() when enabling. Disabling
            // clears it without a restart. If snowflakes is null, only the visibility changes.
            if (Boolean.TRUE.equals(((SharedPreferences) prefManager.prefs).getBoolean("switch_snow_fall", false))) {
                if (snowfallView.snowflakes != null) {
                    for (snowfall.Snowflake snowFlake : snowfallView.snowflakes) {
                        snowFlake.shouldRecycleFalling = true;
                    }
                    snowfallView.startAnimation();
                }
            } else {
                if (snowfallView.snowflakes != null) {
                    for (snowfall.Snowflake snowFlake : snowfallView.snowflakes) {
                        snowFlake.shouldRecycleFalling = false;
                    }
                }
            }
            // The setting is read again, so snow shows only when "switch_snow_fall" is true and
            // missing keys default to hidden.
            snowfallView.setVisibility(!Boolean.TRUE.equals(((SharedPreferences) prefManager.prefs).getBoolean("switch_snow_fall", false))
                    ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {}
    }

    // Method to update the label based on dates
    public final void updateDateLabel(Boolean struct, String pref, Boolean setVisible) {
        // Shown when no date exists; otherwise the text is the last_updated string, a space and
        // the stored date.
        String text = "";
        int isUpdate = R.drawable.ic_repeate;
        // Each case touches only its own section's views; an unknown key changes nothing and still
        // reaches the load task below.
        switch (pref) {
            case "date_tv":
                ivTvAutoRenew.setImageResource(Boolean.TRUE.equals(struct) ? R.drawable.ic_file_download : isUpdate);
                tvTvAutoRenew.setText(Boolean.TRUE.equals(struct) ? text : getString(R.string.last_updated) + " " + prefManager.getPrefValue("date_tv"));
                if (Boolean.TRUE.equals(setVisible)) {
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(struct) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(struct) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(struct) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(struct) ? View.VISIBLE : View.GONE);
                }
                // With a stored date and isShimmerHome not FALSE (null included), the shimmer
                // shows; no date always hides it.
                if (Boolean.TRUE.equals(struct) || Boolean.FALSE.equals(prefManager.isShimmerHome())){
                    shimmerLive.setVisibility(View.GONE);
                }else {
                    shimmerLive.setVisibility(View.VISIBLE);
                }
                break;
            case "date_movies":
                ivMovieAutoRenew.setImageResource(Boolean.TRUE.equals(struct) ? R.drawable.ic_file_download : isUpdate);
                tvMovieAutoRenew.setText(Boolean.TRUE.equals(struct) ? text : getString(R.string.last_updated) + " " + prefManager.getPrefValue("date_movies"));
                if (Boolean.TRUE.equals(setVisible)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(struct) ? View.VISIBLE : View.GONE);
                }
                if (Boolean.TRUE.equals(struct) || Boolean.FALSE.equals(prefManager.isShimmerHome())) {
                    shimmerMovie.setVisibility(View.GONE);
                } else {
                    shimmerMovie.setVisibility(View.VISIBLE);
                }
                break;
            case "date_series":
                ivSeriesAutoRenew.setImageResource(Boolean.TRUE.equals(struct) ? R.drawable.ic_file_download : isUpdate);
                tvSeriesAutoRenew.setText(Boolean.TRUE.equals(struct) ? text : getString(R.string.last_updated) + " " + prefManager.getPrefValue("date_series"));
                if (Boolean.TRUE.equals(setVisible)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(struct) ? View.VISIBLE : View.GONE);
                }
                if (Boolean.TRUE.equals(struct) || Boolean.FALSE.equals(prefManager.isShimmerHome())) {
                    shimmerSerials.setVisibility(View.GONE);
                } else {
                    shimmerSerials.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The task starts on every call, so onCreate's three label updates start three of them.
        new ActivityLoadTask(this,0).execute();
    }

    /**
     * A non-empty "date_tv" counts as available. Otherwise the download dialog is shown and false
     * is returned, so callers must stop instead of opening the section.
     */
    public final boolean isTvDataAvailable() {
        if (!prefManager.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        AppUtils.showDownloadDialog(
                this,
                new ChristmasActionCallback(this, 1)
        );
        return false;
    }

    public static void dismissProgressDialog(ChristmasActivity activity) {
        // Null-safe and only acts while showing, so repeated calls do nothing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                // Dialog.dismiss can throw IllegalArgumentException when its window is no longer
                // attached; it is ignored so a late dismiss cannot crash.
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * Skipping when already showing keeps one show matched to one dismiss.
     */
    public static void showProgressDialog(ChristmasActivity activity) {
        // Ensure activity is not finishing before showing the dialog
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending runnable and message, so no ticker or delayed task
        // runs against a destroyed activity.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        serialsHandler.removeCallbacksAndMessages(null);
        delayedTaskHandler.removeCallbacksAndMessages(null);
        try {
            // Closed after the handlers are cleared, so no queued runnable from this class is
            // still pending when the helper closes.
            if (dbHelper != null) dbHelper.close();
        } catch (Exception ignored) {}
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Both checks are always false, so nothing is reloaded here
        if (Boolean.TRUE.equals(Boolean.FALSE)) {
            updateDateLabel(prefManager.getPrefValue("date_tv").isEmpty(), "date_tv", true);
            updateDateLabel(prefManager.getPrefValue("date_movies").isEmpty(), "date_movies", true);
            updateDateLabel(prefManager.getPrefValue("date_series").isEmpty(), "date_series", true);
            updateSnowFall();
        }
        if (Boolean.TRUE.equals(Boolean.FALSE)) {
            // recreate would rebuild the activity and run onCreate again, resetting labels,
            // listeners and flags.
            recreate();
        }
        // The base onResume runs last, after the blocks above.
        super.onResume();
    }
}
