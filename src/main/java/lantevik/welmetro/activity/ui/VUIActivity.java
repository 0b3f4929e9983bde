/*
 * Runs the VUI home screen, with live TV, movie and series tiles, auto-renew rows and dimming
 * overlays for sections whose date key is empty. setDateFlag keeps each row's icon and text, and
 * optionally its overlays, in step with "date_tv", "date_movies" and "date_series". All fourteen
 * click targets go to VUIClickListener objects built with an index per view, and the theme has no
 * long-press handling. Downloads start from loadLiveTv, loadMovies and loadSeries with a
 * VUILoadCallback. At start, global AppSettings flags equal to "1" are consumed to start a
 * ProgressAnimator on the matching section's handler. onDestroy clears all handlers.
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
import app.ui.handlers.ProgressAnimator;
import app.ui.handlers.VUICallback;
import app.ui.handlers.VUIClickListener;
import app.ui.handlers.VUILoadCallback;
import app.welmetro.callbacks.CallbackRunnable;
import app.welmetro.callbacks.DispatchCallbacks;
import config.AppSettings;
import navigation.HomeNavigator;
import tasks.LiveTvTask;

/** VUI home theme: live, movie and series tiles with per-section downloads. */
public class VUIActivity extends ActivityHost {

    public static final int FLAG_DEFAULT = 0;
    /**
     * Auto-renew row views in live, movie, series order, as written by setDateFlag.
     */
    public TextView tvAutoRenewText, movieAutoRenewText, seriesAutoRenewText;
    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;
    /**
     * Each section has its own main-looper handler, so each animator runs on the UI thread and can
     * be cancelled on its own.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler seriesHandler = new Handler(Looper.getMainLooper());
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    public ProgressBar liveProgressBar, movieProgressBar, seriesProgressBar;
    /**
     * Progress values paired with liveProgressBar, movieProgressBar and seriesProgressBar.
     * onCreate sets a value to 0 before starting that section's animator.
     */
    public int liveProgress = 0, movieProgress = 0, seriesProgress = 0;
    public AppStore settingsManager;
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_vui;
    }

    /**
     * Static so that code holding only the activity can close the dialog. An
     * IllegalArgumentException from dismiss is swallowed.
     */
    public static void dismissProgressDialog(VUIActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * Shows nothing while the activity is finishing, before the dialog exists, or when it is
     * already visible.
     */
    public static void showProgressDialog(VUIActivity activity) {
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

        settingsManager = new AppStore(this, 27);
        // Has to exist before showProgressDialog or dismissProgressDialog can act, since both skip
        // a null dialog.
        progressDialog = new ProgressDialog(this, true);

        tvAutoRenewText = findViewById(R.id.tv_tv_auto_renew);
        movieAutoRenewText = findViewById(R.id.tv_movie_auto_renew);
        seriesAutoRenewText = findViewById(R.id.tv_series_auto_renew);
        tvAutoRenewIcon = findViewById(R.id.iv_tv_auto_renew);
        movieAutoRenewIcon = findViewById(R.id.iv_movie_auto_renew);
        seriesAutoRenewIcon = findViewById(R.id.iv_series_auto_renew);
        liveProgressBar = findViewById(R.id.pb_live_tv);
        movieProgressBar = findViewById(R.id.pb_movie);
        seriesProgressBar = findViewById(R.id.pb_serials);

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);
        TextView tvAppDate = findViewById(R.id.iv_app_date);
        try {
            // Formatted as abbreviated weekday, day, abbreviated month and four-digit year. A
            // failure is ignored and the view keeps its layout text.
            tvAppDate.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignored) {
        }

        if (!settingsManager.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        // Only an explicit FALSE hides radio, so a null from isRadioEnabled keeps the icon.
        if (Boolean.FALSE.equals(settingsManager.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // The index passed to each listener is what separates the views. The order differs from
        // the Ramadan theme; here, for example, iv_profile_re is 7 and select_epg is 13.
        findViewById(R.id.select_multiple_screen).setOnClickListener(new VUIClickListener(this, 0));
        findViewById(R.id.select_catch_up).setOnClickListener(new VUIClickListener(this, 1));
        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new VUIClickListener(this, 2));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new VUIClickListener(this, 3));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new VUIClickListener(this, 4));
        findViewById(R.id.iv_file_download).setOnClickListener(new VUIClickListener(this, 5));
        findViewById(R.id.iv_radio).setOnClickListener(new VUIClickListener(this, 6));
        findViewById(R.id.iv_profile_re).setOnClickListener(new VUIClickListener(this, 7));
        findViewById(R.id.iv_profile).setOnClickListener(new VUIClickListener(this, 8));
        findViewById(R.id.iv_settings).setOnClickListener(new VUIClickListener(this, 9));
        findViewById(R.id.select_live).setOnClickListener(new VUIClickListener(this, 10));
        findViewById(R.id.select_movie).setOnClickListener(new VUIClickListener(this, 11));
        findViewById(R.id.select_serials).setOnClickListener(new VUIClickListener(this, 12));
        findViewById(R.id.select_epg).setOnClickListener(new VUIClickListener(this, 13));

        // With clickable TRUE the overlays are set too, so sections without a stored date open
        // dimmed.
        setDateFlag(settingsManager.getPrefValue("date_tv").isEmpty(), "date_tv", true);
        setDateFlag(settingsManager.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        setDateFlag(settingsManager.getPrefValue("date_series").isEmpty(), "date_series", true);

        // Skipped offline. The request is built from the stored server base and credentials.
        if (NetworkUtils.isConnected(this)) {
            new SeriesDetailsTask(new VUILoadCallback(this, 3), settingsManager.buildServerBase(),
                    AppUtils.buildLoginForm(settingsManager.getUsername(), settingsManager.getPassword())).execute();
        }

        // Clearing the flag first means the animator is posted at most once per flag, even if a
        // later step throws. The bar is shown at 0, the four live-TV overlays are made visible,
        // and ProgressAnimator index 2 runs after 10 ms.
        if (AppSettings.lastCategoryId.equals("1")) {
            try {
                AppSettings.lastCategoryId = "0";
                liveProgressBar.setVisibility(View.VISIBLE);
                liveProgress = 0;
                liveProgressBar.setProgress(liveProgress);
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                liveHandler.postDelayed(new ProgressAnimator(this, 2), 10);
            } catch (Exception ignored) {
            }
        }
        // Movies follow lastSeriesId and use animator index 3 on movieHandler.
        if (AppSettings.lastSeriesId.equals("1")) {
            try {
                AppSettings.lastSeriesId = "0";
                movieProgressBar.setVisibility(View.VISIBLE);
                movieProgress = 0;
                movieProgressBar.setProgress(movieProgress);
                findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                movieHandler.postDelayed(new ProgressAnimator(this, 3), 10);
            } catch (Exception ignored) {
            }
        }
        // Series follow lastChannelId and use animator index 4 on seriesHandler.
        if (AppSettings.lastChannelId.equals("1")) {
            try {
                AppSettings.lastChannelId = "0";
                seriesProgressBar.setVisibility(View.VISIBLE);
                seriesProgress = 0;
                seriesProgressBar.setProgress(seriesProgress);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                seriesHandler.postDelayed(new ProgressAnimator(this, 4), 10);
            } catch (Exception ignored) {
            }
        }

        // Runs 600 ms after creation unless onDestroy removes it first.
        dialogHandler.postDelayed(new CallbackRunnable(9, this), 600);
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 23));
        // On TV boxes the live tile takes initial focus so that D-pad navigation has a starting
        // point.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // Null removes every queued animator and the delayed callback before the views are torn
        // down.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        seriesHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * An empty stored date shows the download icon and no text; otherwise the repeat icon and the
     * last update. The section's overlays follow only when clickable is TRUE.
     */
    public final void setDateFlag(Boolean empty, String pref, Boolean clickable) {
        // Only TRUE counts as empty, so null is handled as stored. For example, setDateFlag(TRUE,
        // "date_tv", TRUE) gives the download icon, blank text and four visible overlays. With
        // FALSE, it gives ic_repeate, last_updated plus the stored date, and all four overlays
        // hidden.
        boolean none = Boolean.TRUE.equals(empty);
        int overlay = none ? View.VISIBLE : View.GONE;
        String text = none ? "" : getString(R.string.last_updated) + settingsManager.getPrefValue(pref);
        switch (pref) {
            case "date_tv":
                tvAutoRenewIcon.setImageResource(none ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                tvAutoRenewText.setText(text);
                // Any clickable value other than TRUE updates only the icon and text, leaving the
                // overlays as they are.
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
            // Unknown keys change nothing.
            default:
                break;
        }
    }

    public final void loadLiveTv() {
        // Offline, the live bar is hidden and a toast is shown, and the task is not started.
        // loadMovies and loadSeries do the same for their own bars.
        if (!NetworkUtils.isConnected(this)) {
            liveProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        // Callback indices 0, 1, 2 follow the section order. LoadTask gets 0 for movies and 1 for
        // series.
        new LiveTvTask(this, new VUILoadCallback(this, 0)).execute();
    }

    public final void loadMovies() {
        if (!NetworkUtils.isConnected(this)) {
            movieProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new VUILoadCallback(this, 1), 0).execute();
    }

    public final void loadSeries() {
        if (!NetworkUtils.isConnected(this)) {
            seriesProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new VUILoadCallback(this, 2), 1).execute();
    }

    /** True when live TV is stored; otherwise opens the download dialog and returns false. */
    public final boolean isTvDataCached() {
        // Only a non-empty "date_tv" counts. Otherwise the download dialog opens with a
        // VUICallback and the caller gets false.
        if (!settingsManager.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        app.util.AppUtils.showDownloadDialog(this, new VUICallback(this, 0));
        return false;
    }
}
