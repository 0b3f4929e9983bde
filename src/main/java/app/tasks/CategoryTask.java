/*
 * Builds one list for a screen and hands it to one of three callback types, chosen by which
 * constructor made the task, which fixes `mode`. In mode 0, `page` picks a category set: live,
 * movie or series categories (1 to 3), or a merge of playlist names without duplicates (4 or 5).
 * Modes 1 and 2 keep the live streams or movies whose category id matches, then cut one 35-item
 * page. `doInBackground` fills the shared `categories` list and returns "1" or "0". `onPreExecute`
 * and `onPostExecute` send `onStart` and `onResult` to the callback chosen by `mode`.
 */
package app.tasks;

import android.content.Context;

import app.media.PlaylistCallback;

import java.util.ArrayList;
import java.util.Collections;

import app.media.util.TaskController;
import app.callbacks.LiveCallback;
import interfaces.SearchCallback;
import app.session.AppStore;
import app.welmetro.callbacks.MovieSearchListener;
import model.Category;
import model.LiveStream;
import model.Movie;

import androidx.nemosofts.ActivityHost;

import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

public final class CategoryTask extends TaskController {

    // 0: categories, 1: live streams of a category, 2: movies of a category
    public final int mode;
    /**
     * The meaning of these two fields depends on `mode`. In mode 0, `target` holds a
     * `DatabaseHelper` and `categoryId` holds the `SearchCallback`. In modes 1 and 2, `target`
     * holds the callback and `categoryId` holds the category id string. Every cast below relies on
     * this pairing.
     */
    public final Object target, categoryId;
    public final AppStore db;
    public final int page;
    /**
     * This is the single result list passed to `onResult`. It holds `Category` objects in mode 0,
     * `LiveStream` objects in mode 1 and `Movie` objects in mode 2.
     */
    public final ArrayList categories = new ArrayList<>();

    /**
     * This is the mode 0 constructor. Pages 1, 2 and 3 load the live, movie and series category
     * lists with their matching filter keys; pages 4 and 5 go through the playlist branch.
     */
    public CategoryTask(Context context, int page, SearchCallback callback) {
        super(0);
        this.mode = 0;
        this.categoryId = callback;
        this.page = page;
        this.db = new AppStore(context, 26);
        this.target = new DatabaseHelper(context);
    }

