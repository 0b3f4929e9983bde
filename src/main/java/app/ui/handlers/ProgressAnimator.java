/*
 * Self-rescheduling runnable that steps one of VUIActivity's three progress counters and its bar
 * by 1 every 10 ms on that category's handler until the counter reaches 100. Modes 0 (movies), 1
 * (live TV) and any other value (series) only animate. Modes 2 (live TV), 3 (movies) and 4
 * (series) also save the category timestamp and update its date flag on each step. The counters
 * live on the activity, so a run that starts at 100 or more does nothing.
 */
package app.ui.handlers;

import android.view.View;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.VUIActivity;

public final class ProgressAnimator implements Runnable {
    public final int mode;
    public final VUIActivity activity;
    public ProgressAnimator(VUIActivity activity, int i) { this.mode = i; this.activity = activity; }

    @Override
    public final void run() {
        int times;
        VUIActivity activity = this.activity;
        switch (mode) {
            case 0:
                times = activity.movieProgress;
                // Starting from 0, steps set 1 through 100, about one second at 10 ms each plus
                // handler latency. The placeholders hide on the step that sets 99, one step before
                // the last, and the run that sees 100 stops without reposting.
                if (times < 100) {
                    int i2 = times + 1;
                    activity.movieProgress = i2;
                    activity.movieProgressBar.setProgress(i2);
                    if (activity.movieProgress == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.movieProgressBar.setVisibility(View.GONE);
                    }
                    // Reposting this same instance keeps the loop going on the movie handler, so
                    // one instance serves every step.
                    activity.movieHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 1:
                times = activity.liveProgress;
                if (times < 100) {
                    int i2 = times + 1;
                    activity.liveProgress = i2;
                    activity.liveProgressBar.setProgress(i2);
                    if (activity.liveProgress == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveProgressBar.setVisibility(View.GONE);
                    }
                    activity.liveHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 2:
                // Same stepping as mode 1, followed by the date stamping.
                times = activity.liveProgress;
                if (times < 100) {
                    int i2 = times + 1;
                    activity.liveProgress = i2;
                    activity.liveProgressBar.setProgress(i2);
                    if (activity.liveProgress == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveProgressBar.setVisibility(View.GONE);
                    }
                    // Stamping runs on every step, so a full run from 0 saves the timestamp 100
                    // times. Saving before setDateFlag means the flag is computed from the latest
                    // save.
                    activity.settingsManager.saveTimestamp("date_tv");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.settingsManager, "date_tv"), "date_tv", Boolean.FALSE);
                    activity.liveHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 3:
                times = activity.movieProgress;
                if (times < 100) {
                    int i2 = times + 1;
                    activity.movieProgress = i2;
                    activity.movieProgressBar.setProgress(i2);
                    if (activity.movieProgress == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.movieProgressBar.setVisibility(View.GONE);
                    }
                    // Movie version of the per-step stamping, using date_movies and the movie
                    // handler.
                    activity.settingsManager.saveTimestamp("date_movies");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.settingsManager, "date_movies"), "date_movies", Boolean.FALSE);
                    activity.movieHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 4:
                times = activity.seriesProgress;
                if (times < 100) {
                    int i2 = times + 1;
                    activity.seriesProgress = i2;
                    activity.seriesProgressBar.setProgress(i2);
                    if (activity.seriesProgress == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    // Series version of the per-step stamping, using date_series and the series
                    // handler.
                    activity.settingsManager.saveTimestamp("date_series");
                    activity.setDateFlag(io.ktor.network.sockets.b_2.g(activity.settingsManager, "date_series"), "date_series", Boolean.FALSE);
                    activity.seriesHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            default:
                // Any other mode, including negatives, animates the series bar without stamping a
                // date.
                times = activity.seriesProgress;
                if (times < 100) {
                    int i2 = times + 1;
                    activity.seriesProgress = i2;
                    activity.seriesProgressBar.setProgress(i2);
                    if (activity.seriesProgress == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    activity.seriesHandler.postDelayed(this, 10L);
                    return;
                }
                return;
        }
    }
}
