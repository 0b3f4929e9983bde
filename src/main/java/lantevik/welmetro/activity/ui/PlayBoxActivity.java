/*
 * Runs a landscape home screen with three catalogue sections (live TV 0, movies 1, series 2), each
 * shown as a tile with a progress bar and dimming overlays. The section number is the shared key:
 * DATES, tile, bar and showOverlays all use the same 0, 1, 2 order. A click on a tile with no
 * stored date calls load, which starts a download task with a PlayBoxHolder for that section. A
 * click on a tile with a stored date opens the section's screen instead. The EPG, multi-screen,
 * catch-up and radio entries open only once live TV is stored, and otherwise offer its download.
 * The four main-looper handlers are cleared in onDestroy so that nothing posted runs after the
 * activity is gone.
 */
package lantevik.welmetro.activity.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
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
import app.ui.handlers.PlayBoxHolder;
import app.welmetro.callbacks.CallbackRunnable;
import app.welmetro.callbacks.DispatchCallbacks;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.activity.SettingActivity;
import navigation.HomeNavigator;
import tasks.LiveTvTask;

/**
 * PlayBox home theme: the tiles open what Glossy's open; the live (first), movie and series sections
 * (0, 1, 2) load through a PlayBoxHolder, whose posted tickers step their progress bars.
 */
