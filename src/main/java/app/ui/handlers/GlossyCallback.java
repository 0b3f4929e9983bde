/*
 * Reacts to the start and outcome of a background content load, and to a login, on a
 * GlossyActivity, with mode choosing which section (live TV, series or movies) the callbacks
 * drive. onStart shows the progress dialog, reveals the section's views with its bar at zero, and
 * posts a task on that section's handler. onResult dismisses the dialog. On success it posts a
 * GlossyProgressRunnable that steps the bar and hides the section, stamps the section's date pref
 * and refreshes the auto-renew UI; on failure it clears the pref and hides the bar. The counters,
 * handlers, views and prefs are all fields of the activity shared with GlossyProgressRunnable, so
 * onStart has to run before onResult for the counter to start at zero.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.viewpager.widget.d_2;

import callback.ListResultListener;
import callback.LoginCallback;

import com.overcast.player.R;

import io.ktor.network.sockets.b_2;
import model.Credentials;
import model.Session2;
import lantevik.welmetro.activity.ui.GlossyActivity;

/**
 * mode is final, so one instance always drives the same section and a separate instance is needed
 * for each one.
 */
public final class GlossyCallback implements ListResultListener, LoginCallback {
    public final int mode;
    public final GlossyActivity activity;

    public GlossyCallback(GlossyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // mode 0: live TV, mode 1: nothing to show, mode 2: series, any other: movies
        switch (mode) {
            case 0:
                GlossyActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.liveTvProgress.setVisibility(View.VISIBLE);
                // The counter is zeroed before the bar is drawn at 0, so the ticker started in
                // onResult counts up from zero rather than from a previous run's final 100.
                activity.liveProgressValue = 0;
                activity.liveTvProgress.setProgress(activity.liveProgressValue = 0);
                // Posted 20 ms later on the same handler the ticker uses, with this callback
                // passed along.
                activity.liveHandler.postDelayed(new d_2(17, this), 20);
                break;
            // Mode 1 does nothing on start, yet its onResult takes the movies branch below.
            case 1:
                break;
            case 2:
                GlossyActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.serialsProgress.setVisibility(View.VISIBLE);
                activity.serialsProgressValue = 0;
                activity.serialsProgress.setProgress(activity.serialsProgressValue = 0);
                activity.serialsHandler.postDelayed(new d_2(18, this), 20);
                break;
            default:
                GlossyActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                activity.moviesProgress.setVisibility(View.VISIBLE);
                activity.movieProgressValue = 0;
                activity.moviesProgress.setProgress(activity.movieProgressValue = 0);
                activity.movieHandler.postDelayed(new d_2(19, this), 20);
                break;
        }
    }

    @Override
    public void onResult(String result, String message) {
        // mode 0: live TV, mode 2: series, any other: movies
        switch (mode) {
            case 0:
                // The isFinishing guard skips all dialog, view, pref and toast work once the
                // activity is closing, so a late result leaves the closing screen alone.
                if (!activity.isFinishing()) {
                    GlossyActivity.dismissProgressDialog(activity);
                    // result must not be null, since equals is called on it; "1" is success, "3"
                    // shows the server's own message, and any other value shows the generic
                    // not-connected text.
                    if (result.equals("1")){
                        // Only the live branch redraws the bar at the current counter before
                        // starting the ticker, which then steps from that value, for example from
                        // 0 to 100 in about a second at one step per 10 ms.
                        activity.liveTvProgress.setProgress(activity.liveProgressValue);
                        activity.liveHandler.postDelayed(new GlossyProgressRunnable(activity, 0), 10);
                        // The timestamp is saved before b_2.g is given the prefs, so the value
                        // passed to updateAutoRenewUi is computed after the write; swapping these
                        // lines would compute it first.
                        activity.prefs.saveTimestamp("date_tv");
                        activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_tv"), "date_tv", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure the pref is cleared first and the last argument becomes true,
                        // the opposite of the success path, before the bar is hidden.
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
            case 2:
                if (!activity.isFinishing()) {
                    GlossyActivity.dismissProgressDialog(activity);
                    if (result.equals("1")) {
                        // Series uses ticker mode 4, which steps serialsProgressValue without
                        // writing the date on each tick, so the save below is the only date write
                        // for this result.
                        activity.serialsHandler.postDelayed(new GlossyProgressRunnable(activity, 4), 10);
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
            default:
                if (!activity.isFinishing()) {
                    GlossyActivity.dismissProgressDialog(activity);
                    if (result.equals("1")){
                        // Every mode other than 0 and 2 lands here. Ticker mode 5 falls to
                        // GlossyProgressRunnable's default branch, the movie bar without date writes.
                        activity.movieHandler.postDelayed(new GlossyProgressRunnable(activity, 5), 10);
                        activity.prefs.saveTimestamp("date_movies");
                        activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_movies"), "date_movies", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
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
        }
    }

    @Override
    public void onLoginResult(String status, Credentials credentials, Session2 session, String message) {
        if (!activity.isFinishing()) {
            // Any status other than "1" leaves the stored account and the login flag as they were;
            // status must not be null.
            if (status.equals("1")) {
                activity.prefs.saveAccount(credentials, session);
                // The prefs' editor field is cast to SharedPreferences.Editor; apply() queues the
                // write asynchronously, so islogged is visible in memory at once and reaches
                // storage later.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.prefs.editor;
                editor.putBoolean("islogged", true);
                editor.apply();
            }
        }
    }
}
