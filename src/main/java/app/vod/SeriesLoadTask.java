/*
 * Loads series rows for SeriesFragment in two modes, writing into the fragment's lists and flags.
 * Mode 1 reads the categories stored under "json_series_cat", builds allItems through
 * fillSeriesDetails and takes the current page of five into pageItems. Mode 0 slices the next ten
 * rows from allItems. doInBackground returns "1" or "0", and onPostExecute turns that result into
 * view changes, doing nothing once the fragment has no activity.
 */
package app.vod;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import java.util.ArrayList;

import app.media.util.TaskController;

public final class SeriesLoadTask extends TaskController {
    public final int typeMode;
    public final SeriesFragment fragment;
    // Next page's items when loading more, the categories when loading everything
    public final ArrayList items;

    public SeriesLoadTask(SeriesFragment fragment, int type) {
        super(0);
        this.typeMode = type;
        this.items = new ArrayList<>();
        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
        // Load-more increments page here, before doInBackground computes the slice, so the first
        // press slices page 2.
        if (typeMode == 0) {
            fragment.loadingMore = true;
            fragment.page = fragment.page + 1;
            fragment.loadMoreButton.setVisibility(View.GONE);
            fragment.loadMoreProgress.setVisibility(View.VISIBLE);
        } else {
            fragment.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final String doInBackground() {
        if (typeMode == 0) {
            try {
                if (!fragment.allItems.isEmpty()) {
                    // Load-more slices hold ten items after the first page of five: page 2 takes
                    // indexes 5 to 14, cut off at allItems.size(). A start past the end gives an
                    // empty slice.
                    int start = 5 + (fragment.page - 2) * 10;
                    int end = Math.min((start + 10), fragment.allItems.size());
                    for (int i = start; i < end; i++) {
                        items.add(fragment.allItems.get(i));
                    }
                }
                // Returns "1" even for an empty slice. Example: with 12 rows, page 3 starts at 15,
                // nothing is added, and onPostExecute only hides the spinner, leaving load-more
                // hidden.
                return "1";
            } catch (Exception ignored) {
            }
            return "0";
        } else {
            try {
                // The stored categories go into items, which fillSeriesDetails then reads as its
                // Category list.
                items.addAll(fragment.streamStore.loadStreamsFrom("json_series_cat"));

                if (!items.isEmpty()) {
                    fragment.fillSeriesDetails(items, fragment.allItems);
                    if (!fragment.allItems.isEmpty()) {
                        // With page still 1, this takes indexes 0 to 4, or fewer if allItems is
                        // shorter.
                        int start = (fragment.page - 1) * 5;
                        int end = Math.min((start + 5), fragment.allItems.size());
                        for (int i = start; i < end; i++) {
                            fragment.pageItems.add(fragment.allItems.get(i));
                        }
                    }
                    return "1";
                }
            } catch (Exception ignored) {
            }
            // No stored categories, or any exception, yields "0".
            return "0";
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        String s = (String) result;
        if (fragment.getActivity() == null) {
            return;
        }
        if (typeMode == 0) {
            if (s.equals("1")) {
                if(items.isEmpty()){
                    fragment.loadMoreProgress.setVisibility(View.GONE);
                } else {
                    fragment.pageItems.addAll(items);
                    fragment.showSeries();
                    fragment.loadMoreButton.setVisibility(View.VISIBLE);
                    fragment.loadMoreProgress.setVisibility(View.GONE);
                }
            } else {
                fragment.loadMoreProgress.setVisibility(View.GONE);
            }
        } else {
            if (s.equals("1")) {
                fragment.showSeries();
                fragment.dataLoaded = true;
            } else {
                fragment.dataLoaded = false;
                fragment.loadingBar.setVisibility(View.GONE);
                // Clearing "date_series" makes the next loadSeries take the LoadTask branch
                // instead of this task.
                fragment.prefStore.clearPref("date_series");
            fragment.downloadButton.setVisibility(View.VISIBLE);
                Toasty.makeText(fragment.getActivity(), fragment.getString(R.string.err_no_data_found), 0);
            }
        }
    }
}
