/*
 * Builds the landscape home screen of the MovieUi theme, which adds a poster strip to the usual
 * live TV, movies and series sections. onCreate wires views and click handlers and reflects the
 * stored date_tv, date_movies and date_series values through setDateFlag. When online, it also
 * starts the series-details request and the poster query held in listRunnable. loadLiveTv,
 * loadMovies and loadSeries start network tasks whose results return to MovieUiCallbacks instances
 * for this activity, and refreshList draws the first history entry's logo. Pending work on the
 * four main-thread handlers is cleared in onDestroy.
 */
package lantevik.welmetro.activity.ui;

import config.AppSettings;
import androidx.activity.EdgeToEdge;
import app.ui.handlers.MovieUiCallback;
import app.ui.handlers.MovieUiCallbacks;
import app.ui.handlers.MovieUiClickListener;
import app.ui.handlers.MovieUiLongClickListener;
import app.welmetro.callbacks.DispatchCallbacks;
import app.media.util.TaskController;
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
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import lantevik.welmetro.utils.helper.CatalogueDatabase;
import model.LiveStream;

/** Home screen of the MovieUi theme. */
public class MovieUiActivity extends ActivityHost {

    public static final int FLAG_DEFAULT = 0;
    /**
     * Public so the handler classes created with this activity can update them; assigned in
     * onCreate after super.onCreate.
     */
    public TextView tvAutoRenewText, movieAutoRenewText, seriesAutoRenewText;
    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;
    public ProgressBar liveProgressBar, movieProgressBar, seriesProgressBar;
    /**
     * Bound to the main looper so posted work may touch views; onDestroy removes everything
     * pending on each.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler seriesHandler = new Handler(Looper.getMainLooper());
    /**
     * Public for the handler classes; this class itself only starts them at 0.
     */
    public int liveProgress = 0, movieProgress = 0, seriesProgress = 0;
    public final Handler listHandler = new Handler(Looper.getMainLooper());
    /** Loads the poster list (the stored movies that have a poster, newest first) into MovieUiCallbacks mode 2. */
    public final Runnable listRunnable = () -> new TaskController(0) {
        // One callbacks object serves both onStart and onPostersLoaded for a given run.
        final MovieUiCallbacks callbacks = new MovieUiCallbacks(MovieUiActivity.this, 2);
        ArrayList<LiveStream> posters;

        @Override
        public void onPreExecute() {
            callbacks.onStart();
        }

        @Override
        public String doInBackground() {
            // try-with-resources closes the database whether the query returns or throws. Only the
            // name, item_id and icon columns are read.
            try (CatalogueDatabase database = new CatalogueDatabase(MovieUiActivity.this)) {
                posters = database.queryItems(
                        "SELECT name,item_id,icon FROM catalogue_item WHERE kind=? AND icon<>'' ORDER BY added DESC", new String[]{"1"});
            }
            // The fixed "1" is the result handed to onPostExecute, which forwards it as a String
            // along with the list.
            return "1";
        }

        @Override
        public void onPostExecute(Object result) {
            // The cast relies on doInBackground always returning a String.
            callbacks.onPostersLoaded((String) result, posters);
        }
    }.execute();
    /**
     * Created in onCreate before setDateFlag and the network request, both of which read from it.
     */
    public AppStore store;
    /**
     * Created once in onCreate and toggled only by showLoader and hideLoader, which both accept a
     * null dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_movie_ui;
    }

    /**
     * Acts only on a dialog that exists and is showing. IllegalArgumentException from dismiss,
     * raised when the window is already detached, is swallowed.
     */
    public static void hideLoader(MovieUiActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * Does nothing for a finishing activity, a missing dialog or one already visible.
     */
    public static void showLoader(MovieUiActivity activity) {
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested first. The findViewById calls below need the layout ready once
        // super.onCreate returns.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Root insets go to DispatchCallbacks mode 0, and theme_bg then takes the background
        // chosen by HomeNavigator.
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
        liveProgressBar = findViewById(R.id.pb_live_tv);
        movieProgressBar = findViewById(R.id.pb_movie);
        seriesProgressBar = findViewById(R.id.pb_serials);

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);
        // A failure here, such as a wrong view type, keeps whatever date text the layout defines;
        // month and day names follow the default locale.
        try {
            ((TextView) findViewById(R.id.iv_app_date)).setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignore) {
        }

        // The download icon is shown only with downloads enabled. Radio hides only on an explicit
        // FALSE, not on null. Notifications are always hidden here.
        if (!store.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        if (Boolean.FALSE.equals(store.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_notifications).setVisibility(View.GONE);

        // Each MovieUiClickListener mode picks one action for its view. The live, movie and series
        // tiles also get long-click modes 0 to 2.
        findViewById(R.id.select_serials).setOnClickListener(new MovieUiClickListener(this, 0));
        findViewById(R.id.select_epg).setOnClickListener(new MovieUiClickListener(this, 1));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new MovieUiClickListener(this, 2));
        findViewById(R.id.select_catch_up).setOnClickListener(new MovieUiClickListener(this, 3));
        findViewById(R.id.iv_file_download).setOnClickListener(new MovieUiClickListener(this, 4));
        findViewById(R.id.iv_radio).setOnClickListener(new MovieUiClickListener(this, 5));
        findViewById(R.id.iv_profile).setOnClickListener(new MovieUiClickListener(this, 6));
        findViewById(R.id.iv_profile_re).setOnClickListener(new MovieUiClickListener(this, 7));
        findViewById(R.id.iv_settings).setOnClickListener(new MovieUiClickListener(this, 8));
        findViewById(R.id.select_live).setOnClickListener(new MovieUiClickListener(this, 9));
        findViewById(R.id.select_movie).setOnClickListener(new MovieUiClickListener(this, 10));
        findViewById(R.id.select_live).setOnLongClickListener(new MovieUiLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new MovieUiLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new MovieUiLongClickListener(this, 2));

        // An empty date marks a section with no saved load. Such a section gets the download icon
        // and visible overlays, while a stored date gets the repeat icon and the last-updated
        // caption.
        setDateFlag(store.getPrefValue("date_tv").isEmpty(), "date_tv", true);
        setDateFlag(store.getPrefValue("date_movies").isEmpty(), "date_movies", true);
        setDateFlag(store.getPrefValue("date_series").isEmpty(), "date_series", true);

        // Both requests start only when online. The series-details task gets the stored login form
        // and server base and reports to MovieUiCallbacks mode 3. run() executes the poster
        // runnable directly here rather than posting it to a handler.
        if (NetworkUtils.isConnected(this)) {
            new SeriesDetailsTask(new MovieUiCallbacks(this, 3), store.buildServerBase(),
                    AppUtils.buildLoginForm(store.getUsername(), store.getPassword())).execute();
            listRunnable.run();
        }

        // Tied to this activity's lifecycle, so the back callback goes away with it.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 18));
        // A TV box starts with focus on the live tile so the remote has something selected.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // A null token clears every pending message and runnable, so nothing delayed touches views
        // after destruction.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        seriesHandler.removeCallbacksAndMessages(null);
        listHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Loads the logo of the first AppSettings.historyIds entry into iv_poster_1 with Picasso. The
     * list needs at least one entry and its first element must be a LiveStream, or the get or the
     * cast throws.
     */
    public final void refreshList() {
        Picasso.get().load(((LiveStream) AppSettings.historyIds.get(0)).logo).into((ImageView) findViewById(R.id.iv_poster_1));
    }

    /**
     * Updates one section chosen by preference key, and unknown keys fall through to no change.
     * Null flags count as false. clickable controls only the overlay views. Example: date_tv empty
     * gives ic_file_download, an empty caption and all four live overlays visible.
     */
    public final void setDateFlag(Boolean empty, String pref, Boolean clickable) {
        switch (pref) {
            case "date_tv":
                tvAutoRenewIcon.setImageResource(Boolean.TRUE.equals(empty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                // The caption reads the preference again at call time, so it always reflects the
                // currently stored date.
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
     * Offline, the live bar is hidden and a toast replaces the request. Online, LiveTvTask reports
     * to MovieUiCallbacks mode 1.
     */
    public final void loadLiveTv() {
        if (!NetworkUtils.isConnected(this)) {
            liveProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LiveTvTask(this, new MovieUiCallbacks(this, 1)).execute();
    }

    /**
     * LoadTask type 0 reports to MovieUiCallbacks mode 0; the offline path hides the movie bar
     * instead.
     */
    public final void loadMovies() {
        if (!NetworkUtils.isConnected(this)) {
            movieProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new MovieUiCallbacks(this, 0), 0).execute();
    }

    /**
     * LoadTask type 1 reports to MovieUiCallbacks mode 4; the offline path hides the series bar
     * and shows the toast.
     */
    public final void loadSeries() {
        if (!NetworkUtils.isConnected(this)) {
            seriesProgressBar.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new MovieUiCallbacks(this, 4), 1).execute();
    }

    /**
     * Looks only at date_tv. If it is non-empty, this returns true. If it is empty, it opens the
     * download dialog with MovieUiCallback mode 0 and returns false.
     */
    public final boolean isTvDataCached() {
        if (!store.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        app.util.AppUtils.showDownloadDialog(this, new MovieUiCallback(this, 0));
        return false;
    }
}
