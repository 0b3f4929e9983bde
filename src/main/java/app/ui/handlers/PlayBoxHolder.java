/*
 * Serves as loader callback, finish ticker and dialog action for one PlayBox section, with every
 * branch keyed by the section index. The activity owns the per-section counters, handlers and
 * bars, reached through bar(section) and DATES[section], so the start task from onStart and the
 * ticker started in onResult advance the same counter. A "1" result ticks the bar from the
 * counter's current value to 100 and stores the date. Any other result clears the date, keeps the
 * overlays shown, hides the bar and toasts the error.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.viewpager.widget.d_2;

import com.overcast.player.R;

import app.session.AppStore;
import app.ui.actions.Action;
import app.ui.actions.DialogCallback;
import app.ui.actions.ReloadCallback;
import callback.ListResultListener;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.PlayBoxActivity;

/**
 * PlayBox's loader callback for one section (0 live TV, 1 movies, 2 series): onStart posts the start
 * ticker (d_2's last branch, UiTaskRunnable 1 and 0), a "1" result runs this holder as the finish
 * ticker. onAction (download and reload dialogs) loads the section again; onReload logs out as
 * Glossy's does.
 */
public final class PlayBoxHolder implements ListResultListener, Runnable, Action, DialogCallback, ReloadCallback {
    public final PlayBoxActivity activity;
    /**
     * 0 selects live TV and 1 movies; every other value takes the series counter and handler,
     * while DATES is indexed by the raw value.
     */
    public final int section;

    public PlayBoxHolder(PlayBoxActivity activity, int section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void onStart() {
        // The dialog is shown only if it is not already showing and the activity is alive, so
        // repeated starts do not stack it.
        if (!activity.isFinishing() && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
        activity.showOverlays(section, true);
        activity.bar(section).setVisibility(View.VISIBLE);
        // The counter is reset per section because run() reads it back to decide where to
        // continue.
        activity.bar(section).setProgress(0);
        if (section == 0) {
            activity.firstProgress = 0;
            activity.firstHandler.postDelayed(new d_2(29, this), 20);
        } else if (section == 1) {
            activity.movieProgressCount = 0;
            activity.movieHandler.postDelayed(new UiTaskRunnable(1, this), 20);
        } else {
            activity.serialsProgressCount = 0;
            activity.serialsHandler.postDelayed(new UiTaskRunnable(0, this), 20);
        }
    }

    @Override
    public void onResult(String status, String message) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // The key is looked up before the branch, so the success and failure paths use the same
        // preference.
        String pref = PlayBoxActivity.DATES[section];
        if (status.equals("1")) {
            // The first step is taken directly and run() then reposts itself every 10 ms; if the
            // counter is already 100 here it returns at once and the overlays are not hidden.
            run();
            activity.prefs.saveTimestamp(pref);
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            activity.prefs.clearPref(pref);
            // Failure passes true to showOverlays, as onStart does, so the overlays stay shown
            // while only the bar is hidden.
            activity.showOverlays(section, true);
            activity.bar(section).setVisibility(View.GONE);
            if (status.equals("3")) {
                Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Finish ticker: one step every 10 ms up to 100; at 99 the section's overlays and bar hide. */
    @Override
    public void run() {
        // Section values other than 0 and 1 read the series counter.
        int count = section == 0 ? activity.firstProgress : section == 1 ? activity.movieProgressCount : activity.serialsProgressCount;
        // From 0, successive calls set the count to 1, 2, up to 100, and the call after that
        // returns here without reposting, which ends the chain.
        if (count >= 100) {
            return;
        }
        count++;
        if (section == 0) {
            activity.firstProgress = count;
        } else if (section == 1) {
            activity.movieProgressCount = count;
        } else {
            activity.serialsProgressCount = count;
        }
        activity.bar(section).setProgress(count);
        // Hiding is keyed on exactly 99, so a run that starts at 99 or 100 never hides the
        // overlays or the bar.
        if (count == 99) {
            activity.showOverlays(section, false);
            activity.bar(section).setVisibility(View.GONE);
        }
        (section == 0 ? activity.firstHandler : section == 1 ? activity.movieHandler : activity.serialsHandler).postDelayed(this, 10);
    }

    @Override
    public void onAction() {
        // No date check happens here; the load's result decides whether the date is saved or
        // cleared.
        activity.load(section);
    }

    @Override
    public void onReload() {
        Intent intent = new Intent(activity, UsersListActivity.class);
        // A logged-in user has the cached sizes and session cleared and gets a fresh task with
        // from set to empty; otherwise the list opens with from "app" and the task is kept.
        if (activity.prefs.isLoggedIn()) {
            new AppStore(activity, 26).clearCachedSizes();
            activity.prefs.clearSession();
            // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK clears the existing task before the list
            // starts, so Back cannot return to the logged-out screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        // finish() runs on both paths, including the not-logged-in one where the task is not
        // cleared.
        activity.finish();
    }
}