    @Override
    public final String doInBackground() {
        switch (mode) {
            case 0:
                // A page outside 1 to 5 returns "0" and leaves `categories` empty.
                switch (page) {
                    case 1:
                        try {
                            categories.addAll(db.searchOrLoad("json_live_cat", ((DatabaseHelper) target).getFilter("filter_live")));

                            // The reversal runs only when the store's category-order setting is
                            // on; an empty list is left alone.
                            if (!categories.isEmpty() && db.isCategoriesOrder()) Collections.reverse(categories);

                        } catch (Exception e){
                            return "0";
                        }
                        break;
                    case 2:
                        try {
                            categories.addAll(db.searchOrLoad("json_movie_cat", ((DatabaseHelper) target).getFilter("filter_movie") ));

                            if (!categories.isEmpty() && db.isCategoriesOrder()) Collections.reverse(categories);

                        } catch (Exception e){
                            return "0";
                        }
                        break;
                    case 3:
                        try {
                            categories.addAll(db.searchOrLoad("json_series_cat", ((DatabaseHelper) target).getFilter("filter_series") ));

                            if (!categories.isEmpty() && db.isCategoriesOrder()) Collections.reverse(categories);

                        } catch (Exception e){
                            return "0";
                        }
                        break;
                    case 4:
                    case 5:
                        try {
                            ArrayList playlists = new ArrayList<>();
                            // A failed playlist load ends the task with "0".
                            try {
                                // `playlists` is handed to `PlaylistCallback` together with the
                                // page and the store, and afterwards its entries are read as
                                // `Category` objects. Any exception here ends the task before
                                // merging.
                                db.parsePlaylists(new PlaylistCallback(page, db, playlists));
                            } catch (Exception e) {
                                return "0";
                            }
                            final var playlistIds = new ArrayList<Category>(playlists);
                            for (int i = 0 ; i < playlistIds.size(); i ++  ) {
                                // The id is the entry's index in `playlistIds`, counted even when
                                // a duplicate is skipped. So the names A, A, B give the ids "0"
                                // and "2".
                                final var id = String.valueOf(i);
                                final var name = playlistIds.get(i).name;
                                boolean exist = false;
                                // The name check scans every category kept so far, so the first
                                // occurrence of a name wins and later duplicates are dropped.
                                for (Object savedGroup : categories){
                                    if (((Category) savedGroup).name.equals(name)) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (!exist) {
                                    categories.add(new Category(id, name));
                                }
                            }

                            if (!categories.isEmpty() && db.isCategoriesOrder()) Collections.reverse(categories);

                        } catch (Exception e){
                            return "0";
                        }
                        break;
                    default:
                        return "0";
                }
                // Each page from 1 to 5 that finishes without an exception reports "1", even when
                // `categories` ended up empty.
                return "1";
            case 1:
                try {
                    ArrayList liveStreams = new ArrayList<>(db.loadLiveStreams());
                    if (!liveStreams.isEmpty()) {
                        ArrayList filtered = new ArrayList<>();
                        for (LiveStream stream : (ArrayList<LiveStream>) liveStreams) {
                            // The match ignores case. A stream whose `categoryId` is null throws
                            // here, and the task reports "0".
                            if (stream.categoryId.equalsIgnoreCase((String) categoryId)) {
                                filtered.add(stream);
                            }
                        }
                        if (Boolean.TRUE.equals(db.getBooleanPref("live_order"))) {
                            Collections.reverse(filtered);
                        }
                        // Pages start at 1 and hold 35 items each. For example, with 40 matches,
                        // page 2 covers indices 35 to 39. A page past the end adds nothing but
                        // still returns "1", because only the unfiltered list is checked for
                        // emptiness. Page 0 gives a start of -35, `get` throws, and the task
                        // reports "0".
                        int start = (page - 1) * 35;
                        int end = Math.min(start + 35, filtered.size());
                        for (; start < end; start++) {
                            categories.add(filtered.get(start));
                        }
                        return "1";
                    }
                } catch (Exception e) {
                }
                // This is reached when the loaded list is empty or any step threw an exception.
                return "0";
            // `mode` is 2 here; this branch mirrors mode 1 but reads movie streams and the
            // "movie_order" setting.
            default:
                try {
                    ArrayList movies = new ArrayList<>(db.loadMovieStreams());
                    if (!movies.isEmpty()) {
                        ArrayList filtered = new ArrayList<>();
                        for (Movie movie : (ArrayList<Movie>) movies) {
                            if (movie.categoryId.equalsIgnoreCase((String) categoryId)) {
                                filtered.add(movie);
                            }
                        }
                        if (Boolean.TRUE.equals(db.getBooleanPref("movie_order"))) {
                            Collections.reverse(filtered);
                        }
                        int start = (page - 1) * 35;
                        int end = Math.min(start + 35, filtered.size());
                        for (; start < end; start++) {
                            categories.add(filtered.get(start));
                        }
                        return "1";
                    }
                } catch (Exception e) {
                }
                return "0";
        }
    }

    @Override
    public final void onPostExecute(Object s) {
        // `s` is the "1" or "0" returned by `doInBackground`; `categories` goes along even when it
        // is empty.
        switch (mode) {
            case 0:
                ((SearchCallback) categoryId).onResult((String) s, categories);
                return;
            case 1:
                ((LiveCallback) target).onResult((String) s, categories);
                return;
            default:
                ((MovieSearchListener) target).onResult((String) s, categories);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                ((SearchCallback) categoryId).onStart();
                return;
            case 1:
                ((LiveCallback) target).onStart();
                return;
            default:
                ((MovieSearchListener) target).onStart();
                return;
        }
    }

    /**
     * This is the mode 1 constructor. `filterName` is the category id compared with each live
     * stream's `categoryId`, and `page` chooses the 35-item slice.
     */
    public CategoryTask(ActivityHost context, int page, String filterName, LiveCallback callback) {
        super(0);
        this.mode = 1;
        this.target = callback;
        this.categoryId = filterName;
        this.page = page;
        this.db = new AppStore(context, 26);
    }

    /**
     * This is the mode 2 constructor, the same as mode 1 except that it filters movies and reports
     * to a `MovieSearchListener`.
     */
    public CategoryTask(MovieActivity context, int page, String filterName, MovieSearchListener callback) {
        super(0);
        this.mode = 2;
        this.target = callback;
        this.categoryId = filterName;
        this.page = page;
        this.db = new AppStore(context, 26);
    }
}
