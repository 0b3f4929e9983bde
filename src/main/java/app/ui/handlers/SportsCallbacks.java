/*
 * Reports progress and results of SportsActivity's content loads, handles a poster list result,
 * and stores a successful login. In onResult, type 0 handles movies, 1 handles live TV, and any
 * other value handles series. In onStart, 2 and 3 do nothing and 4 and above handle series.
 * onStart shows the dialog, reveals the section's views, zeroes its counter and bar, and posts a
 * UiTaskRunnable. onResult dismisses the dialog and, on success, posts a SportsProgressRunnable on
 * the same section's handler and saves the timestamp; on failure it clears the timestamp and hides
 * the bar.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import java.util.ArrayList;

import images.ImageUtils;
import io.ktor.http.d_2;
import io.ktor.network.sockets.b_2;
import callback.ListListener;
import callback.ListResultListener;
import callback.LoginCallback;
import model.Credentials;
import model.Session2;
import navigation.HomeNavigator;
import lantevik.welmetro.activity.ui.SportsActivity;

public final class SportsCallbacks implements ListResultListener, ListListener, LoginCallback {
    public final int type;
    public final SportsActivity activity;

    public SportsCallbacks(SportsActivity sportsActivity, int i) {
        this.type = i;
        this.activity = sportsActivity;
    }

    private void onReset() {}

    private void onClear() {}

    /**
     * Acts only when the activity is not finishing, the status is "1" and the list has at least
     * one entry. It then navigates home through HomeNavigator, calls ImageUtils.releaseImages, and
     * finally calls d_2.f, in that order.
     */
    @Override
    public final void onPostersLoaded(String str, ArrayList arrayList) {
        SportsActivity sportsActivity = this.activity;
        if (sportsActivity.isFinishing() || !str.equals("1") || arrayList.isEmpty()) {
            return;
        }
        ImageView imageView = (ImageView) sportsActivity.findViewById(R.id.iv_poster_1);
        HomeNavigator.navigateHome(sportsActivity);
        ImageUtils.releaseImages();
        d_2.f();
    }

    @Override
    public final void onResult(String str, String str2) {
        int i = this.type;
        SportsActivity sportsActivity = this.activity;
        switch (i) {
            case 0:
                if (sportsActivity.isFinishing()) {
                    return;
                }
                SportsActivity.dismissProgressDialog(sportsActivity);
                // On success, SportsProgressRunnable type 0 is posted on movieHandler 10 ms later.
                // "date_movies" is then saved before b_2.g reads the same key for the auto-renew
                // update.
                if (str.equals("1")) {
                    sportsActivity.movieHandler.postDelayed(new SportsProgressRunnable(sportsActivity, 0), 10L);
                    sportsActivity.settingsManager.saveTimestamp("date_movies");
                    sportsActivity.updateAutoRenewState(b_2.g(sportsActivity.settingsManager, "date_movies"), "date_movies", Boolean.FALSE);
                    Toast.makeText(sportsActivity, sportsActivity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing "date_movies" on failure makes SportsClickListener call loadMovies on
                // the next tap instead of opening the reset dialog, and makes
                // SportsLongClickListener ignore long presses on that tile.
                sportsActivity.settingsManager.clearPref("date_movies");
                Boolean dateFlag = b_2.g(sportsActivity.settingsManager, "date_movies");
                Boolean bool = Boolean.TRUE;
                sportsActivity.updateAutoRenewState(dateFlag, "date_movies", bool);
                sportsActivity.movieProgressBar.setVisibility(View.GONE);
                // "3" carries a server message in str2. Any other failure code gets the generic
                // not-connected text.
                if (str.equals("3")) {
                    Toasty.makeText(sportsActivity, bool, str2, 0);
                    return;
                } else {
                    Toast.makeText(sportsActivity, sportsActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                // This branch wraps its body in the finishing check instead of returning early.
                // The effect is the same: nothing runs on a finishing activity.
                if (!sportsActivity.isFinishing()) {
                    SportsActivity.dismissProgressDialog(sportsActivity);
                    if (str.equals("1")) {
                        // The bar is set to the current liveProgressCount before the runnable for
                        // type 1 is posted on liveHandler.
                        sportsActivity.liveProgressBar.setProgress(sportsActivity.liveProgressCount);
                        sportsActivity.liveHandler.postDelayed(new SportsProgressRunnable(sportsActivity, 1), 10L);
                        sportsActivity.settingsManager.saveTimestamp("date_tv");
                        sportsActivity.updateAutoRenewState(b_2.g(sportsActivity.settingsManager, "date_tv"), "date_tv", Boolean.FALSE);
                        Toast.makeText(sportsActivity, sportsActivity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sportsActivity.settingsManager.clearPref("date_tv");
                    Boolean dateFlag2 = b_2.g(sportsActivity.settingsManager, "date_tv");
                    Boolean bool2 = Boolean.TRUE;
                    sportsActivity.updateAutoRenewState(dateFlag2, "date_tv", bool2);
                    sportsActivity.liveProgressBar.setVisibility(View.GONE);
                    if (str.equals("3")) {
                        Toasty.makeText(sportsActivity, bool2, str2, 0);
                        return;
                    } else {
                        Toast.makeText(sportsActivity, sportsActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            // Every type other than 0 and 1 handles series here and posts SportsProgressRunnable
            // type 5 on serialsHandler.
            default:
                if (sportsActivity.isFinishing()) {
                    return;
                }
                SportsActivity.dismissProgressDialog(sportsActivity);
                if (str.equals("1")) {
                    sportsActivity.serialsHandler.postDelayed(new SportsProgressRunnable(sportsActivity, 5), 10L);
                    sportsActivity.settingsManager.saveTimestamp("date_series");
                    sportsActivity.updateAutoRenewState(b_2.g(sportsActivity.settingsManager, "date_series"), "date_series", Boolean.FALSE);
                    Toast.makeText(sportsActivity, sportsActivity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    return;
                }
                sportsActivity.settingsManager.clearPref("date_series");
                Boolean dateFlag3 = b_2.g(sportsActivity.settingsManager, "date_series");
                Boolean bool3 = Boolean.TRUE;
                sportsActivity.updateAutoRenewState(dateFlag3, "date_series", bool3);
                sportsActivity.serialsProgressBar.setVisibility(View.GONE);
                if (str.equals("3")) {
                    Toasty.makeText(sportsActivity, bool3, str2, 0);
                    return;
                } else {
                    Toast.makeText(sportsActivity, sportsActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

    /**
     * Zeroes the section's counter and bar before posting, so later progress on that handler
     * begins from an empty bar. Types 2 and 3 show and post nothing, even though onResult treats
     * them as series.
     */
    @Override
    public final void onStart() {
        int i = this.type;
        SportsActivity sportsActivity = this.activity;
        switch (i) {
            case 0:
                SportsActivity.showProgressDialog(sportsActivity);
                sportsActivity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                sportsActivity.movieProgressBar.setVisibility(View.VISIBLE);
                sportsActivity.movieProgressCount = 0;
                sportsActivity.movieProgressBar.setProgress(0);
                // Runs 20 ms later on movieHandler, the handler onResult later posts its progress
                // runnable to. The live TV and series branches pass 6 and 7 on their own handlers.
                sportsActivity.movieHandler.postDelayed(new UiTaskRunnable(5, this), 20L);
                return;
            case 1:
                SportsActivity.showProgressDialog(sportsActivity);
                sportsActivity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                sportsActivity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                sportsActivity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                sportsActivity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                sportsActivity.liveProgressBar.setVisibility(View.VISIBLE);
                sportsActivity.liveProgressCount = 0;
                sportsActivity.liveProgressBar.setProgress(0);
                sportsActivity.liveHandler.postDelayed(new UiTaskRunnable(6, this), 20L);
                return;
            case 2:
            case 3:
                return;
            default:
                SportsActivity.showProgressDialog(sportsActivity);
                sportsActivity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                sportsActivity.serialsProgressBar.setVisibility(View.VISIBLE);
                sportsActivity.serialsProgressCount = 0;
                sportsActivity.serialsProgressBar.setProgress(0);
                sportsActivity.serialsHandler.postDelayed(new UiTaskRunnable(7, this), 20L);
                return;
        }
    }

    /**
     * Only status "1" on a live activity stores the account and sets "islogged" to true. apply
     * commits the edit asynchronously.
     */
    @Override
    public final void onLoginResult(String str, Credentials credentials, Session2 session2, String str2) {
        SportsActivity sportsActivity = this.activity;
        if (sportsActivity.isFinishing() || !str.equals("1")) {
            return;
        }
        sportsActivity.settingsManager.saveAccount(credentials, session2);
        SharedPreferences.Editor editor = (SharedPreferences.Editor) sportsActivity.settingsManager.editor;
        editor.putBoolean("islogged", true);
        editor.apply();
    }
}
