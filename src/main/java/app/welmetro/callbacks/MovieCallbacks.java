/*
 * Collects MovieActivity's list and action callbacks in one object. Depending on kind, a selection
 * either picks a category after running the activity's refresh runnable, or is handed to the
 * activity's helper. A retry reloads the currently selected category, and the action callback
 * fetches content again. A click opens the player or the details screen, depending on the page
 * type. Every handler reads and writes the activity's fields directly.
 */
package app.welmetro.callbacks;

import android.content.Intent;

import app.ui.actions.ActionCallback;
import app.ui.actions.RetryListener;
import app.adapter.OnPositionSelectedListener;
import app.adapter.OnSelectListener;
import listeners.SelectionListener;
import model.Movie;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.MovieActivity;

public final class MovieCallbacks implements OnSelectListener, OnPositionSelectedListener, ActionCallback, SelectionListener, RetryListener {
    public final MovieActivity activity;
    /**
     * Chooses how onItemSelected behaves; only 0 has its own branch.
     */
    public final int kind;

    public MovieCallbacks(MovieActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        switch (kind) {
            case 0: {
                MovieActivity activity = this.activity;
                // The refresh runnable runs on every kind-0 selection, even for the index already
                // selected; only selectCategory is skipped for a repeat.
                activity.refreshRunnable.run();

                if (activity.selectedIndex != id) {
                    activity.selectCategory(id);
                }
                break;
            }

            default:
                // Any kind other than 0 passes the id to helper.
                activity.helper.handleSelection(id);
                break;
        }
    }

    @Override
    public void onRetry() {
        MovieActivity activity = this.activity;
        // Passes the stored index straight to selectCategory, bypassing the repeat check in
        // onItemSelected, so the current category is loaded again.
        activity.selectCategory(activity.selectedIndex);
    }

    @Override
    public void onItemClick(int f) {
        Intent goTo;
        MovieActivity activity = this.activity;
        // pageType must be non-null. On "playlist" pages the item plays directly in
        // ExoPlayerActivity as a single video, with streamId sent as the video URL. All other
        // pages open DetailsMovieActivity with id, name, icon and rating.
        if (activity.pageType.equals("playlist")) {
            goTo = new Intent(activity, ExoPlayerActivity.class);
            goTo.putExtra("player_type", "single");
            goTo.putExtra("video_name", ((Movie) activity.items.get(f)).name);
            goTo.putExtra("video_url", ((Movie) activity.items.get(f)).streamId);
        } else {
            goTo = new Intent(activity, DetailsMovieActivity.class);
            goTo.putExtra("stream_id", ((Movie) activity.items.get(f)).streamId);
            goTo.putExtra("stream_name", ((Movie) activity.items.get(f)).name);
            goTo.putExtra("stream_icon", ((Movie) activity.items.get(f)).icon);
            goTo.putExtra("stream_rating", ((Movie) activity.items.get(f)).rating);
        }
        activity.startActivity(goTo);
    }

    @Override
    public void onPositionSelected(int position) {
        // Takes the same path as a non-zero kind in onItemSelected.
        activity.helper.handleSelection(position);
    }

    @Override
    public void onAction() {
        MovieActivity activity = this.activity;
        activity.fetchContent();
    }
}
