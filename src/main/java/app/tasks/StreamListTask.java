/*
 * Loads live streams, movies or series for a list screen; the constructor overload fixes `mode`,
 * and `filter` picks the source. Filters 1 and 2 read helper lists stored under the "fav_*" and
 * "recent_*" keys. In mode 0, filter 3 takes the 50 highest-numbered catalogue items. Any other
 * filter value loads the category listing, paged by 35 for live streams and by 500 for movies and
 * series. `doInBackground` fills the shared `results` list and returns "1" or "0", which
 * `onPostExecute` passes with the list to the callback that `onPreExecute` already notified.
 */
package app.tasks;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import app.media.util.TaskController;
import app.callbacks.LiveCallback;
import app.session.AppStore;
import app.solver.TaggedComparator;
import app.sort.SortTypes;
import app.welmetro.callbacks.MovieSearchListener;
import app.welmetro.callbacks.SeriesLoadCallback;
import model.LiveStream;

import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import lantevik.welmetro.utils.helper.DatabaseHelper;

public final class StreamListTask extends TaskController {

    // 0: live streams, 1: movies, 2: series
    public final int mode;
    /**
     * Filter 3 is only handled in mode 0; in modes 1 and 2 it falls through to the category query
     * like any value other than 1 or 2.
     */
    public final int filter;
    public final Object callback;
    /**
     * This is the single list passed to the callback's `onResult`, filled only by `doInBackground`
     * and `addTopItems`.
     */
    public final ArrayList results = new ArrayList<>();
    public final DatabaseHelper helper;
    public final String categoryId;
    public final int page;
    public final AppStore db;

    /**
     * This is the mode 0 (live) constructor. `page` is 1-based, or -1 to return the whole category
     * without paging.
     */
    public StreamListTask(Context context, int page, String categoryId, int filter, LiveCallback listener) {
        super(0);
        this.mode = 0;
        this.callback = listener;
        this.filter = filter;
        this.categoryId = categoryId;
        this.page = page;
        this.db = new AppStore(context, 26);
        this.helper = new DatabaseHelper(context);
    }

    @Override
    public final String doInBackground() {
        switch (mode) {
            case 0:
                try {
                    if (filter == 1) {
                        // If `getBooleanPref` returns null, unboxing it throws, and the catch
                        // below turns that into "0". A successful read returns "1" even when no
                        // entries were found.
                        results.addAll(helper.loadLiveEntries("fav_live", db.getBooleanPref("live_order").booleanValue() ));
                        return "1";

                    } else if (filter == 2) {
                        results.addAll(helper.loadLiveEntries("recent_live", db.getBooleanPref("live_order").booleanValue() ));
                        return "1";

                    } else if (filter == 3) {
                        final var catalogue = (CatalogueDatabase) db.prefs;
                        // The query binds `kind` 0 and two stream types, and orders by `item_id`
                        // cast to an integer, highest first, taking at most 50 rows.
                        final var items = new ArrayList<>(catalogue.queryItems("SELECT name,item_id,icon FROM catalogue_item WHERE kind=? AND stream_type IN (?,?) ORDER BY CAST(item_id AS INTEGER) DESC LIMIT 50",
                                new String[]{String.valueOf(0), "live", "created_live"}));
                        // An empty query result falls through to "0".
                        if (!items.isEmpty()) {
                            addTopItems(items);
                            return "1";
                        }
                    } else {
                        final var items = new ArrayList<>(db.searchLiveCatalogue(categoryId));
                        if (!items.isEmpty()) {
                            if (page == -1) {
                                results.addAll(items);
                            } else {
                                // For example, page 3 starts at index 70 and stops at `min(105,
                                // size)`.
                                var start = (page - 1) * 35;
                                if (!items.isEmpty()) {
                                    var end = Math.min(start + 35, items.size());
                                    while (start < end) {
                                        results.add(items.get(start));
                                        start++;
                                    }
                                }
                            }
                            return "1";
                        }
                    }
                } catch (Exception e) {
                    Log.e("StreamListTask", "Failed to load live entries", e);
                    // Clearing keeps the callback from receiving a partly filled list together
                    // with "0".
                    results.clear();
                }
                return "0";
            case 1:
                try {
                    if (filter == 1) {
                        results.addAll(helper.loadMovieEntries("fav_movie", db.getBooleanPref("movie_order").booleanValue()));
                        return "1";
                    }
                    if (filter == 2) {
                        results.addAll(helper.loadMovieEntries("recent_movie", db.getBooleanPref("movie_order").booleanValue()));
                        return "1";
                    }
                    // Movie pages hold 500 items; page 3 gives an offset of 1000. Page 0 would
                    // give a negative offset.
                    int offset = (page - 1) * 500;
                    CatalogueDatabase catalogue = (CatalogueDatabase) db.prefs;
                    AppStore settings = (AppStore) db.editor;
                    int[] sortTypes = SortTypes.values(5);
                    int sortIndex = settings.getSortMode(2);
                    // A stored sort index outside the `SortTypes` array falls back to sort type 1.
                    int sortType = sortIndex >= 0 && sortIndex < sortTypes.length ? sortTypes[sortIndex] : 1;
                    Boolean movieOrder = db.getBooleanPref("movie_order");
                    // The sort direction is the stored descending flag XOR the "movie_order"
                    // setting. A descending flag with the order setting on therefore queries
                    // ascending, and a null setting counts as off.
                    final var items = AppStore.toLiveStreams(catalogue.getCategoryItems(1, categoryId, sortType, settings.isSortDesc(2) ^ Boolean.TRUE.equals(movieOrder), 500, offset));
                    if (!items.isEmpty()) {
                        results.addAll(items);
                        return "1";
                    }
                } catch (Exception e) {
                }
                return "0";
            default:
                try {
                    if (filter == 1) {
                        results.addAll(helper.loadSeriesEntries("fav_series", db.getBooleanPref("series_order").booleanValue()));
                        return "1";
                    }
                    if (filter == 2) {
                        results.addAll(helper.loadSeriesEntries("recent_series", db.getBooleanPref("series_order").booleanValue()));
                        return "1";
                    }
                    // The series path mirrors the movie path but uses catalogue kind 2, sort slot
                    // 3, the "series_order" setting and `toMovieStreams`.
                    int offset = (page - 1) * 500;
                    CatalogueDatabase catalogue = (CatalogueDatabase) db.prefs;
                    AppStore settings = (AppStore) db.editor;
                    int[] sortTypes = SortTypes.values(5);
                    int sortIndex = settings.getSortMode(3);
                    int sortType = sortIndex >= 0 && sortIndex < sortTypes.length ? sortTypes[sortIndex] : 1;
                    Boolean seriesOrder = db.getBooleanPref("series_order");
                    final var items = AppStore.toMovieStreams(catalogue.getCategoryItems(2, categoryId, sortType, settings.isSortDesc(3) ^ Boolean.TRUE.equals(seriesOrder), 500, offset));
                    if (!items.isEmpty()) {
                        results.addAll(items);
                        return "1";
                    }
                } catch (Exception e) {
                }
                return "0";
        }
    }

