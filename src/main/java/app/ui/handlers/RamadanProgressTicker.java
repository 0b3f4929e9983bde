/*
 * Animates one of a RamadanActivity's three progress bars by re-posting itself every 10 ms on the
 * matching handler, adding one to the activity's shared counter per run and hiding the section's
 * views when the counter hits 99. Some modes also save that section's date pref and refresh the
 * auto-renew UI on every tick. RamadanCallback starts it after a successful result, using modes 0,
 * 1 and 5, once its onStart has zeroed the counter.
 */
package app.ui.handlers;

import android.view.View;

import com.overcast.player.R;

import io.ktor.network.sockets.b_2;
import lantevik.welmetro.activity.ui.RamadanActivity;

/**
 * Self-rescheduling ticker for RamadanActivity. Its numbering is not GlossyProgressRunnable's: 0 is
 * movies, 1 is live, 2 is live with date writes, 3 is movies with date writes, 4 is series with
 * date writes, and the default is series.
 */
public final class RamadanProgressTicker implements Runnable {
    public final int mode;
    public final RamadanActivity activity;

    public RamadanProgressTicker(RamadanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Advances the progress bar by one step every 10 ms until it reaches 100
        switch (mode) {
            case 0:
                // The guard ends the chain: from 98 a run sets 99 and hides the views, the next
                // sets 100 and still re-posts, and the run after that finds 100 and posts nothing.
                if (activity.movieProgressValue < 100) {
                    // The compound assignment updates the field first and passes the new value to
                    // setProgress, so the bar and the counter stay equal.
                    activity.moviesProgress.setProgress(activity.movieProgressValue += 1);
                    if (activity.movieProgressValue == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.moviesProgress.setVisibility(View.GONE);
                    }
                    // Re-posting this same instance keeps a single chain; a second chain on the
                    // same bar would share the counter and double the pace.
                    activity.movieHandler.postDelayed(this, 10);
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
                    activity.liveHandler.postDelayed(this, 10);
                }
                break;
            case 2:
                if (activity.liveProgressValue < 100) {
                    activity.liveTvProgress.setProgress(activity.liveProgressValue +=1);
                    if (activity.liveProgressValue == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveTvProgress.setVisibility(View.GONE);
                    }
                    // The pref save and UI refresh run on every tick, so a run from 0 performs
                    // them 100 times, the last ones after the views were hidden at 99.
                    activity.prefs.saveTimestamp("date_tv");
                    activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_tv"), "date_tv", false);
                    activity.liveHandler.postDelayed(this, 10);
                }
                break;
            case 3:
                if (activity.movieProgressValue < 100) {
                    activity.moviesProgress.setProgress(activity.movieProgressValue += 1);
                    if (activity.movieProgressValue == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.moviesProgress.setVisibility(View.GONE);
                    }
                    activity.prefs.saveTimestamp("date_movies");
                    activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_movies"), "date_movies", false);
                    activity.movieHandler.postDelayed(this, 10);
                }
                break;
            case 4:
                if (activity.serialsProgressValue < 100) {
                    activity.serialsProgress.setProgress(activity.serialsProgressValue += 1);
                    if (activity.serialsProgressValue == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.serialsProgress.setVisibility(View.GONE);
                    }
                    activity.prefs.saveTimestamp("date_series");
                    activity.updateAutoRenewUi(b_2.g(activity.prefs, "date_series"), "date_series", false);
                    activity.serialsHandler.postDelayed(this, 10);
                }
                break;
            default:
                // Every mode above 4, including the 5 passed by RamadanCallback, drives the series
                // bar here.
                if (activity.serialsProgressValue < 100) {
                    activity.serialsProgress.setProgress(activity.serialsProgressValue  +=1);
                    if (activity.serialsProgressValue == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.serialsProgress.setVisibility(View.GONE);
                    }
                    activity.serialsHandler.postDelayed(this, 10);
                }
                break;
        }
    }
}
