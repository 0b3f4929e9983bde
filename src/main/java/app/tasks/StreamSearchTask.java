/*
 * listener.onStart runs in onPreExecute. doInBackground fills results and returns "1" or "0", and
 * onPostExecute passes both the code and results to the listener, then calls shutdown. The
 * catalogue branch leaves matching to the database or store, while the playlist branch scans every
 * loaded item itself.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Locale;

import app.media.util.TaskController;
import app.session.AppStore;
import interfaces.SearchCallback;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import model.LiveStream;
import model.Movie;

/**
 * Searches live channels, or movies with the byte constructor, by name: in the catalogue, or in
 * the stored playlist when playlist is true. Reports "1" with the matches, or "0" when none.
 */
public final class StreamSearchTask extends TaskController {

    public final boolean movies;
    public final boolean playlist;
    public final String query;
    public final SearchCallback listener;
    public final AppStore store;
    /**
     * Passed to the listener even with "0", so an exception partway through the playlist scan
     * hands over the matches found before it.
     */
    public final ArrayList results = new ArrayList();

    public StreamSearchTask(SearchActivity activity, boolean playlist, String query, SearchCallback listener) {
        super(0);
        this.movies = false;
        this.playlist = playlist;
        this.query = query;
        this.listener = listener;
        this.store = new AppStore(activity, 26);
    }

    /**
     * Choosing this overload is what makes movies true; the byte's value has no effect.
     */
    public StreamSearchTask(SearchActivity activity, boolean playlist, String query, SearchCallback listener, byte movies) {
        super(0);
        this.movies = true;
        this.playlist = playlist;
        this.query = query;
        this.listener = listener;
        this.store = new AppStore(activity, 26);
    }

    @Override
    public final void onPreExecute() {
        listener.onStart();
    }

    @Override
    public final String doInBackground() {
        try {
            if (!playlist) {
                results.addAll(movies
                        ? AppStore.toLiveStreams(((CatalogueDatabase) store.prefs).searchItems(1, query))
                        : store.searchItems(query));
            } else {
                // Query and names are both lowercased with Locale.ROOT, so " News " matches "BBC
                // NEWS HD" on any device locale.
                String wanted = query.trim().toLowerCase(Locale.ROOT);
                for (Object item : movies ? store.loadMovieStreams() : store.loadLiveStreams()) {
                    String name = movies ? ((Movie) item).name : ((LiveStream) item).name;
                    // A blank query matches nothing, giving "0".
                    if (!wanted.isEmpty() && name.toLowerCase(Locale.ROOT).contains(wanted)) results.add(item);
                }
            }
            return results.isEmpty() ? "0" : "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        listener.onResult((String) result, results);
        shutdown();
    }
}
