/*
 * A landscape home screen with three content sections: live TV, movies and serials. onCreate looks
 * up the views and attaches numbered click and long-click listener objects. It marks each
 * section's freshness from a stored date string and starts a details task when the device is
 * online. For each AppSettings flag that reads "1", it also starts a progress animation. The load
 * methods check connectivity before starting a task whose GlossyCallback code tells the callback
 * which section finished. The three section handlers and the ad handler share the main looper, and
 * onDestroy clears them all before closing the database helper.
 */
package lantevik.welmetro.activity.ui;

import app.welmetro.callbacks.CallbackRunnable;
import config.AppSettings;
import androidx.activity.EdgeToEdge;
import app.ui.handlers.GlossyActionCallback;
import app.ui.handlers.GlossyCallback;
import app.ui.handlers.GlossyClickListener;
import app.ui.handlers.GlossyLongClickListener;
import app.welmetro.callbacks.DispatchCallbacks;
import app.ui.handlers.GlossyProgressRunnable;
import app.session.AppStore;
import tasks.LiveTvTask;
import app.tasks.LoadTask;
import app.tasks.SeriesDetailsTask;
import navigation.HomeNavigator;
import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import lantevik.welmetro.utils.helper.DatabaseHelper;

public class GlossyActivity extends ActivityHost {

    public TextView tvAutoRenewText;
    public TextView movieAutoRenewText;
    public TextView seriesAutoRenewText;
    public ImageView tvAutoRenewIcon;
    public ImageView movieAutoRenewIcon;
    public ImageView seriesAutoRenewIcon;
    /**
     * Each section posts its GlossyProgressRunnable on its own main-looper handler, and onDestroy
     * clears every handler, so a pending runnable cannot touch views after teardown.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    /**
     * Private because only onCreate posts to it, once, and only onDestroy clears it.
     */
    private final Handler interstitialAdHandler = new Handler(Looper.getMainLooper());
    public ProgressBar liveTvProgress;
    public ProgressBar moviesProgress;
    public ProgressBar serialsProgress;
    /**
     * Section progress counters start at 0, and onCreate resets one to 0 before starting that
     * section's animation.
     */
    public int liveProgressValue = 0;
    public int movieProgressValue = 0;
    public int serialsProgressValue = 0;
    public DatabaseHelper loader;
    public AppStore prefs;
    /**
     * Created in onCreate; until then both static dialog helpers see null and do nothing.
     */
    public ProgressDialog progressDialog;

