/*
 * Runs a landscape home screen with three content sections, live TV, movies and series, each with
 * a last-updated label, an icon, a progress bar and its own main-thread Handler. onCreate fills
 * the header, hides disabled entries, wires click and long-click listeners by code, and calls
 * setDateState for each section from whether its "date_*" preference is empty. When a section's
 * static AppSettings field equals "1", onCreate resets it to "0" and posts that section's progress
 * runnable. The promptXLogin methods start each section's task only when online, and onDestroy
 * clears all four handlers.
 */
package lantevik.welmetro.activity.ui;

import app.welmetro.callbacks.CallbackRunnable;
import config.AppSettings;
import androidx.activity.EdgeToEdge;
import app.ui.handlers.BlackPantherCallbacks;
import app.ui.handlers.ServerResponseHandler;
import app.ui.handlers.BlackPantherClickListener;
import app.ui.handlers.BlackPantherLongClickListener;
import app.ui.handlers.BlackPantherProgressRunnable;
import app.welmetro.callbacks.DispatchCallbacks;
import app.session.AppStore;
import tasks.LiveTvTask;
import app.tasks.LoadTask;
import app.tasks.SeriesDetailsTask;
import navigation.HomeNavigator;
import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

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
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Home screen of the BlackPanther theme. */
public class BlackPantherActivity extends ActivityHost {

