/*
 * Animates one of HalloweenActivity's three progress bars from its current count up to 100 by
 * re-posting itself every 10 ms on that section's handler. Each run adds one to the activity's
 * shared counter and updates the bar; at 99 it hides the section's views and bar. Types 0 and 3
 * drive movies, 1 and 2 drive live TV, and 4 and higher drive series. Types 2, 3 and 4 also save
 * the timestamp and refresh auto-renew state on each step, while the other types do not.
 * HalloweenCallbacks.onStart zeroes the counters this task reads.
 */
package app.ui.handlers;

import android.view.View;

import com.overcast.player.R;

import io.ktor.network.sockets.b_2;
import lantevik.welmetro.activity.ui.HalloweenActivity;

public final class HalloweenProgressTask implements Runnable {
    public final int type;
    public final HalloweenActivity activity;

    public HalloweenProgressTask(HalloweenActivity halloweenActivity, int i) {
        this.type = i;
        this.activity = halloweenActivity;
    }

    /**
     * The counter is read from the activity on every run, so if onStart zeroes it mid-animation,
     * the same task carries on from 0. A count already at 100 makes the task return at once
     * without re-posting.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        HalloweenActivity halloweenActivity = this.activity;
        switch (i) {
            case 0:
                if (halloweenActivity.movieProgressCount < 100) {
                    halloweenActivity.movieProgressCount++;
                    halloweenActivity.movieProgressBar.setProgress(halloweenActivity.movieProgressCount);
                    // From a count of 0, the 99th run hides the views, the 100th run sets the bar
                    // full and posts once more, and the 101st run sees 100 and stops, about a
                    // second in all. A task that starts at 99 jumps straight to 100 and skips the
                    // hiding step.
                    if (halloweenActivity.movieProgressCount == 99) {
                        halloweenActivity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        halloweenActivity.movieProgressBar.setVisibility(View.GONE);
                    }
                    halloweenActivity.movieHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 1:
                if (halloweenActivity.liveProgressCount < 100) {
                    halloweenActivity.liveProgressCount++;
                    halloweenActivity.liveProgressBar.setProgress(halloweenActivity.liveProgressCount);
                    if (halloweenActivity.liveProgressCount == 99) {
                        halloweenActivity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        halloweenActivity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        halloweenActivity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        halloweenActivity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        halloweenActivity.liveProgressBar.setVisibility(View.GONE);
                    }
                    halloweenActivity.liveHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 2:
                if (halloweenActivity.liveProgressCount < 100) {
                    halloweenActivity.liveProgressCount++;
                    halloweenActivity.liveProgressBar.setProgress(halloweenActivity.liveProgressCount);
                    if (halloweenActivity.liveProgressCount == 99) {
                        halloweenActivity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        halloweenActivity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        halloweenActivity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        halloweenActivity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        halloweenActivity.liveProgressBar.setVisibility(View.GONE);
                    }
                    // Unlike case 1, this rewrites "date_tv" and refreshes the auto-renew state on
                    // every step, about a hundred times per animation from 0.
                    halloweenActivity.settingsManager.saveTimestamp("date_tv");
                    halloweenActivity.updateAutoRenewState(b_2.g(halloweenActivity.settingsManager, "date_tv"), "date_tv", Boolean.FALSE);
                    halloweenActivity.liveHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 3:
                if (halloweenActivity.movieProgressCount < 100) {
                    halloweenActivity.movieProgressCount++;
                    halloweenActivity.movieProgressBar.setProgress(halloweenActivity.movieProgressCount);
                    if (halloweenActivity.movieProgressCount == 99) {
                        halloweenActivity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        halloweenActivity.movieProgressBar.setVisibility(View.GONE);
                    }
                    // The movie counterpart of case 2, saving "date_movies" on every step, whereas
                    // case 0 saves nothing.
                    halloweenActivity.settingsManager.saveTimestamp("date_movies");
                    halloweenActivity.updateAutoRenewState(b_2.g(halloweenActivity.settingsManager, "date_movies"), "date_movies", Boolean.FALSE);
                    halloweenActivity.movieHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            case 4:
                if (halloweenActivity.serialsProgressCount < 100) {
                    halloweenActivity.serialsProgressCount++;
                    halloweenActivity.serialsProgressBar.setProgress(halloweenActivity.serialsProgressCount);
                    if (halloweenActivity.serialsProgressCount == 99) {
                        halloweenActivity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        halloweenActivity.serialsProgressBar.setVisibility(View.GONE);
                    }
                    halloweenActivity.settingsManager.saveTimestamp("date_series");
                    halloweenActivity.updateAutoRenewState(b_2.g(halloweenActivity.settingsManager, "date_series"), "date_series", Boolean.FALSE);
                    halloweenActivity.serialsHandler.postDelayed(this, 10L);
                    return;
                }
                return;
            // Type 5 and any higher value land here. HalloweenCallbacks posts type 5 for series,
            // whose timestamp it has already saved.
            default:
                if (halloweenActivity.serialsProgressCount < 100) {
                    halloweenActivity.serialsProgressCount++;
                    halloweenActivity.serialsProgressBar.setProgress(halloweenActivity.serialsProgressCount);
                    if (halloweenActivity.serialsProgressCount == 99) {
                        halloweenActivity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        halloweenActivity.serialsProgressBar.setVisibility(View.GONE);
                    }
                    halloweenActivity.serialsHandler.postDelayed(this, 10L);
                    return;
                }
                return;
        }
    }
}
