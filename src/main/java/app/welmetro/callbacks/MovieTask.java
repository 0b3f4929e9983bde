/*
 * Deferred actions for MovieActivity. Id 0 fetches content, and id 1 loads categories through
 * CategoryTask with a MovieSearchListener. Any other id resets paging to page 1 and opens the
 * movie list again.
 */
package app.welmetro.callbacks;

import lantevik.welmetro.activity.MovieActivity;
import app.tasks.CategoryTask;

public final class MovieTask implements Runnable {
    public final int actionId;
    public final MovieActivity activity;

    public MovieTask(MovieActivity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }


    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                activity.fetchContent();
                break;

            case 1:
                // Playlist pages use CategoryTask mode 5 and all other pages use mode 2.
                int mode = activity.pageType.equals("playlist") ? 5 : 2;
                new CategoryTask(activity, mode, new MovieSearchListener(activity, 0)).execute();
                break;

            default:
                // reset paging and load from the first page
                Boolean val = Boolean.FALSE;
                // All three flags are cleared before countItems, updatePagination and openMovie
                // run, so those calls start from page 1 with no end-of-list or loading state left
                // over.
                activity.endReached = val;
                activity.adapterInitialized = val;
                activity.loadingFlag = val;
                activity.pageNumber = 1;
                activity.countItems();
                activity.updatePagination(false);
                activity.openMovie();
                break;
        }
    }
}
