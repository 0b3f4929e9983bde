/*
 * Advances one of MovieUiActivity's progress counters by 1 per 10 ms tick until it reaches 100,
 * reposting itself on the matching handler. When the counter lands on 99, the section's overlay
 * views and bar are hidden. The counter fields are read and written in place on the activity, so
 * whatever value they were last set to decides how many ticks run. No mode touches stored dates.
 */
package app.ui.handlers;

import android.view.View;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.MovieUiActivity;

/**
 * Self-rescheduling ticker that runs a MovieUiActivity bar on to 100 after a load: 0 series,
 * 1 movies, 2 live TV.
 */
public final class DelayedAction implements Runnable {
    /**
     * Values other than 0, 1 and 2 match no case, so run does nothing and nothing is reposted.
     */
    public final int mode;
    public final MovieUiActivity activity;

    public DelayedAction(MovieUiActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // A counter already at 100 ends the chain here; because the instance is simply not
                // reposted, stopping needs no explicit removal from the handler.
                if (activity.seriesProgress < 100) {
                    activity.seriesProgressBar.setProgress(activity.seriesProgress += 1);
                    // Example from 97: the first tick makes 98, the second 99 and hides the views,
                    // the third 100, and the fourth stops.
                    if (activity.seriesProgress == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    activity.seriesHandler.postDelayed(this, 10);
                }
                break;
            case 1:
                if (activity.movieProgress < 100) {
                    activity.movieProgressBar.setProgress(activity.movieProgress += 1);
                    if (activity.movieProgress == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.movieProgressBar.setVisibility(View.GONE);
                    }
                    activity.movieHandler.postDelayed(this, 10);
                }
                break;
            case 2:
                if (activity.liveProgress < 100) {
                    // The compound assignment increments first and passes the new value, so the
                    // bar shows 1 after the first tick from 0.
                    activity.liveProgressBar.setProgress(activity.liveProgress += 1);
                    if (activity.liveProgress == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveProgressBar.setVisibility(View.GONE);
                    }
                    activity.liveHandler.postDelayed(this, 10);
                }
                break;
        }
    }
}
