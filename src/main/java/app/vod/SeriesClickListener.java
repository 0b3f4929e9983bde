/*
 * Routes a click by action. 0 starts SeriesLoadTask mode 0 to append the next page; any other
 * value hides the download button and calls loadSeries.
 */
package app.vod;

import android.view.View;

public final class SeriesClickListener implements View.OnClickListener {
    public final SeriesFragment fragment;
    public final int action;

    public SeriesClickListener(SeriesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                new SeriesLoadTask(fragment, 0).execute();
                break;
            default:
                fragment.downloadButton.setVisibility(View.GONE);
                fragment.loadSeries();
                break;
        }
    }
}
