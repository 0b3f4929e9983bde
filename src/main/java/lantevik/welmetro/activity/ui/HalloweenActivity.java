/*
 * Builds the landscape home screen of the Halloween theme. onCreate wires views and click
 * handlers, hides disabled icons and shows each section's state from the stored date_tv,
 * date_movies and date_series values. loadLiveTv, loadMovies and loadSerials check the network and
 * start a task whose results come back to a HalloweenCallbacks instance for this activity.
 * Progress bars and their counters are public so the handler objects can drive them. Delayed work
 * runs on four main-thread handlers that onDestroy cancels, and updateAutoRenewState keeps a
 * section's icon, caption and overlays in step with whether its date is stored.
 */
package lantevik.welmetro.activity.ui;

import app.welmetro.callbacks.CallbackRunnable;
import config.AppSettings;
import androidx.activity.EdgeToEdge;
import app.ui.handlers.HalloweenActions;
import app.ui.handlers.HalloweenCallbacks;
import app.ui.handlers.HalloweenClickListener;
import app.ui.handlers.HalloweenLongClickListener;
import app.ui.handlers.HalloweenProgressTask;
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

/** Home screen of the Halloween theme. */
public class HalloweenActivity extends ActivityHost {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Public so the handler classes built with this activity can reach them; they are assigned in
     * onCreate after super.onCreate, so they are null before that.
     */
    public TextView tvAutoRenewText, movieAutoRenewText, seriesAutoRenewText;
    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;
    public ProgressBar liveProgressBar, movieProgressBar, serialsProgressBar;
    /**
     * Every handler posts to the main looper, so its runnables may touch views; onDestroy clears
     * each of them.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    /**
     * Private, unlike the other three; it only carries the CallbackRunnable posted at the end of
     * onCreate.
     */
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    /**
     * Each counter is reset to 0 in onCreate together with its bar's progress, just before the
     * matching HalloweenProgressTask is posted.
     */
    public int liveProgressCount = 0, movieProgressCount = 0, serialsProgressCount = 0;
    /**
     * Created in onCreate and read by updateAutoRenewState, the load methods and isContentReady
     * for stored dates, feature flags and login details.
     */
    public AppStore settingsManager;
    /**
     * Created once in onCreate; shown and dismissed only through the two static helpers below,
     * which both tolerate a null dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_halloween;
    }

    /**
     * Does nothing unless the dialog exists and is on screen. dismiss can throw
     * IllegalArgumentException when the dialog's window is no longer attached, for example after
     * the activity has gone away, and that case is swallowed.
     */
    public static void dismissProgressDialog(HalloweenActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * Skips a finishing activity, a null dialog and a dialog already showing, so a repeated call
     * does not show it a second time.
     */
    public static void showProgressDialog(HalloweenActivity activity) {
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before anything else runs. Every findViewById below runs after
        // super.onCreate, so the layout must be in place by then.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Insets for the root theme_bg view go through DispatchCallbacks mode 0, and the same view
        // then gets the background that HomeNavigator picks for the current theme.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        // The store must exist before updateAutoRenewState and the network request below, because
        // both read from it.
        settingsManager = new AppStore(this, 27);
        progressDialog = new ProgressDialog(this, true);

        tvAutoRenewText = findViewById(R.id.tv_tv_auto_renew);
        movieAutoRenewText = findViewById(R.id.tv_movie_auto_renew);
        seriesAutoRenewText = findViewById(R.id.tv_series_auto_renew);
        tvAutoRenewIcon = findViewById(R.id.iv_tv_auto_renew);
        movieAutoRenewIcon = findViewById(R.id.iv_movie_auto_renew);
        seriesAutoRenewIcon = findViewById(R.id.iv_series_auto_renew);
        liveProgressBar = findViewById(R.id.pb_live_tv);
        movieProgressBar = findViewById(R.id.pb_movie);
        serialsProgressBar = findViewById(R.id.pb_serials);

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);
        // Any failure here, such as the view not being a TextView, leaves the date text as the
        // layout set it. Day and month names follow the device's default locale.
        try {
            ((TextView) findViewById(R.id.iv_app_date)).setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignore) {
        }

        // The download icon stays only when downloads are enabled. Radio is hidden only on an
        // explicit FALSE, so a null flag keeps it visible. The notifications icon is hidden
        // unconditionally on this screen.
        if (!settingsManager.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        if (Boolean.FALSE.equals(settingsManager.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // Each view gets its own HalloweenClickListener, and the int selects the action. The three
        // main tiles also get long-click modes 0 to 2.
        findViewById(R.id.select_epg).setOnClickListener(new HalloweenClickListener(this, 0));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new HalloweenClickListener(this, 1));
        findViewById(R.id.select_catch_up).setOnClickListener(new HalloweenClickListener(this, 2));
        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new HalloweenClickListener(this, 3));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new HalloweenClickListener(this, 4));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new HalloweenClickListener(this, 5));
        findViewById(R.id.iv_file_download).setOnClickListener(new HalloweenClickListener(this, 6));
        findViewById(R.id.iv_radio).setOnClickListener(new HalloweenClickListener(this, 7));
        findViewById(R.id.iv_profile).setOnClickListener(new HalloweenClickListener(this, 8));
        findViewById(R.id.iv_profile_re).setOnClickListener(new HalloweenClickListener(this, 9));
        findViewById(R.id.iv_settings).setOnClickListener(new HalloweenClickListener(this, 10));
        findViewById(R.id.select_live).setOnClickListener(new HalloweenClickListener(this, 11));
        findViewById(R.id.select_movie).setOnClickListener(new HalloweenClickListener(this, 12));
        findViewById(R.id.select_serials).setOnClickListener(new HalloweenClickListener(this, 13));
        findViewById(R.id.select_live).setOnLongClickListener(new HalloweenLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new HalloweenLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new HalloweenLongClickListener(this, 2));

