/*
 * Reacts to download and login results for BlackPantherActivity's sections, chosen by index: 0 for
 * live TV, 2 for series, and anything else for movies. onStart shows progress, reveals the
 * section's views and resets its bar to 0, then posts a step 20 ms later. onResult dismisses
 * progress; on success it saves the section's date key, on failure it clears it, and either way it
 * updates the date display. onLoginResult stores the account and sets the islogged flag on
 * success.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import callback.ListResultListener;
import callback.LoginCallback;
import io.ktor.network.sockets.b_2;
import model.Credentials;
import model.Session2;
import lantevik.welmetro.activity.ui.BlackPantherActivity;

public final class ServerResponseHandler implements ListResultListener, LoginCallback {
    public final int index;
    public final BlackPantherActivity activity;

    public ServerResponseHandler(BlackPantherActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    private final void reset() {
    }

    // result "1" is success; "3" comes with a message from the server to show
    @Override
    public void onResult(String result, String message) {
        int i = this.index;
        BlackPantherActivity activity = this.activity;
        // onResult has no case for index 1, so index 1 is handled as movies, along with any other
        // unlisted index.
        switch (i) {
            case 0:
                // If the activity is finishing, nothing is done, not even dismissProgress.
                if (!activity.isFinishing()) {
                    BlackPantherActivity.dismissProgress(activity);
                    // On success the bar continues from the current progress through a
                    // BlackPantherProgressRunnable stepping every 10 ms. Saving the timestamp marks the
                    // section as downloaded.
                    if (result.equals("1")) {
                        activity.liveProgressBar.setProgress(activity.liveProgress);
                        activity.liveHandler.postDelayed(new BlackPantherProgressRunnable(activity, 0), 10L);
                        activity.appStore.saveTimestamp("date_tv");
                        // setDateState receives FALSE after a successful save and TRUE after the
                        // key is cleared.
                        activity.setDateState(b_2.g(activity.appStore, "date_tv"), "date_tv", Boolean.FALSE);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // Any result other than "1" counts as failure. The date key is cleared, so
                        // isEmpty checks elsewhere treat the section as not downloaded, and the
                        // bar is hidden.
                        activity.appStore.clearPref("date_tv");
                        activity.setDateState(b_2.g(activity.appStore, "date_tv"), "date_tv", Boolean.TRUE);
                        activity.liveProgressBar.setVisibility(View.GONE);
                        // Result "3" shows the server's own message through Toasty; every other
                        // failure code shows the generic not-connected string.
                        if (result.equals("3")) {
                            Toasty.makeText(activity, Boolean.TRUE, message, 0);
                            return;
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                return;
            case 2:
                if (!activity.isFinishing()) {
                    BlackPantherActivity.dismissProgress(activity);
                    if (result.equals("1")) {
                        // Unlike the live branch, no setProgress call comes before the step
                        // runnable is posted.
                        activity.seriesHandler.postDelayed(new BlackPantherProgressRunnable(activity, 4), 10L);
                        activity.appStore.saveTimestamp("date_series");
                        activity.setDateState(b_2.g(activity.appStore, "date_series"), "date_series", Boolean.FALSE);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.appStore.clearPref("date_series");
                        activity.setDateState(b_2.g(activity.appStore, "date_series"), "date_series", Boolean.TRUE);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                        if (result.equals("3")) {
                            Toasty.makeText(activity, Boolean.TRUE, message, 0);
                            return;
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                return;
            default:
                if (!activity.isFinishing()) {
                    BlackPantherActivity.dismissProgress(activity);
                    if (result.equals("1")) {
                        // Same success and failure handling as series, using the movie handler,
                        // the movie bar and the date_movies key.
                        activity.movieHandler.postDelayed(new BlackPantherProgressRunnable(activity, 5), 10L);
                        activity.appStore.saveTimestamp("date_movies");
                        activity.setDateState(b_2.g(activity.appStore, "date_movies"), "date_movies", Boolean.FALSE);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.appStore.clearPref("date_movies");
                        activity.setDateState(b_2.g(activity.appStore, "date_movies"), "date_movies", Boolean.TRUE);
                        activity.movieProgressBar.setVisibility(View.GONE);
                        if (result.equals("3")) {
                            Toasty.makeText(activity, Boolean.TRUE, message, 0);
                            return;
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onStart() {
        int i = this.index;
        BlackPantherActivity activity = this.activity;
        switch (i) {
            case 0:
                BlackPantherActivity.showProgress(activity);
                // Starting a live download makes all four live views visible at once: live TV,
                // live EPG, catch-up and multiple screen.
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.liveProgressBar.setVisibility(View.VISIBLE);
                // The counter and the bar are both reset to 0, so a new download starts from an
                // empty bar rather than from a previous attempt's value.
                activity.liveProgress = 0;
                activity.liveProgressBar.setProgress(0);
                activity.liveHandler.postDelayed(new androidx.viewpager.widget.d_2(11, this), 20L);
                return;
            // Index 1 has no start behaviour: it shows no progress and posts nothing.
            case 1:
                return;
            case 2:
                BlackPantherActivity.showProgress(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.seriesProgressBar.setVisibility(View.VISIBLE);
                activity.seriesProgress = 0;
                activity.seriesProgressBar.setProgress(0);
                // Each section posts on its own handler, so live, series and movie downloads can
                // show progress independently.
                activity.seriesHandler.postDelayed(new androidx.viewpager.widget.d_2(12, this), 20L);
                return;
            default:
                BlackPantherActivity.showProgress(activity);
                activity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                activity.movieProgressBar.setVisibility(View.VISIBLE);
                activity.movieProgress = 0;
                activity.movieProgressBar.setProgress(0);
                activity.movieHandler.postDelayed(new androidx.viewpager.widget.d_2(13, this), 20L);
                return;
        }
    }

    @Override
    public void onLoginResult(String result, Credentials credentials, Session2 session, String message) {
        BlackPantherActivity activity = this.activity;
        // Only result "1" on a live activity stores anything; other results are ignored without
        // feedback.
        if (!activity.isFinishing() && result.equals("1")) {
            activity.appStore.saveAccount(credentials, session);
            // The store's editor is cast and written to directly. apply() updates the in-memory
            // preferences at once and writes to disk asynchronously.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.appStore.editor;
            editor.putBoolean("islogged", true);
            editor.apply();
        }
    }
}
