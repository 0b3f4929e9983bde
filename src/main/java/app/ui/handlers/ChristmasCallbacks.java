/*
 * Drives one ChristmasActivity section through a load. onStart shows the progress dialog, makes
 * the section's overlay views and bar visible, zeroes the section's counter and posts a start task
 * on that section's handler. onResult dismisses the dialog; on a "1" result it also posts a
 * ChristmasProgressTicker that steps the same counter on to 100, while the date preference is
 * saved and the label refreshed. Any other result clears the stored date, hides the bar and shows
 * an error toast. The counters, bars and handlers all live on the activity, so a section's start
 * task and finish ticker share one value.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.viewpager.widget.d_2;

import com.overcast.player.R;

import callback.LoginCallback;
import callback.ListResultListener;
import model.Credentials;
import model.Session2;
import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Load-result and login callback for ChristmasActivity: 0 live TV, 1 account refresh, 2 series,
 * 3 movies.
 */
public final class ChristmasCallbacks implements ListResultListener, LoginCallback {
    /**
     * Picks the branch in each callback; onStart does nothing for a value outside 0, 2 and 3, and
     * onResult then only dismisses the dialog.
     */
    public final int mode;
    public final ChristmasActivity activity;

    public ChristmasCallbacks(ChristmasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0:
                ChristmasActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.progressLiveTv.setVisibility(View.VISIBLE);
                // The assignment resets the activity's counter and the bar in one step, so
                // anything stepping liveProgress later starts from 0.
                activity.progressLiveTv.setProgress(activity.liveProgress = 0);
                // Each section passes its own code to d_2 (14 live, 15 series, 16 movies) and
                // posts on its own handler after 20 ms.
                activity.liveHandler.postDelayed(new d_2(14, this), 20);
                break;
            case 1:
                // Mode 1 shows no dialog or bar here, and onResult has no branch for it either.
                break;
            case 2:
                ChristmasActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.progressSerials.setVisibility(View.VISIBLE);
                activity.progressSerials.setProgress(activity.serialsProgress = 0);
                activity.serialsHandler.postDelayed(new d_2(15, this), 20);
                break;
            case 3:
                ChristmasActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                activity.progressMovie.setVisibility(View.VISIBLE);
                activity.progressMovie.setProgress(activity.movieProgress = 0);
                activity.movieHandler.postDelayed(new d_2(16, this), 20);
                break;
        }
    }

    @Override
    public void onResult(String result, String message) {
        // A result that arrives once the activity is finishing touches no dialog, views or
        // preferences.
        if (activity.isFinishing()) {
            return;
        }
        ChristmasActivity.dismissProgressDialog(activity);
        switch (mode) {
            case 0:
                if (result.equals("1")) {
                    // Only the live branch pushes the current counter to the bar first; ticker
                    // mode 1 then resumes stepping liveProgress from that value without stamping
                    // the date.
                    activity.progressLiveTv.setProgress(activity.liveProgress);
                    activity.liveHandler.postDelayed(new ChristmasProgressTicker(activity, 1), 10);
                }
                // showResult runs right after the ticker is posted, so the date is saved and the
                // toast shown at once while the bar finishes over the following 10 ms steps.
                showResult(result, message, "date_tv", activity.progressLiveTv);
                break;
            case 2:
                if (result.equals("1")) {
                    activity.serialsHandler.postDelayed(new ChristmasProgressTicker(activity, 5), 10);
                }
                showResult(result, message, "date_series", activity.progressSerials);
                break;
            case 3:
                if (result.equals("1")) {
                    activity.movieHandler.postDelayed(new ChristmasProgressTicker(activity, 0), 10);
                }
                showResult(result, message, "date_movies", activity.progressMovie);
                break;
        }
    }

    private void showResult(String result, String message, String dateKey, View progressBar) {
        if (result.equals("1")) {
            activity.prefManager.saveTimestamp(dateKey);
            // The label is refreshed from the value just stored; the final flag is false here and
            // true on the failure path below.
            activity.updateDateLabel(activity.prefManager.getPrefValue(dateKey).isEmpty(), dateKey, false);
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing the key leaves an empty date, which the menu's section tiles treat as not
        // loaded and answer with a fresh load instead of the reset dialog.
        activity.prefManager.clearPref(dateKey);
        activity.updateDateLabel(activity.prefManager.getPrefValue(dateKey).isEmpty(), dateKey, true);
        // Only the bar is hidden; the overlay views made visible in onStart keep their visibility.
        progressBar.setVisibility(View.GONE);
        // Result "3" carries a message that is shown as given; every other non-"1" result gets the
        // generic not-connected text.
        if (result.equals("3")) {
            Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginResult(String status, Credentials credentials, Session2 session, String formats) {
        // This runs for every mode, not only mode 1; only a "1" status writes anything.
        if (!activity.isFinishing() && status.equals("1")) {
            activity.prefManager.saveAccount(credentials, session);
            // apply() writes the logged-in flag in the background without blocking the UI thread.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.prefManager.editor;
            editor.putBoolean("islogged", true);
            editor.apply();
        }
    }
}
