/*
 * Builds the landscape home screen of the OneUI theme. onCreate wires views and click handlers and
 * reflects the stored date_tv, date_movies and date_series values through updateAutoRenewUi. It
 * also starts the series-details request when online and schedules a CallbackRunnable.
 * clearTvCache, clearMovieCache and clearSeriesCache each check the network and start a load task
 * that reports to an OneUiRequestCallback for this activity. The public bars, counters and
 * handlers are there for the handler classes, and onDestroy clears the pending work of all four
 * handlers.
 */
package lantevik.welmetro.activity.ui;

import app.welmetro.callbacks.CallbackRunnable;
import androidx.activity.EdgeToEdge;
import app.ui.handlers.ActivityLongClickListener;
import app.ui.handlers.MenuActionHandler;
import app.ui.handlers.OneUIClickListener;
import app.ui.handlers.OneUiRequestCallback;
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

/** Home screen of the OneUI theme; first, second and third are the live TV, movies and series bars. */
public class OneUIActivity extends ActivityHost {

    public static final int requestCode = 0;
    /**
     * Public so the handler classes built with this activity can reach them; set in onCreate after
     * super.onCreate.
     */
    public TextView tvAutoRenewText, movieAutoRenewText, seriesAutoRenewText;
    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;
    public ProgressBar firstProgressBar, secondProgressBar, thirdProgressBar;
    /**
     * Main-looper handlers, so posted work may update views; each is cleared in onDestroy.
     */
    public final Handler firstHandler = new Handler(Looper.getMainLooper());
    public final Handler secondHandler = new Handler(Looper.getMainLooper());
    public final Handler thirdHandler = new Handler(Looper.getMainLooper());
    /**
     * Private; holds only the delayed CallbackRunnable posted by onCreate.
     */
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    /**
     * Public counters for the handler classes; this class never changes them after their initial
     * 0.
     */
    public int firstProgress = 0, secondProgress = 0, thirdProgress = 0;
    /**
     * Must be created before updateAutoRenewUi and the network request in onCreate, which both
     * read it.
     */
    public AppStore store;
    /**
     * Created once in onCreate and shown or hidden only through the two static helpers, which
     * handle a null dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_one_ui;
    }

    /**
     * Only a visible, non-null dialog is dismissed. IllegalArgumentException from a dialog whose
     * window is already detached is swallowed.
     */
    public static void dismissProgressDialog(OneUIActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * Skipped for a finishing activity, a missing dialog, or one already on screen.
     */
    public static void showProgressDialog(OneUIActivity activity) {
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before anything else. The lookups below assume super.onCreate has
        // put the layout in place.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Insets of theme_bg go to DispatchCallbacks mode 0, and the same view takes the theme
        // background from HomeNavigator.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        store = new AppStore(this, 27);
        progressDialog = new ProgressDialog(this, true);

        tvAutoRenewText = findViewById(R.id.tv_tv_auto_renew);
        movieAutoRenewText = findViewById(R.id.tv_movie_auto_renew);
        seriesAutoRenewText = findViewById(R.id.tv_series_auto_renew);
        tvAutoRenewIcon = findViewById(R.id.iv_tv_auto_renew);
        movieAutoRenewIcon = findViewById(R.id.iv_movie_auto_renew);
        seriesAutoRenewIcon = findViewById(R.id.iv_series_auto_renew);
        firstProgressBar = findViewById(R.id.pb_live_tv);
        secondProgressBar = findViewById(R.id.pb_movie);
        thirdProgressBar = findViewById(R.id.pb_serials);

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);
        // If formatting or the cast fails, the date view keeps its layout text; names follow the
        // default locale.
        try {
            ((TextView) findViewById(R.id.iv_app_date)).setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignore) {
        }

        // Download shows only when enabled. Radio hides only on an explicit FALSE, so null leaves
        // it visible. Notifications are always hidden.
        if (!store.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        if (Boolean.FALSE.equals(store.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // Each OneUIClickListener mode selects one action for its view. The live, movie and series
        // tiles also get ActivityLongClickListener modes 0 to 2.
        findViewById(R.id.select_multiple_screen).setOnClickListener(new OneUIClickListener(this, 0));
        findViewById(R.id.select_catch_up).setOnClickListener(new OneUIClickListener(this, 1));
        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new OneUIClickListener(this, 2));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new OneUIClickListener(this, 3));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new OneUIClickListener(this, 4));
        findViewById(R.id.iv_file_download).setOnClickListener(new OneUIClickListener(this, 5));
        findViewById(R.id.iv_radio).setOnClickListener(new OneUIClickListener(this, 6));
        findViewById(R.id.iv_profile).setOnClickListener(new OneUIClickListener(this, 7));
        findViewById(R.id.iv_profile_re).setOnClickListener(new OneUIClickListener(this, 8));
        findViewById(R.id.iv_settings).setOnClickListener(new OneUIClickListener(this, 9));
        findViewById(R.id.select_epg).setOnClickListener(new OneUIClickListener(this, 10));
        findViewById(R.id.select_movie).setOnClickListener(new OneUIClickListener(this, 11));
        findViewById(R.id.select_serials).setOnClickListener(new OneUIClickListener(this, 12));
        findViewById(R.id.select_live).setOnClickListener(new OneUIClickListener(this, 13));
        findViewById(R.id.select_live).setOnLongClickListener(new ActivityLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new ActivityLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new ActivityLongClickListener(this, 2));

        // An empty stored date marks a section never loaded. It gets the download icon and visible
        // overlays, while a stored date gets the repeat icon and the last-updated caption.
        updateAutoRenewUi(store.getPrefValue("date_tv").isEmpty(), "date_tv", true);
        updateAutoRenewUi(store.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        updateAutoRenewUi(store.getPrefValue("date_series").isEmpty(), "date_series", true);

        // Online only: the request sends the stored username and password as a login form to the
        // stored server base and answers to OneUiRequestCallback mode 1.
        if (NetworkUtils.isConnected(this)) {
            new SeriesDetailsTask(new OneUiRequestCallback(this, 1), store.buildServerBase(),
                    AppUtils.buildLoginForm(store.getUsername(), store.getPassword())).execute();
        }

        // CallbackRunnable mode 5 runs 600 ms after creation unless onDestroy removes it first.
        dialogHandler.postDelayed(new CallbackRunnable(5, this), 600L);
        // Registered with this activity as owner, so the back callback is removed with it.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 19));
        // On a TV box, focus starts on the live tile for remote navigation.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes all pending runnables and messages, so nothing delayed touches
        // views after destruction.
        firstHandler.removeCallbacksAndMessages(null);
        secondHandler.removeCallbacksAndMessages(null);
        thirdHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Updates the one section whose preference key is given, and other keys do nothing. Null flags
     * count as false, and clickable gates only the overlays. Example: date_series stored with
     * empty false sets ic_repeate, the last_updated caption with the stored value, and hides
     * vw_serials.
     */
    public final void updateAutoRenewUi(Boolean empty, String pref, Boolean clickable) {
        switch (pref) {
            case "date_tv":
                tvAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                tvAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + store.getPrefValue("date_tv"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            case "date_movies":
                movieAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                movieAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + store.getPrefValue("date_movies"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            case "date_series":
                seriesAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                seriesAutoRenewText.setText(Boolean.TRUE.equals(empty) ? "" : getString(R.string.last_updated) + store.getPrefValue("date_series"));
                if (Boolean.TRUE.equals(clickable)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offline, it hides the first bar and shows a toast. Online, it starts a LiveTvTask that
     * reports to OneUiRequestCallback mode 0; nothing in this method deletes stored data.
     */
    public final void clearTvCache() {
        if (!NetworkUtils.isConnected(this)) {
            firstProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LiveTvTask(this, new OneUiRequestCallback(this, 0)).execute();
    }

    /**
     * LoadTask type 0 reports to OneUiRequestCallback mode 3; offline hides the second bar
     * instead.
     */
    public final void clearMovieCache() {
        if (!NetworkUtils.isConnected(this)) {
            secondProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new OneUiRequestCallback(this, 3), 0).execute();
    }

    /**
     * LoadTask type 1 reports to OneUiRequestCallback mode 2; offline hides the third bar and
     * shows the toast.
     */
    public final void clearSeriesCache() {
        if (!NetworkUtils.isConnected(this)) {
            thirdProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new OneUiRequestCallback(this, 2), 1).execute();
    }

    /**
     * Only date_tv decides. If it is stored, this returns true. If it is empty, the download
     * dialog opens with MenuActionHandler mode 1 and the result is false.
     */
    public final boolean canAccess() {
        if (!store.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        app.util.AppUtils.showDownloadDialog(this, new MenuActionHandler(this, 1));
        return false;
    }
}