        // An empty stored date means the section has no saved load. That section then shows the
        // download icon and its overlay views, while a stored date shows the repeat icon and the
        // last-updated caption.
        updateAutoRenewState(settingsManager.getPrefValue("date_tv").isEmpty(), "date_tv", true);
        updateAutoRenewState(settingsManager.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        updateAutoRenewState(settingsManager.getPrefValue("date_series").isEmpty(), "date_series", true);

        // Runs only when online. The request sends a login form built from the stored username and
        // password to the stored server base, and its results arrive in HalloweenCallbacks mode 1.
        if (NetworkUtils.isConnected(this)) {
            new SeriesDetailsTask(new HalloweenCallbacks(this, 1), settingsManager.buildServerBase(),
                    AppUtils.buildLoginForm(settingsManager.getUsername(), settingsManager.getPassword())).execute();
        }

        // A value of "1" in these shared settings asks for a progress run on entry. Resetting it
        // to "0" first makes it a one-shot flag, so a later onCreate does not repeat the run.
        // lastCategoryId drives the live TV bar, lastSeriesId the movie bar and lastChannelId the
        // series bar.
        if (AppSettings.lastCategoryId.equals("1")) {
            try {
                AppSettings.lastCategoryId = "0";
                liveProgressBar.setVisibility(View.VISIBLE);
                liveProgressCount = 0;
                liveProgressBar.setProgress(0);
                // The live section's four overlay views are forced visible while its bar runs.
                // This matches the state updateAutoRenewState gives a section with no stored date.
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                // Posting with a 10 ms delay makes the task run only after onCreate returns.
                // liveHandler owns the post, so onDestroy can cancel it.
                liveHandler.postDelayed(new HalloweenProgressTask(this, 2), 10L);
            } catch (Exception ignore) {
            }
        }
        if (AppSettings.lastSeriesId.equals("1")) {
            try {
                AppSettings.lastSeriesId = "0";
                movieProgressBar.setVisibility(View.VISIBLE);
                movieProgressCount = 0;
                movieProgressBar.setProgress(0);
                findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                movieHandler.postDelayed(new HalloweenProgressTask(this, 3), 10L);
            } catch (Exception ignore) {
            }
        }
        if (AppSettings.lastChannelId.equals("1")) {
            try {
                AppSettings.lastChannelId = "0";
                serialsProgressBar.setVisibility(View.VISIBLE);
                serialsProgressCount = 0;
                serialsProgressBar.setProgress(0);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                serialsHandler.postDelayed(new HalloweenProgressTask(this, 4), 10L);
            } catch (Exception ignore) {
            }
        }

        // CallbackRunnable mode 4 runs for this activity 600 ms after creation, unless onDestroy
        // removes it first.
        dialogHandler.postDelayed(new CallbackRunnable(4, this), 600L);
        // Registered with this activity as lifecycle owner, so the back callback is dropped when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 17));
        // On a TV box, focus starts on the live TV tile so remote navigation has a starting point.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending runnable and message of each handler. Because of
        // this, no progress task or delayed dialog work touches views after destruction.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        serialsHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Updates the one section named by its preference key; any other key changes nothing. A null
     * empty or clickable counts as false through Boolean.TRUE.equals. clickable gates only the
     * overlay views, so passing false updates the icon and caption and leaves the overlays alone.
     * For example, with date_movies stored and empty false, the movie icon becomes ic_repeate and
     * the caption is the last_updated string followed by that stored value.
     */
    public final void updateAutoRenewState(Boolean empty, String pref, Boolean clickable) {
        switch (pref) {
            case "date_tv":
                tvAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                // The caption re-reads the preference instead of receiving it, so it shows
                // whatever is stored at the moment of the call.
                tvAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + settingsManager.getPrefValue("date_tv"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            case "date_movies":
                movieAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                movieAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + settingsManager.getPrefValue("date_movies"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            case "date_series":
                seriesAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                seriesAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + settingsManager.getPrefValue("date_series"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offline, this hides the live bar and shows a toast instead of starting a task. Online, it
     * starts a LiveTvTask that reports to HalloweenCallbacks mode 0.
     */
    public final void loadLiveTv() {
        if (!NetworkUtils.isConnected(this)) {
            liveProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LiveTvTask(this, new HalloweenCallbacks(this, 0)).execute();
    }

    /**
     * Uses the same network check as loadLiveTv. LoadTask with type 0 reports to
     * HalloweenCallbacks mode 3.
     */
    public final void loadMovies() {
        if (!NetworkUtils.isConnected(this)) {
            movieProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new HalloweenCallbacks(this, 3), 0).execute();
    }

    /**
     * Starts LoadTask type 1 with HalloweenCallbacks mode 2. Offline, it only hides the series bar
     * and shows the toast.
     */
    public final void loadSerials() {
        if (!NetworkUtils.isConnected(this)) {
            serialsProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new HalloweenCallbacks(this, 2), 1).execute();
    }

    /**
     * Only the live TV date is checked. A non-empty date_tv returns true at once, even if movies
     * or series were never loaded. Otherwise the download dialog opens with HalloweenActions mode
     * 1 and the caller gets false.
     */
    public final boolean isContentReady() {
        if (!settingsManager.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        app.util.AppUtils.showDownloadDialog(this, new HalloweenActions(this, 1));
        return false;
    }
}
