/*
 * Each runnable animates one section's progress bar by reposting itself. While the activity's
 * counter is below 100, a run adds one, shows it, hides the section's views on the step reaching
 * 99, and reposts on that section's handler. Counters, bars and handlers live on the activity, and
 * pairs of indices share them: 0 and 1 use liveProgress, 3 and 4 seriesProgress, 2 and other
 * values movieProgress. Two runnables of one pair running together both advance the same counter.
 * At 100 a run returns without reposting, so restarting needs the counter set below 100 first.
 */
package app.ui.handlers;

import android.view.View;

import com.overcast.player.R;

import io.ktor.network.sockets.b_2;
import lantevik.welmetro.activity.ui.BlackPantherActivity;

// Advances a progress bar one step every 10 ms and hides its section at 99
public final class BlackPantherProgressRunnable implements Runnable {
    /**
     * Index picks the bar: 0 and 1 live TV, 3 and 4 series, 2 and any other value movies. 1, 2 and
     * 3 also save the section's timestamp on every step.
     */
    public final int index;
    public final BlackPantherActivity activity;

    public BlackPantherProgressRunnable(BlackPantherActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.index;
        BlackPantherActivity activity = this.activity;
        // The switch reads index, fixed at construction, so one instance always drives the same
        // bar.
        switch (i) {
            case 0:
                // Each run adds 1 and reposts itself 10 ms later until progress reaches 100. From
                // 0 that is 100 steps, roughly one second. One more step after the section is
                // hidden brings it to 100, and then rescheduling stops.
                if (activity.liveProgress < 100) {
                    // The increment comes before setProgress, so the first run from 0 shows 1 and
                    // the hundredth shows 100.
                    activity.liveProgress++;
                    activity.liveProgressBar.setProgress(activity.liveProgress);
                    // Hiding happens only on the step that lands exactly on 99; a run that starts
                    // at 99 goes to 100 and leaves these views visible.
                    if (activity.liveProgress == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveProgressBar.setVisibility(View.GONE);
                    }
                    // The next step waits in liveHandler's queue, so removing this runnable from
                    // liveHandler stops the animation before 100.
                    activity.liveHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 1:
                // Case 1 is case 0 plus the date save below, so both advance liveProgress and hide
                // the same four views.
                if (activity.liveProgress < 100) {
                    activity.liveProgress++;
                    activity.liveProgressBar.setProgress(activity.liveProgress);
                    if (activity.liveProgress == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveProgressBar.setVisibility(View.GONE);
                    }
                    // Saved on every step, so the stored date is rewritten up to 100 times per
                    // run.
                    activity.appStore.saveTimestamp("date_tv");
                    activity.setDateState(b_2.g(activity.appStore, "date_tv"), "date_tv", Boolean.FALSE);
                    activity.liveHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 2:
                // Only vw_movie and its bar are hidden here, against four views for live TV.
                if (activity.movieProgress < 100) {
                    activity.movieProgress++;
                    activity.movieProgressBar.setProgress(activity.movieProgress);
                    if (activity.movieProgress == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.movieProgressBar.setVisibility(View.GONE);
                    }
                    activity.appStore.saveTimestamp("date_movies");
                    activity.setDateState(b_2.g(activity.appStore, "date_movies"), "date_movies", Boolean.FALSE);
                    activity.movieHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 3:
                // Case 3 hides only vw_serials and its bar, and is the one series index that saves
                // date_series; case 4 repeats it without the save.
                if (activity.seriesProgress < 100) {
                    activity.seriesProgress++;
                    activity.seriesProgressBar.setProgress(activity.seriesProgress);
                    if (activity.seriesProgress == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    activity.appStore.saveTimestamp("date_series");
                    activity.setDateState(b_2.g(activity.appStore, "date_series"), "date_series", Boolean.FALSE);
                    // Posted on seriesHandler, so removing callbacks from movieHandler or
                    // liveHandler leaves it running.
                    activity.seriesHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 4:
                if (activity.seriesProgress < 100) {
                    activity.seriesProgress++;
                    activity.seriesProgressBar.setProgress(activity.seriesProgress);
                    if (activity.seriesProgress == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    activity.seriesHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            default:
                // Reached for any index outside 0 to 4, such as 7 or -1, which animates the movie
                // bar without saving date_movies.
                if (activity.movieProgress < 100) {
                    activity.movieProgress++;
                    activity.movieProgressBar.setProgress(activity.movieProgress);
                    if (activity.movieProgress == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.movieProgressBar.setVisibility(View.GONE);
                    }
                    activity.movieHandler.postDelayed(this, 10L);
                    return;
                }
                return;
        }
    }
}
