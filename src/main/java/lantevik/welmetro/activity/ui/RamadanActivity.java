/*
 * Runs the Ramadan home screen: live TV, movie and series tiles, each with an auto-renew row
 * showing either a download icon or the last update date, plus dimming overlays while a section is
 * not stored. updateAutoRenewUi keeps icon, text and overlays in step with the stored "date_tv",
 * "date_movies" and "date_series" values. Clicks and long presses go to RamadanClickListener and
 * RamadanLongClickListener objects built with an index per view, and downloads run through
 * LiveTvTask or LoadTask with a RamadanCallback. At start, each global AppSettings flag equal to
 * "1" is consumed and begins a progress ticker on that section's handler. All handlers are cleared
 * in onDestroy.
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

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;
import app.session.AppStore;
import app.tasks.LoadTask;
import app.tasks.SeriesDetailsTask;
import app.ui.handlers.RamadanActionCallback;
import app.ui.handlers.RamadanCallback;
import app.ui.handlers.RamadanClickListener;
import app.ui.handlers.RamadanLongClickListener;
import app.ui.handlers.RamadanProgressTicker;
import app.welmetro.callbacks.CallbackRunnable;
import app.welmetro.callbacks.DispatchCallbacks;
import config.AppSettings;
import navigation.HomeNavigator;
import tasks.LiveTvTask;

/** Ramadan home theme: the Glossy layout of live, movie and series tiles with per-section downloads. */
public class RamadanActivity extends ActivityHost {

