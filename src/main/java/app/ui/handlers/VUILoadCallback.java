/*
 * Reacts to a VUIActivity section load and to a login on that screen. onStart shows the section's
 * views, resets its progress count to 0 and posts a UiTaskRunnable with a VUIHolder after 20 ms.
 * onResult then either posts a ProgressAnimator and stamps the section's date key, or clears that
 * key and hides the bar. The mode picks the section, its bar and its handler, so one section's
 * ticker and animator share a handler. onLoginResult stores the account and marks the user logged
 * in.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import callback.ListResultListener;
import callback.LoginCallback;

import com.overcast.player.R;

import io.ktor.network.sockets.b_2;
import model.Credentials;
import model.Session2;
import lantevik.welmetro.activity.ui.VUIActivity;

/** Load-result and login callback for VUIActivity: mode 0 live TV, 1 movies, 2 series, 3 login only. */
public final class VUILoadCallback implements ListResultListener, LoginCallback {
    public final int mode;
    public final VUIActivity activity;

    public VUILoadCallback(VUIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0:
                VUIActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.liveProgressBar.setVisibility(View.VISIBLE);
                // Assigning 0 inside the call resets the stored count and the bar together, before
                // the ticker is posted.
                activity.liveProgressBar.setProgress(activity.liveProgress = 0);
                activity.liveHandler.postDelayed(new UiTaskRunnable(8, new VUIHolder(activity)), 20);
                break;
            case 1:
                VUIActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                activity.movieProgressBar.setVisibility(View.VISIBLE);
                activity.movieProgressBar.setProgress(activity.movieProgress = 0);
                activity.movieHandler.postDelayed(new UiTaskRunnable(10, new VUIHolder(activity)), 20);
                break;
            case 2:
                VUIActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.seriesProgressBar.setVisibility(View.VISIBLE);
                activity.seriesProgressBar.setProgress(activity.seriesProgress = 0);
                activity.seriesHandler.postDelayed(new UiTaskRunnable(9, new VUIHolder(activity)), 20);
                break;
            // Mode 3 and any other value show nothing and post no ticker.
            default:
                break;
        }
    }

    /** "1" runs the bar to 100 and stamps the date; "3" shows the server message; else a connection error. */
    @Override
    public void onResult(String result, String message) {
        // Once the activity is finishing, no dialog, key, bar or toast is touched.
        if (activity.isFinishing()) {
            return;
        }
        VUIActivity.dismissProgressDialog(activity);
        // Mode 0 maps to date_tv and the live bar, 1 to date_movies and the movie bar, and any
        // other mode, 3 included, to date_series and the series bar.
        String pref = mode == 0 ? "date_tv" : mode == 1 ? "date_movies" : "date_series";
        ProgressBar bar = mode == 0 ? activity.liveProgressBar : mode == 1 ? activity.movieProgressBar : activity.seriesProgressBar;
        // Only "1" counts as success; "3" and every other value take the failure branch. result
        // must not be null, since equals is called on it.
        if (result.equals("1")) {
            if (mode == 0) {
                activity.liveHandler.postDelayed(new ProgressAnimator(activity, 1), 10);
            } else if (mode == 1) {
                activity.movieHandler.postDelayed(new ProgressAnimator(activity, 0), 10);
            } else {
                activity.seriesHandler.postDelayed(new ProgressAnimator(activity, 5), 10);
            }
            // On success setDateFlag gets b_2.g of the just-stamped key with false; the failure
            // path passes b_2.g of the cleared key with true.
            activity.settingsManager.saveTimestamp(pref);
            activity.setDateFlag(b_2.g(activity.settingsManager, pref), pref, false);
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            activity.settingsManager.clearPref(pref);
            activity.setDateFlag(b_2.g(activity.settingsManager, pref), pref, true);
            // No animator is posted on failure, so the bar is hidden here directly.
            bar.setVisibility(View.GONE);
            if (result.equals("3")) {
                Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoginResult(String status, Credentials credentials, Session2 session, String message) {
        // Only status "1" on an activity that is not finishing saves the credentials and session
        // and sets islogged; any other status leaves storage as it was.
        if (!activity.isFinishing() && status.equals("1")) {
            activity.settingsManager.saveAccount(credentials, session);
            // The editor field is cast to SharedPreferences.Editor; apply writes islogged
            // asynchronously.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.settingsManager.editor;
            editor.putBoolean("islogged", true);
            editor.apply();
        }
    }
}