    /**
     * onCreate looks up views only after super.onCreate returns, so every id it queries must exist
     * in this layout.
     */
    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_glossy;
    }

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Dismisses only a dialog that exists and is showing. An IllegalArgumentException from dismiss
     * is swallowed, so a failed dismiss never reaches the caller.
     */
    public static void dismissProgressDialog(GlossyActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // ignore
            }
        }
    }

    /**
     * Skips a finishing activity, a missing dialog and one already visible, so repeated calls
     * never show it twice.
     */
    public static void showProgressDialog(GlossyActivity activity) {
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        // Inset handling for the root background view goes through DispatchCallbacks with code 0.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        int bgResId = HomeNavigator.getThemeBackground(this);
        findViewById(R.id.theme_bg).setBackgroundResource(bgResId);

        // Initialize AppStore and DatabaseHelper
        prefs = new AppStore(this, 27);
        loader = new DatabaseHelper(this);

        // Initialize ProgressDialog
        progressDialog = new ProgressDialog(this, Boolean.TRUE);

        // These six views and the three progress bars must be assigned before the
        // updateAutoRenewUi calls below, which dereference them without null checks.
        tvAutoRenewText = findViewById(R.id.tv_tv_auto_renew);
        movieAutoRenewText = findViewById(R.id.tv_movie_auto_renew);
        seriesAutoRenewText = findViewById(R.id.tv_series_auto_renew);

        tvAutoRenewIcon = findViewById(R.id.iv_tv_auto_renew);
        movieAutoRenewIcon = findViewById(R.id.iv_movie_auto_renew);
        seriesAutoRenewIcon = findViewById(R.id.iv_series_auto_renew);

        liveTvProgress = findViewById(R.id.pb_live_tv);
        moviesProgress = findViewById(R.id.pb_movie);
        serialsProgress = findViewById(R.id.pb_serials);

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);

        if (!prefs.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        // Boolean.FALSE.equals hides the radio icon only on an explicit false; a null result
        // leaves it visible.
        if (Boolean.FALSE.equals(prefs.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        // Notifications stay hidden regardless of any preference.
        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // Each click listener gets this activity plus an integer code. The fourteen views use
        // codes 0 to 13, each once, and the listener picks its action from the code.
        findViewById(R.id.iv_file_download).setOnClickListener(new GlossyClickListener(this, 5));
        findViewById(R.id.iv_profile_re).setOnClickListener(new GlossyClickListener(this, 7));
        findViewById(R.id.iv_profile).setOnClickListener(new GlossyClickListener(this, 8));
        findViewById(R.id.iv_settings).setOnClickListener(new GlossyClickListener(this, 9));
        findViewById(R.id.select_live).setOnClickListener(new GlossyClickListener(this, 10));
        findViewById(R.id.select_movie).setOnClickListener(new GlossyClickListener(this, 11));
        findViewById(R.id.select_serials).setOnClickListener(new GlossyClickListener(this, 12));
        findViewById(R.id.select_epg).setOnClickListener(new GlossyClickListener(this, 13));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new GlossyClickListener(this, 0));
        findViewById(R.id.select_catch_up).setOnClickListener(new GlossyClickListener(this, 1));
        findViewById(R.id.iv_radio).setOnClickListener(new GlossyClickListener(this, 6));
        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new GlossyClickListener(this, 2));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new GlossyClickListener(this, 3));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new GlossyClickListener(this, 4));

        // Only the three section cards get long-click listeners, coded 0, 1 and 2 in the order
        // live, movie, serials.
        findViewById(R.id.select_live).setOnLongClickListener(new GlossyLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new GlossyLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new GlossyLongClickListener(this, 2));

        // An empty stored date passes true. The section then shows the download icon and empty
        // text, and with clickable true its overlay views become visible. Any non-empty date gives
        // the repeat icon, the last-updated text and hidden overlays.
        updateAutoRenewUi(prefs.getPrefValue("date_tv").isEmpty(), "date_tv", true);
        updateAutoRenewUi(prefs.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        updateAutoRenewUi(prefs.getPrefValue("date_series").isEmpty(), "date_series", true);

        TextView tvAppDate = findViewById(R.id.iv_app_date);
        // If formatting fails, the date label keeps whatever the layout gave it.
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
            tvAppDate.setText(simpleDateFormat.format(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            // ignore
        }

        // Runs only when online, building the server base and a login form from the stored
        // username and password; the result goes to GlossyCallback code 1.
        if (NetworkUtils.isConnected(this)) {
            new SeriesDetailsTask(new GlossyCallback(this, 1), prefs.buildServerBase(),
                    AppUtils.buildLoginForm(prefs.getUsername(), prefs.getPassword())).execute();
        }

        // The flag is set back to "0" before the animation starts, so the section reloads only on
        // the first creation after it was set. The live section shows four overlay views, while
        // movies and serials show one each.
        if (AppSettings.lastCategoryId.equals("1")) {
            try {
                AppSettings.lastCategoryId = "0";
                liveTvProgress.setVisibility(View.VISIBLE);
                liveProgressValue = 0;
                liveTvProgress.setProgress(liveProgressValue);
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                liveHandler.postDelayed(new GlossyProgressRunnable(this, 1), 10L);
            } catch (Exception e) {
                // ignore
            }
        }

        // lastSeriesId drives the movies section here, with runnable code 2.
        if (AppSettings.lastSeriesId.equals("1")) {
            try {
                AppSettings.lastSeriesId = "0";
                moviesProgress.setVisibility(View.VISIBLE);
                movieProgressValue = 0;
                moviesProgress.setProgress(movieProgressValue);
                findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                movieHandler.postDelayed(new GlossyProgressRunnable(this, 2), 10L);
            } catch (Exception e) {
                // ignore
            }
        }

        // lastChannelId drives the serials section, with runnable code 3.
        if (AppSettings.lastChannelId.equals("1")) {
            try {
                AppSettings.lastChannelId = "0";
                serialsProgress.setVisibility(View.VISIBLE);
                serialsProgressValue = 0;
                serialsProgress.setProgress(serialsProgressValue);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                serialsHandler.postDelayed(new GlossyProgressRunnable(this, 3), 10L);
            } catch (Exception e) {
                // ignore
            }
        }

        // CallbackRunnable code 3 runs 600 ms after creation unless onDestroy removes it first.
        interstitialAdHandler.postDelayed(new CallbackRunnable(3, this), 600L);

        DeviceUtils.isTvBox(this);

        // The greeting and expiry lines are filled only when isTimeFormat24 returns true;
        // otherwise both views keep their layout text.
        if (prefs.isTimeFormat24()) {
            ((TextView) findViewById(R.id.tv_user_name)).setText(
                    AppUtils.getGreeting(this) + " " + prefs.getPrefValue("any_name"));
            // exp_date is read straight from the underlying SharedPreferences with default "0",
            // then formatted by FormatUtils with the "MMMM dd, yyyy" pattern.
            String expDateStr = getString(R.string.expiration) + " " + FormatUtils.convertIntToDate(((android.content.SharedPreferences) prefs.prefs).getString("exp_date", "0"), "MMMM dd, yyyy");
            ((TextView) findViewById(R.id.tv_exp_date)).setText(expDateStr);
        }

        ScreenBackCallback callback = new ScreenBackCallback(this, 16);
        // Registering with this activity as lifecycle owner removes the back callback
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

        // On TV boxes, focus the live TV card.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    /**
     * Handles only the three date keys and ignores any other key. Boolean.TRUE.equals treats a
     * null flag as false, so null empty picks the non-empty branch and null clickable leaves
     * overlays alone. With clickable false, only the icon and text change.
     */
    public final void updateAutoRenewUi(Boolean empty, String pref, Boolean clickable) {
        switch (pref) {
            case "date_tv":
                tvAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                // The resource string and the stored date are joined with no separator, so any
                // spacing must come from the string resource.
                tvAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + prefs.getPrefValue("date_tv"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            case "date_movies":
                movieAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                movieAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + prefs.getPrefValue("date_movies"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            case "date_series":
                seriesAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                seriesAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + prefs.getPrefValue("date_series"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When offline, the progress bar is hidden and a toast is shown, and no task starts, so the
     * section's callback never runs. When online, LiveTvTask reports to GlossyCallback code 0.
     */
    public final void loadLiveTv() {
        if (!NetworkUtils.isConnected(GlossyActivity.this)) {
            liveTvProgress.setVisibility(View.GONE);
            Toasty.makeText(GlossyActivity.this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }

        new LiveTvTask(this, new GlossyCallback(this, 0)).execute();
    }

    public final void loadMovies() {
        if (!NetworkUtils.isConnected(GlossyActivity.this)) {
            moviesProgress.setVisibility(View.GONE);
            Toasty.makeText(GlossyActivity.this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }

        // LoadTask mode 0 serves movies and reports to callback code 3; serials below use mode 1
        // and callback code 2.
        new LoadTask(this, new GlossyCallback(this, 3), 0).execute();
    }

    public final void loadSerials() {
        if (!NetworkUtils.isConnected(GlossyActivity.this)) {
            serialsProgress.setVisibility(View.GONE);
            Toasty.makeText(GlossyActivity.this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }

        new LoadTask(this, new GlossyCallback(this, 2), 1).execute();
    }

    /**
     * Returns true as soon as a live TV date is stored. Otherwise it opens the download dialog
     * with GlossyActionCallback code 0 and returns false, so callers should stop and let the
     * dialog's action take over.
     */
    public final boolean isTvDataCached() {
        if (!prefs.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        app.util.AppUtils.showDownloadDialog(GlossyActivity.this, new GlossyActionCallback(this, 0));
        return false;
    }

    @Override
    public final void onDestroy() {
        // Handlers are cleared before the helper is closed, so no delayed runnable can reach a
        // closed helper. Close failures are ignored so super.onDestroy always runs.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        serialsHandler.removeCallbacksAndMessages(null);
        interstitialAdHandler.removeCallbacksAndMessages(null);
        try {
            if (loader != null) {
                loader.close();
            }
        } catch (Exception e) {
            // ignore
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        if (Boolean.TRUE.equals(Boolean.FALSE)) {
            recreate();
        }
        super.onResume();
    }
}
