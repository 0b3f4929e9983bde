/*
 * Runs one OneUIActivity section through a load, using numbered fields: first for live TV, second
 * for movies, third for series. onStart shows the dialog, makes the section's views and bar
 * visible, zeroes its counter and posts a start task on its handler. onResult dismisses the
 * dialog, forces the counter to 100 and hides the bar at once, then either saves the date or
 * clears it and toasts an error. onLoginResult stores the account on a "1" status.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.viewpager.widget.d_2;

import com.overcast.player.R;

import callback.ListResultListener;
import callback.LoginCallback;
import model.Credentials;
import model.Session2;
import lantevik.welmetro.activity.ui.OneUIActivity;

/**
 * Holds the OneUIActivity whose progress bars the posted tickers step; as a load and login
 * callback: 0 live TV, 1 account refresh, 2 series, 3 movies.
 */
public final class OneUiRequestCallback implements ListResultListener, LoginCallback {
    public final OneUIActivity activity;
    public final int mode;

    /**
     * The one-argument form gives mode 1, for which onStart does nothing and onResult only
     * dismisses the dialog.
     */
    public OneUiRequestCallback(OneUIActivity activity) {
        this(activity, 1);
    }

    public OneUiRequestCallback(OneUIActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        switch (mode) {
            case 0:
                OneUIActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.firstProgressBar.setVisibility(View.VISIBLE);
                // The counter and the bar restart at 0 together.
                activity.firstProgressBar.setProgress(activity.firstProgress = 0);
                // Each section passes its own code to d_2 (26 live, 27 series, 28 movies) and
                // posts on its own handler after 20 ms.
                activity.firstHandler.postDelayed(new d_2(26, this), 20);
                break;
            case 2:
                OneUIActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.thirdProgressBar.setVisibility(View.VISIBLE);
                activity.thirdProgressBar.setProgress(activity.thirdProgress = 0);
                activity.thirdHandler.postDelayed(new d_2(27, this), 20);
                break;
            case 3:
                OneUIActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                activity.secondProgressBar.setVisibility(View.VISIBLE);
                activity.secondProgressBar.setProgress(activity.secondProgress = 0);
                activity.secondHandler.postDelayed(new d_2(28, this), 20);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String result, String message) {
        if (activity.isFinishing()) {
            return;
        }
        OneUIActivity.dismissProgressDialog(activity);
        switch (mode) {
            case 0:
                // The shared counter is set straight to 100 rather than stepped there; the bar
                // itself is filled and hidden in showResult.
                activity.firstProgress = 100;
                showResult(result, message, "date_tv", activity.firstProgressBar);
                break;
            case 2:
                activity.thirdProgress = 100;
                showResult(result, message, "date_series", activity.thirdProgressBar);
                break;
            case 3:
                activity.secondProgress = 100;
                showResult(result, message, "date_movies", activity.secondProgressBar);
                break;
            default:
                break;
        }
    }

    private void showResult(String result, String message, String dateKey, ProgressBar progressBar) {
        // The bar is filled and hidden before the result is checked, so success and failure both
        // leave no bar on screen, and no finish ticker is posted.
        progressBar.setProgress(100);
        progressBar.setVisibility(View.GONE);
        if (result.equals("1")) {
            activity.store.saveTimestamp(dateKey);
            // The final flag is true on both paths here, whereas ChristmasCallbacks passes false
            // on success.
            activity.updateAutoRenewUi(activity.store.getPrefValue(dateKey).isEmpty(), dateKey, true);
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.store.clearPref(dateKey);
        // On failure true is passed directly instead of re-reading the key that was just cleared.
        activity.updateAutoRenewUi(true, dateKey, true);
        // Result "3" shows the server's message as given; any other failure shows the generic
        // not-connected text.
        if (result.equals("3")) {
            Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginResult(String status, Credentials credentials, Session2 session, String formats) {
        // Any mode may act as the login callback; only a "1" status writes the account and sets
        // islogged.
        if (!activity.isFinishing() && status.equals("1")) {
            activity.store.saveAccount(credentials, session);
            // apply() writes the flag in the background without blocking the UI thread.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.store.editor;
            editor.putBoolean("islogged", true);
            editor.apply();
        }
    }
}
