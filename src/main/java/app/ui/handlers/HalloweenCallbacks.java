/*
 * Reports the progress and outcome of HalloweenActivity's three content loads and stores a
 * successful login. In onResult, type 0 handles live TV, 2 handles series, and 1 or any other
 * value handles movies. In onStart, type 1 does nothing and values other than 0 and 2 handle
 * movies. onStart shows the progress dialog and the section's views, zeroes that section's counter
 * and bar, and posts a delayed task. onResult then dismisses the dialog and either animates the
 * bar to completion through HalloweenProgressTask and saves the section's timestamp, or clears
 * that timestamp and hides the bar.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.viewpager.widget.d_2;

import com.overcast.player.R;

import io.ktor.network.sockets.b_2;
import callback.ListResultListener;
import callback.LoginCallback;
import model.Credentials;
import model.Session2;
import lantevik.welmetro.activity.ui.HalloweenActivity;

public final class HalloweenCallbacks implements ListResultListener, LoginCallback {
    /**
     * Fixed per instance, so onStart and onResult of one object always act on the same section's
     * bar, counter and handler.
     */
    public final int type;
    public final HalloweenActivity activity;

    public HalloweenCallbacks(HalloweenActivity halloweenActivity, int i) {
        this.type = i;
        this.activity = halloweenActivity;
    }

    private void onReset() {}

    /**
     * str is a status code. "1" is success, "3" is failure with a message in str2 shown through
     * Toasty, and any other value shows the generic not-connected error. Every branch returns
     * first if the activity is finishing, so no view is touched after teardown.
     */
    @Override
    public final void onResult(String str, String str2) {
        int i = this.type;
        HalloweenActivity halloweenActivity = this.activity;
        switch (i) {
            case 0:
                if (halloweenActivity.isFinishing()) {
                    return;
                }
                HalloweenActivity.dismissProgressDialog(halloweenActivity);
                boolean equals = str.equals("1");
                Boolean bool = Boolean.FALSE;
                if (equals) {
                    // On success the bar is set to the current count, then HalloweenProgressTask
                    // type 1 steps liveProgressCount by one every 10 ms. From 0 it takes about a
                    // second to reach 100, and the overlay views are hidden at 99.
                    halloweenActivity.liveProgressBar.setProgress(halloweenActivity.liveProgressCount);
                    halloweenActivity.liveHandler.postDelayed(new HalloweenProgressTask(halloweenActivity, 1), 10L);
                    // The timestamp is written before b_2.g reads the same key.
                    // updateAutoRenewState gets FALSE on success and TRUE on failure.
                    halloweenActivity.settingsManager.saveTimestamp("date_tv");
                    halloweenActivity.updateAutoRenewState(b_2.g(halloweenActivity.settingsManager, "date_tv"), "date_tv", bool);
                    Toast.makeText(halloweenActivity, halloweenActivity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing "date_tv" on failure leaves an empty value, so
                // HalloweenLongClickListener then shows no reset dialog for live TV.
                halloweenActivity.settingsManager.clearPref("date_tv");
                Boolean dateFlag = b_2.g(halloweenActivity.settingsManager, "date_tv");
                Boolean bool2 = Boolean.TRUE;
                halloweenActivity.updateAutoRenewState(dateFlag, "date_tv", bool2);
                halloweenActivity.liveProgressBar.setVisibility(View.GONE);
                if (str.equals("3")) {
                    Toasty.makeText(halloweenActivity, bool2, str2, 0);
                    return;
                } else {
                    Toast.makeText(halloweenActivity, halloweenActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
            // Type 1 and every value except 0 and 2 land here. On success this posts
            // HalloweenProgressTask type 0, which steps movieProgressCount without writing any
            // timestamp, so "date_movies" is saved only once, here.
            default:
                if (halloweenActivity.isFinishing()) {
                    return;
                }
                HalloweenActivity.dismissProgressDialog(halloweenActivity);
                if (str.equals("1")) {
                    halloweenActivity.movieHandler.postDelayed(new HalloweenProgressTask(halloweenActivity, 0), 10L);
                    halloweenActivity.settingsManager.saveTimestamp("date_movies");
                    halloweenActivity.updateAutoRenewState(b_2.g(halloweenActivity.settingsManager, "date_movies"), "date_movies", Boolean.FALSE);
                    Toast.makeText(halloweenActivity, halloweenActivity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    return;
                }
                halloweenActivity.settingsManager.clearPref("date_movies");
                Boolean dateFlag2 = b_2.g(halloweenActivity.settingsManager, "date_movies");
                Boolean bool3 = Boolean.TRUE;
                halloweenActivity.updateAutoRenewState(dateFlag2, "date_movies", bool3);
                halloweenActivity.movieProgressBar.setVisibility(View.GONE);
                if (str.equals("3")) {
                    Toasty.makeText(halloweenActivity, bool3, str2, 0);
                    return;
                } else {
                    Toast.makeText(halloweenActivity, halloweenActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                if (halloweenActivity.isFinishing()) {
                    return;
                }
                HalloweenActivity.dismissProgressDialog(halloweenActivity);
                if (str.equals("1")) {
                    // Type 5 has no case in HalloweenProgressTask and falls to its default, which
                    // steps serialsProgressCount without saving. The series timestamp is therefore
                    // saved once, on the next line.
                    halloweenActivity.serialsHandler.postDelayed(new HalloweenProgressTask(halloweenActivity, 5), 10L);
                    halloweenActivity.settingsManager.saveTimestamp("date_series");
                    halloweenActivity.updateAutoRenewState(b_2.g(halloweenActivity.settingsManager, "date_series"), "date_series", Boolean.FALSE);
                    Toast.makeText(halloweenActivity, halloweenActivity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    return;
                }
                halloweenActivity.settingsManager.clearPref("date_series");
                Boolean dateFlag3 = b_2.g(halloweenActivity.settingsManager, "date_series");
                Boolean bool4 = Boolean.TRUE;
                halloweenActivity.updateAutoRenewState(dateFlag3, "date_series", bool4);
                halloweenActivity.serialsProgressBar.setVisibility(View.GONE);
                if (str.equals("3")) {
                    Toasty.makeText(halloweenActivity, bool4, str2, 0);
                    return;
                } else {
                    Toast.makeText(halloweenActivity, halloweenActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

    /**
     * Runs before onResult for the same load. Resetting the count to 0 here is what makes the
     * progress task that onResult posts start from an empty bar.
     */
    @Override
    public final void onStart() {
        int i = this.type;
        HalloweenActivity halloweenActivity = this.activity;
        switch (i) {
            case 0:
                // Live TV reveals four views. These are the same four that HalloweenProgressTask
                // types 1 and 2 hide once the count reaches 99.
                HalloweenActivity.showProgressDialog(halloweenActivity);
                halloweenActivity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                halloweenActivity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                halloweenActivity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                halloweenActivity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                halloweenActivity.liveProgressBar.setVisibility(View.VISIBLE);
                halloweenActivity.liveProgressCount = 0;
                halloweenActivity.liveProgressBar.setProgress(0);
                // Posted 20 ms later on liveHandler, the same handler onResult later uses for the
                // progress task, so both run on one message queue.
                halloweenActivity.liveHandler.postDelayed(new d_2(20, this), 20L);
                return;
            // Type 1 shows and resets nothing here, although onResult handles type 1 as movies.
            case 1:
                return;
            default:
                HalloweenActivity.showProgressDialog(halloweenActivity);
                halloweenActivity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                halloweenActivity.movieProgressBar.setVisibility(View.VISIBLE);
                halloweenActivity.movieProgressCount = 0;
                halloweenActivity.movieProgressBar.setProgress(0);
                halloweenActivity.movieHandler.postDelayed(new d_2(22, this), 20L);
                return;
            case 2:
                HalloweenActivity.showProgressDialog(halloweenActivity);
                halloweenActivity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                halloweenActivity.serialsProgressBar.setVisibility(View.VISIBLE);
                halloweenActivity.serialsProgressCount = 0;
                halloweenActivity.serialsProgressBar.setProgress(0);
                halloweenActivity.serialsHandler.postDelayed(new d_2(21, this), 20L);
                return;
        }
    }

    /**
     * Only status "1" on a live activity stores the account and sets "islogged" to true. Any other
     * status leaves the stored login untouched. apply writes the edit to SharedPreferences
     * asynchronously.
     */
    @Override
    public final void onLoginResult(String str, Credentials credentials, Session2 session2, String str2) {
        HalloweenActivity halloweenActivity = this.activity;
        if (halloweenActivity.isFinishing() || !str.equals("1")) {
            return;
        }
        halloweenActivity.settingsManager.saveAccount(credentials, session2);
        SharedPreferences.Editor editor = (SharedPreferences.Editor) halloweenActivity.settingsManager.editor;
        editor.putBoolean("islogged", true);
        editor.apply();
    }
}
