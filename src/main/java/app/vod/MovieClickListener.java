/*
 * Handles a movie screen button: action 0 starts a MovieLoadTask, and any other action hides the
 * download button and reloads the movies.
 */
package app.vod;

import android.view.View;

public final class MovieClickListener implements View.OnClickListener {
    public final MovieFragment fragment;
    public final int action;

    public MovieClickListener(MovieFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                new MovieLoadTask(fragment, 0).execute();
                break;
            // Every nonzero action takes this branch, not only 1.
            default:
                fragment.downloadButton.setVisibility(View.GONE);
                fragment.loadMovies();
                break;
        }
    }
}
