/*
 * Animates the section progress bars on SportsActivity. Each instance reposts itself on that
 * section's Handler every 10 ms and advances a counter field owned by the activity until the
 * counter reaches 100. Codes 0 and 3 drive the movie bar, 1 and 2 the live bar, and 4 and the
 * default the serials bar. Codes 2, 3 and 4 also store a timestamp under the section's date key
 * and update the auto-renew state on each tick. Both live codes step the same liveProgressCount
 * field.
 */
package app.ui.handlers;

import android.view.View;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.SportsActivity;

public final class SportsProgressRunnable implements Runnable {
    public final int action;
    public final SportsActivity activity;

    public SportsProgressRunnable(SportsActivity sportsActivity, int i) {
        this.action = i;
        this.activity = sportsActivity;
    }

    // Steps the section's progress bar every 10 ms and hides the section once it reaches 99.
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        SportsActivity sportsActivity = this.activity;
        switch (i) {
            case 0:
                // The < 100 guard is what ends the loop here. The run that takes the count from 99
                // to 100 still posts once more, and that last run returns without reposting.
                // Starting from 0, this gives 100 increments and 101 runs, about one second of
                // posts.
                if (sportsActivity.movieProgressCount < 100) {
                    sportsActivity.movieProgressCount++;
                    sportsActivity.movieProgressBar.setProgress(sportsActivity.movieProgressCount);
                    // The views are hidden at 99, one tick before the bar would show 100. The
                    // hidden bar still receives setProgress(100) on the next run.
                    if (sportsActivity.movieProgressCount == 99) {
                        sportsActivity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        sportsActivity.movieProgressBar.setVisibility(View.GONE);
                    }
                    // Reposting this same instance keeps its code, so the same branch runs on
                    // every tick.
                    sportsActivity.movieHandler.postDelayed(this, 10);
                    return;
                }
                return;
            case 1:
                // This counter is shared with case 2. This runnable never resets it, so a count
                // left at 100 makes any later post return at once.
                if (sportsActivity.liveProgressCount < 100) {
                    sportsActivity.liveProgressCount++;
                    sportsActivity.liveProgressBar.setProgress(sportsActivity.liveProgressCount);
                    if (sportsActivity.liveProgressCount == 99) {
                        // All four live-related views are hidden together with the bar.
                        sportsActivity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        sportsActivity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        sportsActivity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        sportsActivity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        sportsActivity.liveProgressBar.setVisibility(View.GONE);
                    }
                    sportsActivity.liveHandler.postDelayed(this, 10);
                    return;
                }
                return;
            case 2:
                if (sportsActivity.liveProgressCount < 100) {
                    sportsActivity.liveProgressCount++;
                    sportsActivity.liveProgressBar.setProgress(sportsActivity.liveProgressCount);
                    if (sportsActivity.liveProgressCount == 99) {
                        sportsActivity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        sportsActivity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        sportsActivity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        sportsActivity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        sportsActivity.liveProgressBar.setVisibility(View.GONE);
                    }
                    // The timestamp save and the auto-renew update run on every tick, about 100
                    // times per pass, not only when the bar finishes.
                    sportsActivity.settingsManager.saveTimestamp("date_tv");
                    sportsActivity.updateAutoRenewState(io.ktor.network.sockets.b_2.g(sportsActivity.settingsManager, "date_tv"), "date_tv", Boolean.FALSE);
                    sportsActivity.liveHandler.postDelayed(this, 10);
                    return;
                }
                return;
            case 3:
                if (sportsActivity.movieProgressCount < 100) {
                    sportsActivity.movieProgressCount++;
                    sportsActivity.movieProgressBar.setProgress(sportsActivity.movieProgressCount);
                    if (sportsActivity.movieProgressCount == 99) {
                        sportsActivity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        sportsActivity.movieProgressBar.setVisibility(View.GONE);
                    }
                    // This is the same per-tick save and update as case 2, here for date_movies on
                    // the movie bar.
                    sportsActivity.settingsManager.saveTimestamp("date_movies");
                    sportsActivity.updateAutoRenewState(io.ktor.network.sockets.b_2.g(sportsActivity.settingsManager, "date_movies"), "date_movies", Boolean.FALSE);
                    sportsActivity.movieHandler.postDelayed(this, 10);
                    return;
                }
                return;
            case 4:
                if (sportsActivity.serialsProgressCount < 100) {
                    sportsActivity.serialsProgressCount++;
                    sportsActivity.serialsProgressBar.setProgress(sportsActivity.serialsProgressCount);
                    if (sportsActivity.serialsProgressCount == 99) {
                        sportsActivity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        sportsActivity.serialsProgressBar.setVisibility(View.GONE);
                    }
                    // This is the series variant with date_series; the default branch is the plain
                    // serials animation without saving.
                    sportsActivity.settingsManager.saveTimestamp("date_series");
                    sportsActivity.updateAutoRenewState(io.ktor.network.sockets.b_2.g(sportsActivity.settingsManager, "date_series"), "date_series", Boolean.FALSE);
                    sportsActivity.serialsHandler.postDelayed(this, 10);
                    return;
                }
                return;
            default:
                // The default catches code 5 and any other unlisted value.
                if (sportsActivity.serialsProgressCount < 100) {
                    sportsActivity.serialsProgressCount++;
                    sportsActivity.serialsProgressBar.setProgress(sportsActivity.serialsProgressCount);
                    if (sportsActivity.serialsProgressCount == 99) {
                        sportsActivity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        sportsActivity.serialsProgressBar.setVisibility(View.GONE);
                    }
                    sportsActivity.serialsHandler.postDelayed(this, 10);
                    return;
                }
                return;
        }
    }
}