    @Override
    public final void onPostExecute(Object s) {
        switch (mode) {
            case 0:
                ((LiveCallback) callback).onResult( (String)s, results);
                return;
            case 1:
                ((MovieSearchListener) callback).onResult( (String)s, results);
                return;
            default:
                ((SeriesLoadCallback) callback).onResult( (String)s, results);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                ((LiveCallback) callback).onStart();
                return;
            case 1:
                ((MovieSearchListener) callback).onStart();
                return;
            default:
                ((SeriesLoadCallback) callback).onStart();
                return;
        }
    }

    /**
     * This is the mode 1 (movies) constructor; its arguments have the same meaning as in the live
     * constructor.
     */
    public StreamListTask(MovieActivity context, int page, String categoryId, int filter, MovieSearchListener listener) {
        super(0);
        this.mode = 1;
        this.callback = listener;
        this.filter = filter;
        this.categoryId = categoryId;
        this.page = page;
        this.db = new AppStore(context, 26);
        this.helper = new DatabaseHelper(context);
    }

    /**
     * This is the mode 2 (series) constructor, reporting to a `SeriesLoadCallback`.
     */
    public StreamListTask(SeriesActivity context, int page, String categoryId, int filter, SeriesLoadCallback listener) {
        super(0);
        this.mode = 2;
        this.callback = listener;
        this.filter = filter;
        this.categoryId = categoryId;
        this.page = page;
        this.db = new AppStore(context, 26);
        this.helper = new DatabaseHelper(context);
    }

    /**
     * Sorts the given list in place with `TaggedComparator(15)` and reverses it. It then appends
     * up to 50 leading items to `results` and reverses `results` when "live_order" is on. Because
     * the limit is applied before the optional reversal, that setting only flips the order of the
     * chosen 50 and does not change which items are chosen.
     */
    public void addTopItems(ArrayList<LiveStream> liveStreams) {
        // First, sort the list and reverse it
        Collections.sort(liveStreams,new TaggedComparator(15));
        Collections.reverse(liveStreams);
        // Then, take only the first 50 items
        int i = 0;
        while (i < liveStreams.size()) {
            results.add(liveStreams.get(i));
            // The check comes after the add, so indices 0 to 49 are copied and no more than 50
            // items are kept.
            if (i == 49) {
                break;
            }
            i++;
        }
        // Now, apply the live order setting
        if (Boolean.TRUE.equals(db.getBooleanPref("live_order"))) {
            if (!results.isEmpty()) {
                Collections.reverse(results);
            }
        }
    }

}
