/*
 * Handles search results for one kind of content and opens the item the user picks. onStart and
 * onResult come from SearchCallback: they toggle the progress and empty views and refill the
 * shared results list. onResult then installs a MultiRowAdapter over that list, with this object
 * passed as a different listener type for each kind. The selection callbacks read rows back from
 * the same list by position, so they depend on the adapter showing exactly that list.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.adapter.MultiRowAdapter;
import app.adapter.OnItemSelectedListener;
import app.adapter.OnPositionSelectListener;
import app.adapter.OnPositionSelectedListener;
import config.AppSettings;
import interfaces.SearchCallback;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.SearchActivity;
import model.FavoriteItem;
import model.Movie;

/** Search results of SearchActivity (kind 0 series, 1 movies, 2 live): shows them and opens the picked one. */
public final class SearchResultListener implements SearchCallback, OnItemSelectedListener, OnPositionSelectedListener, OnPositionSelectListener {
    /**
     * The SearchActivity whose progress bar, empty layout and recycler view these callbacks
     * update, and which starts the next screen.
     */
    public final SearchActivity activity;
    /**
     * Kind 0 builds series rows, 1 movie rows and 2 live rows; any other kind installs no adapter.
     */
    public final int kind;
    /**
     * One list object is reused for every search and handed to each adapter, so its indices are
     * the positions the selection callbacks receive.
     */
    public final ArrayList results = new ArrayList();

    public SearchResultListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        // While a search runs, the spinner is shown and the empty layout is hidden, so an earlier
        // "no results" view does not stay visible.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResult(String status, ArrayList list) {
        // A result that arrives after the activity has begun finishing is dropped without touching
        // its views.
        if (activity.isFinishing()) return;
        activity.progressBar.setVisibility(View.GONE);
        // The list is cleared before anything else, so a failed search shows no results. For
        // example, status "0" leaves the list empty and showEmptyState(true) runs.
        results.clear();
        if ("1".equals(status)) {
            results.addAll(list);
        }
        switch (kind) {
            case 0:
                // The cast chooses the MultiRowAdapter constructor that takes this listener type;
                // kind 1 and kind 2 choose the other two.
                activity.recyclerView.setAdapter(new MultiRowAdapter(activity, results, (OnItemSelectedListener) this));
                break;
            case 1:
                activity.recyclerView.setAdapter(new MultiRowAdapter(activity, results, (OnPositionSelectedListener) this));
                break;
            case 2:
                activity.recyclerView.setAdapter(new MultiRowAdapter(activity, results, (OnPositionSelectListener) this));
                break;
        }
        activity.showEmptyState(results.isEmpty());
    }

    @Override
    public void onItemSelected(int position) {
        switch (kind) {
            case 0: {
                // Series rows are FavoriteItem objects. Their id, name, rating and cover go to the
                // details screen as intent extras.
                FavoriteItem item = (FavoriteItem) results.get(position);
                Intent intent = new Intent(activity, DetailsSeriesActivity.class);
                intent.putExtra("series_id", item.seriesId);
                intent.putExtra("series_name", item.name);
                intent.putExtra("series_rating", item.rating);
                intent.putExtra("series_cover", item.cover);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                // The live player gets only pageType in its intent. The chosen position and a copy
                // of the whole result list travel through the static AppSettings fields, which
                // must be set before startActivity.
                AppSettings.lastPageIndex = position;
                AppSettings.recentChannelIds.clear();
                AppSettings.recentChannelIds.addAll(results);
                Intent intent = new Intent(activity, ExoPlayerLiveActivity.class);
                // A "LivePlaylist" page opens the player in "playlist" mode; every other page type
                // opens it in "online" mode.
                intent.putExtra("pageType", "LivePlaylist".equals(activity.pageType) ? "playlist" : "online");
                activity.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Movie rows are Movie objects. A "MoviePlaylist" page plays the stream directly, passing
        // streamId as video_url; every other page opens the movie details screen.
        Movie movie = (Movie) results.get(position);
        Intent intent;
        if ("MoviePlaylist".equals(activity.pageType)) {
            intent = new Intent(activity, ExoPlayerActivity.class);
            intent.putExtra("player_type", "single");
            intent.putExtra("video_name", movie.name);
            intent.putExtra("video_url", movie.streamId);
        } else {
            intent = new Intent(activity, DetailsMovieActivity.class);
            intent.putExtra("stream_id", movie.streamId);
            intent.putExtra("stream_name", movie.name);
            intent.putExtra("stream_icon", movie.icon);
            intent.putExtra("stream_rating", movie.rating);
        }
        activity.startActivity(intent);
    }
}
