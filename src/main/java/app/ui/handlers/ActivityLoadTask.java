/*
 * doInBackground copies the three stored totals from a new AppStore into fields. onPostExecute
 * writes them as plain decimal text into the host's three count views, choosing the views by type.
 */
package app.ui.handlers;

import android.widget.TextView;

import androidx.nemosofts.ActivityHost;

import app.media.util.TaskController;
import app.session.AppStore;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.SportsActivity;

/**
 * Reads the stored live, movie and series totals and shows them on a home screen: 0 Christmas,
 * 5 Sports.
 */
public final class ActivityLoadTask extends TaskController {
    public final int type;
    public final ActivityHost host;
    /**
     * Zero until doInBackground has run; only onPostExecute reads them.
     */
    public int liveTotal, movieTotal, seriesTotal;

    public ActivityLoadTask(ActivityHost activity, int type) {
        super(0);
        this.type = type;
        this.host = activity;
    }

    @Override
    public final String doInBackground() {
        AppStore store = new AppStore(host, 26);
        liveTotal = store.getLiveSizeAll();
        movieTotal = store.getMovieSizeAll();
        seriesTotal = store.getSeriesSizeAll();
        return "1";
    }

    @Override
    public final void onPostExecute(Object result) {
        // A finishing host gets no update, so its views are not touched once it starts closing.
        if (host.isFinishing()) {
            return;
        }
        // The cast depends on type matching the host: 0 needs ChristmasActivity and 5 needs
        // SportsActivity, or it throws ClassCastException. Any other type shows nothing.
        switch (type) {
            case 0:
                ChristmasActivity christmasActivity = (ChristmasActivity) host;
                showTotals(christmasActivity.totalLive, christmasActivity.totalMovies, christmasActivity.totalSerials);
                break;
            case 5:
                SportsActivity sportsActivity = (SportsActivity) host;
                showTotals(sportsActivity.totalLiveText, sportsActivity.totalMoviesText, sportsActivity.totalSerialsText);
                break;
        }
    }

    private void showTotals(TextView live, TextView movies, TextView series) {
        live.setText(String.valueOf(liveTotal));
        movies.setText(String.valueOf(movieTotal));
        series.setText(String.valueOf(seriesTotal));
    }
}