    /**
     * Icon and text of the three auto-renew rows, in live, movie, series order, as updated by
     * updateAutoRenewUi.
     */
    public TextView tvAutoRenewText, movieAutoRenewText, seriesAutoRenewText;
    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;
    /**
     * Each section has its own main-looper handler, so its ticker can be posted and cancelled
     * without touching the other sections.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    public ProgressBar liveTvProgress, moviesProgress, serialsProgress;
    /**
     * Progress values paired with liveTvProgress, moviesProgress and serialsProgress. onCreate
     * resets a value to 0 before starting that section's ticker.
     */
    public int liveProgressValue = 0, movieProgressValue = 0, serialsProgressValue = 0;
    public AppStore prefs;
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_ramadan;
    }

    /**
     * Static so that callers holding only the activity can close the dialog. A dismiss that throws
     * IllegalArgumentException is ignored, leaving the dialog state as it was.
     */
    public static void dismissDialog(RamadanActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * The dialog is not shown while the activity is finishing, or when onCreate has not yet
     * created it. Calling this while the dialog is already visible does nothing.
     */
    public static void showDialog(RamadanActivity activity) {
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        prefs = new AppStore(this, 27);
        // Must be created before anything calls showDialog or dismissDialog, which treat a null
        // dialog as nothing to do.
        progressDialog = new ProgressDialog(this, true);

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
        TextView tvAppDate = findViewById(R.id.iv_app_date);
        try {
            tvAppDate.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignored) {
        }

        if (!prefs.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        if (Boolean.FALSE.equals(prefs.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        // This theme always hides the notifications icon, whatever the stored settings say.
        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // Every listener receives its own index, and that index is all it gets to tell the views
        // apart. Changing a number here changes what that view does.
        findViewById(R.id.select_epg).setOnClickListener(new RamadanClickListener(this, 0));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new RamadanClickListener(this, 1));
        findViewById(R.id.select_catch_up).setOnClickListener(new RamadanClickListener(this, 2));
        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new RamadanClickListener(this, 3));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new RamadanClickListener(this, 4));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new RamadanClickListener(this, 5));
        findViewById(R.id.iv_file_download).setOnClickListener(new RamadanClickListener(this, 6));
        findViewById(R.id.iv_radio).setOnClickListener(new RamadanClickListener(this, 7));
        findViewById(R.id.iv_profile).setOnClickListener(new RamadanClickListener(this, 8));
        findViewById(R.id.iv_profile_re).setOnClickListener(new RamadanClickListener(this, 9));
        findViewById(R.id.iv_settings).setOnClickListener(new RamadanClickListener(this, 10));
        findViewById(R.id.select_live).setOnClickListener(new RamadanClickListener(this, 11));
        findViewById(R.id.select_movie).setOnClickListener(new RamadanClickListener(this, 12));
        findViewById(R.id.select_serials).setOnClickListener(new RamadanClickListener(this, 13));
        // Long-press indices 0, 1, 2 follow the section order live, movie, series.
        findViewById(R.id.select_live).setOnLongClickListener(new RamadanLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new RamadanLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new RamadanLongClickListener(this, 2));

        // Called with clickable TRUE, so the overlays are set as well as the icon and text. An
        // unstored section therefore starts dimmed.
        updateAutoRenewUi(prefs.getPrefValue("date_tv").isEmpty(), "date_tv", true);
        updateAutoRenewUi(prefs.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        updateAutoRenewUi(prefs.getPrefValue("date_series").isEmpty(), "date_series", true);

        // The details request runs only with a connection. It uses the server base and a login
        // form built from the stored username and password.
        if (NetworkUtils.isConnected(this)) {
            new SeriesDetailsTask(new RamadanCallback(this, 3), prefs.buildServerBase(),
                    AppUtils.buildLoginForm(prefs.getUsername(), prefs.getPassword())).execute();
        }

        // The flag is reset to "0" before any view work, so the ticker starts at most once per
        // flag even if a later step throws. The bar is made visible at 0, all four live-TV
        // overlays are shown, and RamadanProgressTicker index 2 is posted after 10 ms. Any
        // exception is swallowed with the flag already cleared.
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
                liveHandler.postDelayed(new RamadanProgressTicker(this, 2), 10);
            } catch (Exception ignored) {
            }
        }
        // The movie section is driven by lastSeriesId and uses ticker index 3 on movieHandler.
        if (AppSettings.lastSeriesId.equals("1")) {
            try {
                AppSettings.lastSeriesId = "0";
                moviesProgress.setVisibility(View.VISIBLE);
                movieProgressValue = 0;
                moviesProgress.setProgress(movieProgressValue);
                findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                movieHandler.postDelayed(new RamadanProgressTicker(this, 3), 10);
            } catch (Exception ignored) {
            }
        }
        // The series section is driven by lastChannelId and uses ticker index 4 on serialsHandler.
        if (AppSettings.lastChannelId.equals("1")) {
            try {
                AppSettings.lastChannelId = "0";
                serialsProgress.setVisibility(View.VISIBLE);
                serialsProgressValue = 0;
                serialsProgress.setProgress(serialsProgressValue);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                serialsHandler.postDelayed(new RamadanProgressTicker(this, 4), 10);
            } catch (Exception ignored) {
            }
        }

        // Runs 600 ms after creation unless onDestroy removes it first.
        dialogHandler.postDelayed(new CallbackRunnable(7, this), 600);
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 21));
        // On TV boxes the live tile takes initial focus so that D-pad navigation has a starting
        // point.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // Null clears every pending ticker and the delayed callback, so none of them run against a
        // destroyed activity.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        serialsHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * An empty stored date shows the download icon and no text; otherwise the repeat icon and the
     * last update. The section's overlays follow only when clickable is TRUE.
     */
    public final void updateAutoRenewUi(Boolean empty, String pref, Boolean clickable) {
        // Only an explicit TRUE counts as empty, so a null argument is treated as stored. For
        // example, updateAutoRenewUi(TRUE, "date_movies", TRUE) shows ic_file_download, blank text
        // and a visible vw_movie. With FALSE, it shows ic_repeate, the last_updated string
        // followed by the stored date, and hides vw_movie.
        boolean none = Boolean.TRUE.equals(empty);
        int overlay = none ? View.VISIBLE : View.GONE;
        String text = none ? "" : getString(R.string.last_updated) + prefs.getPrefValue(pref);
        switch (pref) {
            case "date_tv":
                tvAutoRenewIcon.setImageResource(none ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                tvAutoRenewText.setText(text);
                // With clickable other than TRUE, only the icon and text change and the overlays
                // keep their current visibility.
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_live_tv).setVisibility(overlay);
                    findViewById(R.id.vw_live_epg).setVisibility(overlay);
                    findViewById(R.id.vw_catch_up).setVisibility(overlay);
                    findViewById(R.id.vw_multiple_screen).setVisibility(overlay);
                }
                break;
            case "date_movies":
                movieAutoRenewIcon.setImageResource(none ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                movieAutoRenewText.setText(text);
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_movie).setVisibility(overlay);
                }
                break;
            case "date_series":
                seriesAutoRenewIcon.setImageResource(none ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                seriesAutoRenewText.setText(text);
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_serials).setVisibility(overlay);
                }
                break;
            // Keys other than the three date keys change nothing.
            default:
                break;
        }
    }

    public final void loadLiveTv() {
        // With no connection, the live bar is hidden, a toast is shown and no task starts.
        // loadMovies and loadSerials follow the same steps for their own bars.
        if (!NetworkUtils.isConnected(this)) {
            liveTvProgress.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        // Live TV uses its own task. Movies and series below share LoadTask, with 0 for movies and
        // 1 for series, each paired with its own RamadanCallback index.
        new LiveTvTask(this, new RamadanCallback(this, 1)).execute();
    }

    public final void loadMovies() {
        if (!NetworkUtils.isConnected(this)) {
            moviesProgress.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new RamadanCallback(this, 0), 0).execute();
    }

    public final void loadSerials() {
        if (!NetworkUtils.isConnected(this)) {
            serialsProgress.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new RamadanCallback(this, 4), 1).execute();
    }

    /** True when live TV is stored; otherwise opens the download dialog and returns false. */
    public final boolean isTvDataCached() {
        // Stored means only that "date_tv" is non-empty. The callers of this check decide what to
        // open when it returns true.
        if (!prefs.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        app.util.AppUtils.showDownloadDialog(this, new RamadanActionCallback(this, 1));
        return false;
    }
}