public class PlayBoxActivity extends ActivityHost implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Preference keys of each section's last download date, indexed by section number. An empty
     * value means the section has never been stored, so its tile starts a download and its
     * overlays stay visible.
     */
    public static final String[] DATES = {"date_tv", "date_movies", "date_series"};
    /**
     * Each section has its own handler on the main looper, so anything posted to them runs on the
     * UI thread, and onDestroy can clear all three at once.
     */
    public final Handler firstHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    /**
     * Bars and counters follow the same live, movie, series order as DATES. bar(section) picks one
     * of these bars by section number.
     */
    public ProgressBar firstProgressBar, movieProgressBar, serialsProgressBar;
    public int firstProgress = 0, movieProgressCount = 0, serialsProgressCount = 0;
    public AppStore prefs;
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_playbox;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The findViewById calls below need the layout from getLayoutRes to be in place once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        prefs = new AppStore(this, 27);
        progressDialog = new ProgressDialog(this, true);
        firstProgressBar = findViewById(R.id.pb_live_tv);
        movieProgressBar = findViewById(R.id.pb_movie);
        serialsProgressBar = findViewById(R.id.pb_serials);

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);
        TextView tvAppDate = findViewById(R.id.iv_app_date);
        try {
            // The pattern gives an abbreviated weekday, the day number without padding, an
            // abbreviated month and a four-digit year. If formatting fails, the exception is
            // swallowed and the view keeps its text from the layout.
            tvAppDate.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignored) {
        }

        if (!prefs.isDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        // isRadioEnabled returns a Boolean, and only an explicit FALSE hides the radio icon, so a
        // null result leaves it visible.
        if (Boolean.FALSE.equals(prefs.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        // All eleven views share this activity as listener, and onClick tells them apart by view
        // id. A hidden download or radio icon still has its listener but cannot be tapped.
        for (int id : new int[]{R.id.select_live, R.id.select_movie, R.id.select_serials, R.id.select_epg,
                R.id.select_multiple_screen, R.id.select_catch_up, R.id.iv_radio, R.id.iv_file_download,
                R.id.iv_profile, R.id.iv_settings, R.id.iv_profile_re}) {
            findViewById(id).setOnClickListener(this);
        }
        // Only the three section tiles get long-press handling. Each section starts dimmed when
        // its stored date is empty. For example, an empty "date_movies" makes section 1 show
        // vw_movie.
        for (int section = 0; section < 3; section++) {
            findViewById(tile(section)).setOnLongClickListener(this);
            showOverlays(section, prefs.getPrefValue(DATES[section]).isEmpty());
        }

        // Runs 600 ms after creation on the main thread. If the activity is destroyed before that,
        // onDestroy removes it first.
        dialogHandler.postDelayed(new CallbackRunnable(6, this), 600);
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 20));
        // On TV boxes the live tile takes initial focus so that D-pad navigation has a starting
        // point.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, including any progress ticks
        // still queued for destroyed views.
        firstHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        serialsHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Any value other than 0 or 1 falls through to the series tile, so section 2 and out-of-range
     * numbers behave alike.
     */
    static int tile(int section) {
        return section == 0 ? R.id.select_live : section == 1 ? R.id.select_movie : R.id.select_serials;
    }

    public final ProgressBar bar(int section) {
        return section == 0 ? firstProgressBar : section == 1 ? movieProgressBar : serialsProgressBar;
    }

    /** The dimming overlays of a section: live TV also dims EPG, catch-up and multi-screen. */
    public final void showOverlays(int section, boolean shown) {
        // Section 0 covers four overlays; any other section covers only its own overlay.
        int[] ids = section == 0 ? new int[]{R.id.vw_live_tv, R.id.vw_live_epg, R.id.vw_catch_up, R.id.vw_multiple_screen}
                : new int[]{section == 1 ? R.id.vw_movie : R.id.vw_serials};
        for (int id : ids) {
            findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Downloads a section's catalogue, as Glossy's loadLiveTv, loadMovies and loadSerials do. */
    public final void load(int section) {
        // With no connection, the section's bar is hidden and a toast is shown, and no task
        // starts.
        if (!NetworkUtils.isConnected(this)) {
            bar(section).setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        // Live TV has its own task. Movies and series share LoadTask, whose last argument is
        // section minus one: section 1 passes 0 and section 2 passes 1.
        if (section == 0) {
            new LiveTvTask(this, new PlayBoxHolder(this, 0)).execute();
        } else {
            new LoadTask(this, new PlayBoxHolder(this, section), section - 1).execute();
        }
    }

    /** True when live TV is stored; otherwise offers its download and returns false. */
    public final boolean isTvDataCached() {
        // A non-empty "date_tv" counts as stored; whether the data itself is still present is not
        // checked.
        if (!prefs.getPrefValue("date_tv").isEmpty()) {
            return true;
        }
        app.util.AppUtils.showDownloadDialog(this, new PlayBoxHolder(this, 0));
        return false;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // A tile match always returns, so the icon branches below handle only non-tile ids. For
        // example, tapping the movie tile with "date_movies" set opens MovieActivity with pageType
        // "online". With the date empty, the same tap calls load(1).
        for (int section = 0; section < 3; section++) {
            if (id != tile(section)) {
                continue;
            }
            if (prefs.getPrefValue(DATES[section]).isEmpty()) {
                load(section);
            } else if (section == 2) {
                startActivity(new Intent(this, SeriesActivity.class));
            } else {
                startActivity(new Intent(this, section == 0 ? LiveTvActivity.class : MovieActivity.class).putExtra("pageType", "online"));
            }
            return;
        }
        if (id == R.id.iv_file_download) {
            startActivity(new Intent(this, DownloadActivity.class));
        } else if (id == R.id.iv_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (id == R.id.iv_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.iv_profile_re) {
            app.util.AppUtils.showLogoutDialog(this, new PlayBoxHolder(this, 0));
        } else if (isTvDataCached()) {
            startActivity(new Intent(this, id == R.id.select_multiple_screen ? MultipleScreenActivity.class
                    : id == R.id.select_catch_up ? CatchUpActivity.class
                    : id == R.id.iv_radio ? RadioActivity.class : CategoriesActivity.class));
        }
    }

    /** A stored section offers its reload and consumes the press; otherwise the press is not consumed. */
    @Override
    public final boolean onLongClick(View v) {
        // Ids other than the live and movie tiles map to section 2. This is sound only because the
        // three tiles are the sole views given this listener.
        int section = v.getId() == R.id.select_live ? 0 : v.getId() == R.id.select_movie ? 1 : 2;
        if (!prefs.getPrefValue(DATES[section]).isEmpty()) {
            app.util.AppUtils.showResetDialog(this, DATES[section], new PlayBoxHolder(this, section));
            return true;
        }
        return false;
    }
}
