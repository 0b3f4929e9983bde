/*
 * Fills MovieFragment's pageItems from its allItems in slices, with the slicing done in
 * doInBackground. A load of any type but 0 reads the stored movie categories, passes them with
 * allItems to fillMovieDetails and copies the first five. Each type-0 load raises fragment.page in
 * onPreExecute, copies the next ten into its own list, and onPostExecute appends them.
 * onPreExecute, doInBackground and onPostExecute are expected to run in that order.
 */
package app.vod;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import java.util.ArrayList;

import app.media.util.TaskController;

/**
 * Type 0 appends the next slice of allItems. Any other type reads the stored movie categories,
 * fills allItems and takes the first page.
 */
public final class MovieLoadTask extends TaskController {
    public final int typeMode;
    public final MovieFragment fragment;
    public final ArrayList items;

    public MovieLoadTask(MovieFragment fragment, int type) {
        super(0);
        this.typeMode = type;
        this.items = new ArrayList<>();
        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
        if (typeMode == 0) {
            fragment.loadingMore = true;
            // page is raised before doInBackground reads it, so the first load-more run works with
            // page 2.
            fragment.page = fragment.page + 1;
            fragment.loadMoreButton.setVisibility(View.GONE);
            fragment.loadMoreProgress.setVisibility(View.VISIBLE);
        } else {
            fragment.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final String doInBackground() {
        try {
            if (typeMode == 0) {
                if (!fragment.allItems.isEmpty()) {
                    // The first page holds 5 items and later ones 10: page 2 gives 5 to 15, page 3
                    // gives 15 to 25. end is clamped to the list size, and a start past the end
                    // adds nothing.
                    int start = 5 + (fragment.page - 2) * 10;
                    int end = Math.min((start + 10), fragment.allItems.size());
                    for (int i = start; i < end; i++) {
                        items.add(fragment.allItems.get(i));
                    }
                }
                return "1";
            }
            items.addAll(fragment.streamStore.loadStreamsFrom("json_movie_cat"));
            if (!items.isEmpty()) {
                fragment.fillMovieDetails(items, fragment.allItems);
                // page is expected to be 1 here, giving items 0 to 4; with fewer than five movies
                // end is cut to allItems.size().
                int start = (fragment.page - 1) * 5;
                int end = Math.min((start + 5), fragment.allItems.size());
                for (int i = start; i < end; i++) {
                    fragment.pageItems.add(fragment.allItems.get(i));
                }
                return "1";
            }
        } catch (Exception ignored) {
        }
        return "0";
    }

    @Override
    public final void onPostExecute(Object result) {
        String s = (String) result;
        if (fragment.getActivity() == null) {
            return;
        }
        if (typeMode == 0) {
            // An empty slice leaves the load-more button hidden, so the button stays gone once
            // allItems is used up.
            if (s.equals("1") && !items.isEmpty()) {
                fragment.pageItems.addAll(items);
                fragment.showMovies();
                fragment.loadMoreButton.setVisibility(View.VISIBLE);
            }
            fragment.loadMoreProgress.setVisibility(View.GONE);
        } else if (s.equals("1")) {
            fragment.showMovies();
        } else {
            // On a failed full load the bar is hidden, the date_movies key cleared and the
            // download button shown again.
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.prefStore.clearPref("date_movies");
            fragment.downloadButton.setVisibility(View.VISIBLE);
            Toasty.makeText(fragment.getActivity(), fragment.getString(R.string.err_no_data_found), 0);
        }
    }
}
