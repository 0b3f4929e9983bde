/*
 * Does the same job as GlossyCallback for a RamadanActivity, with a different mode numbering (0
 * movies, 1 live TV, the rest series) and one extra listener for posters. onStart shows the
 * dialog, reveals a section with its bar at zero and posts a UiTaskRunnable on that section's
 * handler. onResult dismisses the dialog, then on success starts a RamadanProgressTicker, stamps
 * the section's date pref and refreshes the auto-renew UI, or on failure clears the pref and hides
 * the bar. The counters, bars, handlers and prefs are fields of the activity shared with the
 * ticker. onLoginResult saves the account, and onPostersLoaded calls HomeNavigator.init and two
 * loader calls once a non-empty poster list arrives.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import callback.ListListener;
import callback.ListResultListener;
import callback.LoginCallback;

import com.overcast.player.R;

import java.util.ArrayList;

import imageloader.ImageLoader;
import io.ktor.network.sockets.b_2;
import model.Credentials;
import model.Session2;
import navigation.HomeNavigator;
import lantevik.welmetro.activity.ui.RamadanActivity;

/**
 * Implements three listener interfaces, yet the instance's fixed mode decides which branch of
 * onStart and onResult runs.
 */
public final class RamadanCallback implements ListResultListener, ListListener, LoginCallback {
    public final int mode;
    public final RamadanActivity activity;

    public RamadanCallback(RamadanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // mode 0: movies, mode 1: live TV, modes 2 and 3: nothing to show, any other: series
        switch (mode) {
            case 0:
                RamadanActivity.showDialog(activity);
                activity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                activity.moviesProgress.setVisibility(View.VISIBLE);
                // Zeroing the counter here lets the ticker posted by onResult climb from 0 rather
                // than from a previous run's final 100.
                activity.movieProgressValue = 0;
                activity.moviesProgress.setProgress(activity.movieProgressValue = 0);
                // UiTaskRunnable gets code 2 and this callback and is posted 20 ms later on the
                // movie handler; mode 1 and the default use codes 3 and 4 on their own handlers.
                activity.movieHandler.postDelayed(new UiTaskRunnable(2, this), 20);
                break;
            case 1:
                RamadanActivity.showDialog(activity);
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.liveTvProgress.setVisibility(View.VISIBLE);
                activity.liveProgressValue = 0;
                activity.liveTvProgress.setProgress(activity.liveProgressValue = 0);
                activity.liveHandler.postDelayed(new UiTaskRunnable(3, this), 20);
                break;
            // Modes 2 and 3 show nothing on start and, in onResult, fall to the series branch.
            case 2:
            case 3:
                break;
            default:
                RamadanActivity.showDialog(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.serialsProgress.setVisibility(View.VISIBLE);
                activity.serialsProgressValue = 0;
                activity.serialsProgress.setProgress(activity.serialsProgressValue = 0);
                activity.serialsHandler.postDelayed(new UiTaskRunnable(4, this), 20);
                break;
        }
    }

    @Override
    public void onResult(String result, String message) {
        // mode 0: movies, mode 1: live TV, any other: series
        switch (mode) {
            case 0:
                // A result that arrives while the activity is finishing is ignored entirely, pref
                // writes included.
                if (!activity.isFinishing()) {
                    RamadanActivity.dismissDialog(activity);
                    // result must not be null; "1" means success, "3" shows the server's message,
                    // and anything else shows the generic not-connected text.
                    if (result.equals("1")){
                        // Ticker mode 0 steps only the movie bar, so the date is written once
                        // below rather than on each tick.
                        activity.movieHandler.postDelayed(new RamadanProgressTicker(activity, 0), 10);
                        // The save comes before b_2.g receives the prefs, so the value handed to
                        // updateAutoRenewUi is computed after the new stamp is stored.
                        activity.prefs.saveTimestamp("date_movies");
                        activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_movies"), "date_movies", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // Failure clears the pref and passes true as the last argument, then hides
                        // only the bar, leaving the section's view as onStart set it.
                        activity.prefs.clearPref("date_movies");
                        activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_movies"), "date_movies", true);
                        activity.moviesProgress.setVisibility(View.GONE);
                        if (result.equals("3")) {
                            Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 1:
                if (!activity.isFinishing()) {
                    RamadanActivity.dismissDialog(activity);
                    if (result.equals("1")){
                        // Only the live branch sets the bar to the current counter before ticking;
                        // with onStart having zeroed it, the bar starts at 0 and reaches 100 after
                        // 100 runs of about 10 ms each.
                        activity.liveTvProgress.setProgress(activity.liveProgressValue);
                        activity.liveHandler.postDelayed(new RamadanProgressTicker(activity, 1), 10);
                        activity.prefs.saveTimestamp("date_tv");
                        activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_tv"), "date_tv", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.prefs.clearPref("date_tv");
                        activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_tv"), "date_tv", true);
                        activity.liveTvProgress.setVisibility(View.GONE);
                        if (result.equals("3")) {
                            Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                if (!activity.isFinishing()) {
                    RamadanActivity.dismissDialog(activity);
                    if (result.equals("1")){
                        // The series success path uses ticker mode 5, which falls to the ticker's
                        // default series branch with no date write on each tick.
                        activity.serialsHandler.postDelayed(new RamadanProgressTicker(activity, 5), 10);
                        activity.prefs.saveTimestamp("date_series");
                        activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_series"), "date_series", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.prefs.clearPref("date_series");
                        activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_series"), "date_series", true);
                        activity.serialsProgress.setVisibility(View.GONE);
                        if (result.equals("3")) {
                            Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onLoginResult(String status, Credentials credentials, Session2 session, String message) {
        if (!activity.isFinishing()) {
            // Only status "1" stores the account and sets islogged; any other status changes
            // nothing.
            if (status.equals("1")) {
                activity.prefs.saveAccount(credentials, session);
                // apply() writes the flag asynchronously, so it is visible in memory at once and
                // reaches storage later.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.prefs.editor;
                editor.putBoolean("islogged", true);
                editor.apply();
            }
        }
    }

    @Override
    public void onPostersLoaded(String status, ArrayList obj) {
        // Nothing happens while the activity is finishing, for a status other than "1", or for an
        // empty list; obj must not be null, since isEmpty is called on it.
        if (!activity.isFinishing()) {
            if (status.equals("1")) {
                if (!obj.isEmpty()) {
                    // The poster view is looked up first, then HomeNavigator.init runs with the
                    // activity, followed by ImageLoader.get() and the static f() call, in that
                    // order.
                    ImageView poster1 = activity.findViewById(R.id.iv_poster_1);
                    HomeNavigator.init(activity);
                    ImageLoader.get();
                    io.ktor.http.d_2.f();
                }
            }
        }
    }
}
