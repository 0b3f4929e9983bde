/*
 * Wraps one SQLite file (version 1) holding saved logins plus per-user lists: favourites, recents,
 * seek positions, category filters, downloads, DNS entries and selected pages. Most queries are
 * scoped to the user id read from AppStore at call time, so switching users in AppStore switches
 * the rows seen. Lists that keep order rely on AUTOINCREMENT ids: re-adding an entry deletes and
 * re-inserts it, which makes it the newest. Methods that hand out a Cursor leave closing it to the
 * caller. The list loaders close theirs and return an empty or partial list if a read fails.
 */
package lantevik.welmetro.utils.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.session.AppStore;
import model.DownloadItem;
import model.FavoriteItem;
import model.ListItem;
import model.LiveStream;
import model.Movie;
import model.UserCredentials;

/** The user database: saved users, favourites, recents, seek positions, downloads, filters, DNS and pages. */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Same column order as the select_page table created in onCreate.
     */
    public final String[] columnsSelectPage = {"id", "select_page_id", "title", "redirect_type", "page_data"};
    /**
     * Supplies the current user id that scopes favourite, recent, seek and filter rows.
     */
    public final AppStore sharedPref;
    public final SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        // Uses the application context, so the helper does not hold an activity.
        super(context.getApplicationContext(), "APPLICATION_ID_lantevik.db", null, 1);
        sharedPref = new AppStore(context, 27);
        // The database is opened once here and reused by every method. Creating the tables in
        // onCreate happens on this first open of a new file.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_users (id INTEGER PRIMARY KEY AUTOINCREMENT, any_name TEXT, user_name TEXT, user_pass TEXT, user_url TEXT, user_type TEXT)");
        // Stream tables, keyed by stream_id, and series tables, keyed by series_id, share the
        // other columns. This split is the one idColumn makes from the table name suffix.
        for (String table : new String[]{"fav_live", "recent_live", "fav_movie", "recent_movie"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, stream_id TEXT, name TEXT, icon TEXT, rating TEXT)");
        }
        for (String table : new String[]{"fav_series", "recent_series"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, series_id TEXT, name TEXT, icon TEXT, rating TEXT)");
        }
        for (String table : new String[]{"movie_seek", "epi_seek"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, stream_id TEXT, title TEXT, seek TEXT, percent TEXT)");
        }
        for (String table : new String[]{"download_movie", "download_episode"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, stream_id TEXT, name TEXT, icon TEXT, url TEXT, container TEXT)");
        }
        for (String table : new String[]{"filter_live", "filter_movie", "filter_series"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, category_id TEXT)");
        }
        for (String table : new String[]{"tbl_dns_xui", "tbl_dns_stream"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS select_page (id INTEGER PRIMARY KEY AUTOINCREMENT, select_page_id TEXT, title TEXT, redirect_type TEXT, page_data TEXT)");
    }

    /**
     * With the version fixed at 1 there is no upgrade step, so tables or columns added later reach
     * only newly created files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Any name ending in "_series" maps to series_id, for example "fav_series" and
     * "filter_series"; "recent_movie" maps to stream_id. Seek and download queries write stream_id
     * directly rather than calling this.
     */
    public static String idColumn(String table) {
        return table.endsWith("_series") ? "series_id" : "stream_id";
    }

    /**
     * Returns the id of a saved login with the same user name, password and URL instead of adding
     * a duplicate. If the lookup throws, it falls through to insert. Otherwise the new row id
     * comes back as text, which is "-1" when SQLite's insert fails.
     */
    public String addUser(UserCredentials user) {
        try (Cursor cursor = db.query("tbl_users", new String[]{"id"}, "user_name=? AND user_pass=? AND user_url=?",
                new String[]{user.userName, user.password, user.url}, null, null, null)) {
            if (cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception ignored) {
        }
        ContentValues values = new ContentValues();
        values.put("any_name", user.anyName);
        values.put("user_name", user.userName);
        values.put("user_pass", user.password);
        values.put("user_url", user.url);
        values.put("user_type", user.type);
        return String.valueOf(db.insert("tbl_users", null, values));
    }

    public List<UserCredentials> loadUsers() {
        ArrayList<UserCredentials> list = new ArrayList<>();
        // Sorted by id, so logins come back in the order they were saved.
        try (Cursor cursor = db.query("tbl_users", new String[]{"id", "any_name", "user_name", "user_pass", "user_url", "user_type"},
                null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new UserCredentials(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public void removeUser(String id) {
        db.delete("tbl_users", "id=?", new String[]{id});
    }

    /**
     * True when the current user has a row for this id in the table; false on no row or on a query
     * error.
     */
    public boolean isFavorite(String table, String id) {
        try (Cursor cursor = db.query(table, new String[]{"id"}, "user_id=? AND " + idColumn(table) + "=?",
                new String[]{sharedPref.getUserId(), id}, null, null, null)) {
            return cursor.moveToFirst();
        } catch (Exception ignored) {
            return false;
        }
    }

    public void addToFav(String table, LiveStream item, int limit) {
        // Live streams carry no rating here, so an empty string is stored.
        addRow(table, item.streamId, item.name, item.logo, "", limit);
    }

    public void addToFav(String table, Movie item, int limit) {
        addRow(table, item.streamId, item.name, item.icon, item.rating, limit);
    }

    public void addToFav(String table, FavoriteItem item, int limit) {
        // Series rows store seriesId, which goes to series_id because favourites tables for series
        // end in "_series".
        addRow(table, item.seriesId, item.name, item.cover, item.rating, limit);
    }

    /**
     * Moves the id to the newest row of the user's list; a positive limit keeps only that many newest rows.
     */
    public void addRow(String table, String id, String name, String icon, String rating, int limit) {
        String userId = sharedPref.getUserId();
        // Deleting the old row first means the insert below gets a higher id, which moves the
        // entry to the newest end.
        db.delete(table, "user_id=? AND " + idColumn(table) + "=?", new String[]{userId, id});
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put(idColumn(table), id);
        values.put("name", name);
        values.put("icon", icon);
        values.put("rating", rating);
        db.insert(table, null, values);
        // Example with limit 3 and the user's ids 5, 7, 9 and 11: the subquery keeps 11, 9 and 7,
        // and row 5 is deleted. Other users' rows are never touched. A limit of zero or less keeps
        // every row.
        if (limit > 0) {
            db.execSQL("DELETE FROM " + table + " WHERE user_id=? AND id NOT IN (SELECT id FROM " + table
                    + " WHERE user_id=? ORDER BY id DESC LIMIT " + limit + ")", new Object[]{userId, userId});
        }
    }

    /**
     * Columns come back as id, name, icon, rating. Passing true returns oldest first, false newest
     * first. The caller must close the cursor.
     */
    public Cursor queryList(String table, boolean order) {
        return db.query(table, new String[]{idColumn(table), "name", "icon", "rating"}, "user_id=?",
                new String[]{sharedPref.getUserId()}, null, null, order ? "id ASC" : "id DESC");
    }

    public List<LiveStream> loadLiveEntries(String table, boolean order) {
        ArrayList<LiveStream> list = new ArrayList<>();
        try (Cursor cursor = queryList(table, order)) {
            while (cursor.moveToNext()) {
                // Column 1 (name) goes first and column 0 (the id) second, matching the
                // constructor argument order used here. The stored rating is dropped.
                list.add(new LiveStream(cursor.getString(1), cursor.getString(0), cursor.getString(2), ""));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public List<Movie> loadMovieEntries(String table, boolean order) {
        ArrayList<Movie> list = new ArrayList<>();
        try (Cursor cursor = queryList(table, order)) {
            while (cursor.moveToNext()) {
                list.add(new Movie(cursor.getString(1), cursor.getString(0), cursor.getString(2), cursor.getString(3), ""));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public List<FavoriteItem> loadSeriesEntries(String table, boolean order) {
        ArrayList<FavoriteItem> list = new ArrayList<>();
        try (Cursor cursor = queryList(table, order)) {
            while (cursor.moveToNext()) {
                list.add(new FavoriteItem(cursor.getString(1), cursor.getString(0), cursor.getString(2), cursor.getString(3)));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Matches on user, stream id and title together, so one stream can hold a separate entry per
     * title. The caller must close the cursor.
     */
    public Cursor querySeek(String table, String id, String title) {
        return db.query(table, new String[]{"seek", "percent"}, "user_id=? AND stream_id=? AND title=?",
                new String[]{sharedPref.getUserId(), id, title}, null, null, null);
    }

    public boolean hasSeek(String table, String id, String title) {
        try (Cursor cursor = querySeek(table, id, title)) {
            return cursor.moveToFirst();
        } catch (Exception ignored) {
            return false;
        }
    }

    public int getSavedPosition(String table, String id, String title) {
        try (Cursor cursor = querySeek(table, id, title)) {
            // Parses the seek column (index 0) as an int. A missing row or text that is not an int
            // gives 0.
            return cursor.moveToFirst() ? Integer.parseInt(cursor.getString(0)) : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public long getSeek(String table, String id, String title) {
        try (Cursor cursor = querySeek(table, id, title)) {
            // Parses the percent column (index 1) as a long. A missing row or unparsable text
            // gives 0.
            return cursor.moveToFirst() ? Long.parseLong(cursor.getString(1)) : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public void updatePosition(String table, String position, String percent, String id, String title) {
        // Removing first keeps at most one row per user, stream id and title, so this acts as an
        // upsert.
        removeSeek(table, id, title);
        ContentValues values = new ContentValues();
        values.put("user_id", sharedPref.getUserId());
        values.put("stream_id", id);
        values.put("title", title);
        values.put("seek", position);
        values.put("percent", percent);
        db.insert(table, null, values);
    }

    public void removeSeek(String table, String id, String title) {
        db.delete(table, "user_id=? AND stream_id=? AND title=?", new String[]{sharedPref.getUserId(), id, title});
    }

    /**
     * Null when the table cannot be read.
     */
    public Boolean isDownloaded(String table, String id, String container) {
        // Matches stream id and container for any user, not just the current one. The result is
        // three-way: true, false, or null when the query throws.
        try (Cursor cursor = db.query(table, new String[]{"id"}, "stream_id=? AND container=?",
                new String[]{id, container}, null, null, null)) {
            return cursor.moveToFirst();
        } catch (Exception ignored) {
            return null;
        }
    }

    public List<DownloadItem> loadDownloads(String table) {
        ArrayList<DownloadItem> list = new ArrayList<>();
        // Reads every user's downloads, oldest first.
        try (Cursor cursor = db.query(table, new String[]{"name", "stream_id", "icon", "url", "container"},
                null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                DownloadItem item = new DownloadItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4));
                // Tags each item with its source table, the same tag startDownload sets when the
                // item is queued.
                item.type = table;
                list.add(item);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * The user's filter as a comma list of category ids, oldest first.
     */
    public String getFilter(String table) {
        StringBuilder ids = new StringBuilder();
        try (Cursor cursor = db.query(table, new String[]{"category_id"}, "user_id=?",
                new String[]{sharedPref.getUserId()}, null, null, "id ASC")) {
            // Example: rows holding "4" then "9" give "4,9". No rows, or a failed query, give an
            // empty string.
            while (cursor.moveToNext()) {
                if (ids.length() > 0) ids.append(',');
                ids.append(cursor.getString(0));
            }
        } catch (Exception ignored) {
        }
        return ids.toString();
    }

    public void addFilter(String table, String categoryId) {
        // Deleting first stops duplicates, and re-adding an existing id moves it to the end of the
        // list getFilter returns.
        removeFilter(table, categoryId);
        ContentValues values = new ContentValues();
        values.put("user_id", sharedPref.getUserId());
        values.put("category_id", categoryId);
        db.insert(table, null, values);
    }

    public void removeFilter(String table, String categoryId) {
        db.delete(table, "user_id=? AND category_id=?", new String[]{sharedPref.getUserId(), categoryId});
    }

    public List<ListItem> getDnsEntries(String table) {
        ArrayList<ListItem> list = new ArrayList<>();
        // DNS rows have no user column, so every saved user sees the same entries in insertion
        // order.
        try (Cursor cursor = db.query(table, new String[]{"title", "url"}, null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new ListItem(cursor.getString(0), cursor.getString(1)));
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
