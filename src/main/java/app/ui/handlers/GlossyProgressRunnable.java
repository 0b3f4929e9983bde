/*
 * Steps one of a GlossyActivity's three progress bars (live TV, movies or series) by one per run
 * and re-posts itself on the matching handler every 10 ms, hiding the section's views near the
 * end. mode picks the bar and whether each tick also saves that section's date pref and refreshes
 * the auto-renew UI: modes 1, 2 and 3 do, while 0, 4 and the default do not. The counters, bars,
 * handlers and prefs belong to the activity and are shared with GlossyCallback, which zeroes the
 * counter in onStart and posts this runnable from onResult.
 */
package app.ui.handlers;

import android.view.View;

import com.overcast.player.R;

import io.ktor.network.sockets.b_2;
import lantevik.welmetro.activity.ui.GlossyActivity;

/**
 * Mode numbers here differ from GlossyCallback's: 0 and 1 drive the live bar, 2 and the default
 * drive the movie bar, and 3 and 4 drive the series bar.
 */
public final class GlossyProgressRunnable implements Runnable {
    public final int mode;
    public final GlossyActivity activity;

    public GlossyProgressRunnable(GlossyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Advances the progress bar by one step every 10 ms until it reaches 100
        switch (mode) {
            case 0:
                // Trace from 98: one run sets 99, hides the live views and bar, and re-posts; the
                // next sets 100 and re-posts once more; the run after that sees 100, skips the
                // block, and the chain ends without posting.
                if (activity.liveProgressValue < 100) {
                    // The compound assignment increments the field first and passes the new value
                    // to setProgress, so the bar and the counter stay equal.
                    activity.liveTvProgress.setProgress(activity.liveProgressValue +=1);
                    if (activity.liveProgressValue == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveTvProgress.setVisibility(View.GONE);
                    }
                    // Re-posting this same instance keeps a single chain per bar; a second chain
                    // on the same bar would share the counter and advance it twice as fast.
                    activity.liveHandler.postDelayed(this, 10);
                }
                break;
            case 1:
                if (activity.liveProgressValue < 100) {
                    activity.liveTvProgress.setProgress(activity.liveProgressValue +=1);
                    if (activity.liveProgressValue == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveTvProgress.setVisibility(View.GONE);
                    }
                    // The date pref is saved and the UI refreshed on every tick, so a run from 0
                    // repeats this 100 times, the last ones after the views were hidden at 99.
                    activity.prefs.saveTimestamp("date_tv");
                    activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_tv"), "date_tv", false);
                    activity.liveHandler.postDelayed(this, 10);
                }
                break;
            case 2:
                if (activity.movieProgressValue < 100) {
                    // The movie and series cases increment in a separate statement, which has the
                    // same effect as the compound form used by the other cases.
                    activity.movieProgressValue += 1;
                    activity.moviesProgress.setProgress(activity.movieProgressValue);
                    if (activity.movieProgressValue == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.moviesProgress.setVisibility(View.GONE);
                    }
                    activity.prefs.saveTimestamp("date_movies");
                    activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_movies"), "date_movies", false);
                    activity.movieHandler.postDelayed(this, 10);
                }
                break;
            case 3:
                if (activity.serialsProgressValue < 100) {
                    activity.serialsProgressValue += 1;
                    activity.serialsProgress.setProgress(activity.serialsProgressValue);
                    if (activity.serialsProgressValue == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.serialsProgress.setVisibility(View.GONE);
                    }
                    activity.prefs.saveTimestamp("date_series");
                    activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_series"), "date_series", false);
                    activity.serialsHandler.postDelayed(this, 10);
                }
                break;
            case 4:
                if (activity.serialsProgressValue < 100) {
                    activity.serialsProgress.setProgress(activity.serialsProgressValue +=1);
                    if (activity.serialsProgressValue == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.serialsProgress.setVisibility(View.GONE);
                    }
                    activity.serialsHandler.postDelayed(this, 10);
                }
                break;
            // Any mode above 4, including the 5 passed by GlossyCallback, drives the movie bar
            // here.
            default:
                if (activity.movieProgressValue < 100) {
                    activity.moviesProgress.setProgress(activity.movieProgressValue +=1);
                    if (activity.movieProgressValue == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.moviesProgress.setVisibility(View.GONE);
                    }
                    activity.movieHandler.postDelayed(this, 10);
                }
                break;
        }
    }
}
