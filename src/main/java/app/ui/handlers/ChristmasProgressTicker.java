/*
 * Steps one of ChristmasActivity's shared progress counters by 1 every 10 ms until it reaches 100,
 * reposting the same instance on that section's handler so its mode never changes. The counter and
 * bar belong to the activity, so the callback that posted the ticker and this ticker see the same
 * value. Each pair of modes shares a branch; the stamping mode of the pair also saves the date and
 * refreshes the label on every tick.
 */
package app.ui.handlers;

import android.view.View;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Self-rescheduling ticker for ChristmasActivity's bars: 1 live, 0 movies, 5 series; 2 live, 3
 * movies and 4 series also stamp the section's date on each tick.
 */
public final class ChristmasProgressTicker implements Runnable {
    /**
     * Fixed for the ticker's life; a value outside 0 to 5 matches no case, so run does nothing and
     * the chain never starts.
     */
    public final int mode;
    public final ChristmasActivity activity;

    public ChristmasProgressTicker(ChristmasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
            case 2:
                // From 0 the chain runs 100 stepping ticks, the counter reading 1 up to 100, and
                // the next run finds 100 and ends without reposting.
                if (activity.liveProgress < 100) {
                    activity.progressLiveTv.setProgress(activity.liveProgress += 1);
                    // Hiding is keyed on exactly 99, so a counter that is already 99 or higher
                    // when the ticker starts never hides the live views.
                    if (activity.liveProgress == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.progressLiveTv.setVisibility(View.GONE);
                    }
                    // Mode 2 saves the timestamp and redraws the label on each tick, up to 100
                    // writes for one run from 0.
                    if (mode == 2) {
                        stampDate("date_tv");
                    }
                    activity.liveHandler.postDelayed(this, 10);
                }
                break;
            case 0:
            case 3:
                if (activity.movieProgress < 100) {
                    activity.progressMovie.setProgress(activity.movieProgress += 1);
                    if (activity.movieProgress == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.progressMovie.setVisibility(View.GONE);
                    }
                    if (mode == 3) {
                        stampDate("date_movies");
                    }
                    activity.movieHandler.postDelayed(this, 10);
                }
                break;
            case 4:
            case 5:
                if (activity.serialsProgress < 100) {
                    activity.progressSerials.setProgress(activity.serialsProgress += 1);
                    if (activity.serialsProgress == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.progressSerials.setVisibility(View.GONE);
                    }
                    if (mode == 4) {
                        stampDate("date_series");
                    }
                    activity.serialsHandler.postDelayed(this, 10);
                }
                break;
        }
    }

    /**
     * Saves a timestamp under the key and refreshes its label with the same arguments
     * ChristmasCallbacks uses on a successful load.
     */
    private void stampDate(String dateKey) {
        activity.prefManager.saveTimestamp(dateKey);
        activity.updateDateLabel(activity.prefManager.getPrefValue(dateKey).isEmpty(), dateKey, false);
    }
}