    /**
     * One label, icon and progress bar per section; setDateState writes the labels and icons.
     */
    public TextView tvAutoRenewText, movieAutoRenewText, seriesAutoRenewText;
    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;
    public ProgressBar liveProgressBar, movieProgressBar, seriesProgressBar;
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler seriesHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only for the delayed CallbackRunnable posted at the end of onCreate.
     */
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    /**
     * Reset to 0 whenever a section's flag starts a new run.
     */
    public int liveProgress = 0, movieProgress = 0, seriesProgress = 0;
    /**
     * Built with code 27, the same code RadioActivity uses for its server and credential store.
     */
    public AppStore appStore;
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_black_panther;
    }

    /**
     * Dismiss is wrapped because Dialog.dismiss throws IllegalArgumentException when the dialog's
     * window is no longer attached.
     */
    public static void dismissProgress(BlackPantherActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * Skipped while the activity is finishing or the dialog is already showing, so repeated calls
     * are harmless.
     */
    public static void showProgress(BlackPantherActivity activity) {
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Locks landscape before super.onCreate sets the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        appStore = new AppStore(this, 27);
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
        // Any formatting failure leaves the date label as laid out.
        try {
            ((TextView) findViewById(R.id.iv_app_date)).setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignore) {
        }

        // Only an explicit false hides the radio icon: Boolean.FALSE.equals is false for null, so
        // a null result keeps it visible.
        if (!appStore.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        if (Boolean.FALSE.equals(appStore.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // Codes 0 to 13 each appear once across these fourteen click listeners; long clicks use a
        // separate class with codes 0 to 2.
        findViewById(R.id.iv_file_download).setOnClickListener(new BlackPantherClickListener(this, 5));
        findViewById(R.id.iv_profile_re).setOnClickListener(new BlackPantherClickListener(this, 7));
        findViewById(R.id.iv_profile).setOnClickListener(new BlackPantherClickListener(this, 8));
        findViewById(R.id.iv_settings).setOnClickListener(new BlackPantherClickListener(this, 9));
        findViewById(R.id.select_live).setOnClickListener(new BlackPantherClickListener(this, 10));
        findViewById(R.id.select_movie).setOnClickListener(new BlackPantherClickListener(this, 11));
        findViewById(R.id.select_serials).setOnClickListener(new BlackPantherClickListener(this, 12));
        findViewById(R.id.select_epg).setOnClickListener(new BlackPantherClickListener(this, 13));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new BlackPantherClickListener(this, 0));
        findViewById(R.id.select_catch_up).setOnClickListener(new BlackPantherClickListener(this, 1));
        findViewById(R.id.iv_radio).setOnClickListener(new BlackPantherClickListener(this, 6));
        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new BlackPantherClickListener(this, 2));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new BlackPantherClickListener(this, 3));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new BlackPantherClickListener(this, 4));
        findViewById(R.id.select_live).setOnLongClickListener(new BlackPantherLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new BlackPantherLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new BlackPantherLongClickListener(this, 2));

        // Passing clickable as true also sets each section's overlay views from its stored date on
        // every creation.
        setDateState(appStore.getPrefValue("date_tv").isEmpty(), "date_tv", true);
        setDateState(appStore.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        setDateState(appStore.getPrefValue("date_series").isEmpty(), "date_series", true);

        // Skipped without any message when offline; the response goes to ServerResponseHandler
        // code 1.
        if (NetworkUtils.isConnected(this)) {
            new SeriesDetailsTask(new ServerResponseHandler(this, 1), appStore.buildServerBase(),
                    AppUtils.buildLoginForm(appStore.getUsername(), appStore.getPassword())).execute();
        }

        // Resetting the field to "0" before anything else makes this a one-shot trigger, so a
        // later onCreate will not start the run again. During the run the live overlays are shown,
        // and the progress runnable starts after 10 ms with liveProgress at 0. If anything inside
        // throws, the try swallows it but the field stays reset.
        if (AppSettings.lastCategoryId.equals("1")) {
            try {
                AppSettings.lastCategoryId = "0";
                liveProgressBar.setVisibility(View.VISIBLE);
                liveProgress = 0;
                liveProgressBar.setProgress(0);
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                liveHandler.postDelayed(new BlackPantherProgressRunnable(this, 1), 10L);
            } catch (Exception ignore) {
            }
        }
        // The same one-shot pattern for the movie section, with runnable code 2.
        if (AppSettings.lastSeriesId.equals("1")) {
            try {
                AppSettings.lastSeriesId = "0";
                movieProgressBar.setVisibility(View.VISIBLE);
                movieProgress = 0;
                movieProgressBar.setProgress(0);
                findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                movieHandler.postDelayed(new BlackPantherProgressRunnable(this, 2), 10L);
            } catch (Exception ignore) {
            }
        }
        // The same for the series section, with runnable code 3.
        if (AppSettings.lastChannelId.equals("1")) {
            try {
                AppSettings.lastChannelId = "0";
                seriesProgressBar.setVisibility(View.VISIBLE);
                seriesProgress = 0;
                seriesProgressBar.setProgress(0);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                seriesHandler.postDelayed(new BlackPantherProgressRunnable(this, 3), 10L);
            } catch (Exception ignore) {
            }
        }

        // If this is still pending at destroy time, onDestroy removes it.
        dialogHandler.postDelayed(new CallbackRunnable(2, this), 600L);
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 14));
        // Gives D-pad users a starting focus on the live tile.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, so no progress runnable or
        // delayed dialog callback runs after destroy.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        seriesHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * empty and clickable are compared with Boolean.TRUE.equals, so null acts as false. A null
     * empty gives the updated look with the stored value, and a null clickable leaves the overlays
     * alone. Unknown keys do nothing. For example, an empty date_tv gives the download icon, a
     * blank label and all four live overlays VISIBLE.
     */
    public final void setDateState(Boolean empty, String pref, Boolean clickable) {
        switch (pref) {
            case "date_tv":
                tvAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                // The string resource is joined to the stored value with nothing between them, so
                // any separator must be inside the resource.
                tvAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + appStore.getPrefValue("date_tv"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            case "date_movies":
                movieAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                movieAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + appStore.getPrefValue("date_movies"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            case "date_series":
                seriesAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                seriesAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + appStore.getPrefValue("date_series"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When offline this hides the live progress bar and shows a toast instead of starting the
     * task; otherwise the result goes to handler code 0.
     */
    public final void promptTvLogin() {
        if (!NetworkUtils.isConnected(this)) {
            liveProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LiveTvTask(this, new ServerResponseHandler(this, 0)).execute();
    }

    /**
     * Movies use LoadTask mode 0 with handler code 3, while series below use mode 1 with handler
     * code 2.
     */
    public final void promptMoviesLogin() {
        if (!NetworkUtils.isConnected(this)) {
            movieProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new ServerResponseHandler(this, 3), 0).execute();
    }

    public final void promptSeriesLogin() {
        if (!NetworkUtils.isConnected(this)) {
            seriesProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new ServerResponseHandler(this, 2), 1).execute();
    }

    /**
     * Returns true as soon as a date_tv value exists. Otherwise it shows the download dialog with
     * BlackPantherCallbacks code 1 and returns false, so a false result always comes with the
     * dialog.
     */
    public final boolean isTvDataCached() {
        if (!appStore.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        // This is app.util.AppUtils, not the imported app.media.util.AppUtils used elsewhere in
        // this class.
        app.util.AppUtils.showDownloadDialog(this, new BlackPantherCallbacks(this, 1));
        return false;
    }
}
