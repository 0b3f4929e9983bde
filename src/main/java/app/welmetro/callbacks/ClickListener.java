/*
 * Routes a MovieActivity button press by its action number.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SearchActivity;

/**
 * Buttons of MovieActivity: 0 opens the filter dialog, 1 opens search, 2 closes the screen.
 */
public final class ClickListener implements View.OnClickListener {
    public final MovieActivity activity;
    public final int action;

    public ClickListener(MovieActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The filter dialog gets type 2 and a MovieCallbacks of kind 2 to receive the
                // choice.
                AppUtils.showFilterDialog(activity, 2, new MovieCallbacks(activity, 2));
                return;
            case 1: {
                Intent intent = new Intent(activity, SearchActivity.class);
                // A pageType of "playlist" sends page "MoviePlaylist" to search, any other value
                // "Movie"; pageType must not be null.
                intent.putExtra("page", activity.pageType.equals("playlist") ? "MoviePlaylist" : "Movie");
                activity.startActivity(intent);
                return;
            }
            case 2:
                // Any action other than 0, 1 or 2 does nothing.
                activity.finish();
                return;
        }
    }
}
