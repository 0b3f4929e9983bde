/*
 * Keeps a local SQLite copy of the catalogue in two tables. catalogue_item has one row per kind
 * and item id, and catalogue_category has one row per kind, category and item, with the sort
 * columns copied in. Kind 0 holds streams, with radio picked out by stream_type, and kinds 1 and 2
 * hold movies and series. replaceStreams and replaceCatalogue wipe one kind and refill it from a
 * JSON array in a single transaction, handing each object to importStreamItem or importItem, which
 * bind two shared compiled statements. The query methods read pages, counts, searches and category
 * ids back out, and orderClause picks the sort column.
 */
package lantevik.welmetro.utils.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import model.LiveStream;

public final class CatalogueDatabase extends SQLiteOpenHelper {

    /**
     * These values are stored in the kind column; streams use 0, which has no constant here.
     */
    static final int KIND_MOVIE = 1;
    static final int KIND_SERIES = 2;

    public CatalogueDatabase(Context context) {
        // Passing the application context keeps the helper from holding an activity. The schema is
        // version 2, and a stored version below that runs onUpgrade.
        super(context.getApplicationContext(), "APPLICATION_ID_catalogue.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The (kind,item_id) key lets one id exist once per kind. INSERT OR REPLACE in the imports
        // lets a repeated id within a kind overwrite the earlier row.
        db.execSQL("CREATE TABLE catalogue_item ("
                + "kind INTEGER NOT NULL,"
                + "item_id TEXT NOT NULL,"
                + "name TEXT,"
                + "icon TEXT,"
                + "stream_type TEXT,"
                + "rating REAL DEFAULT 0,"
                + "added INTEGER DEFAULT 0,"
                + "release_date INTEGER DEFAULT 0,"
                + "service_num INTEGER DEFAULT 0,"
                + "tv_archive INTEGER DEFAULT 0,"
                + "PRIMARY KEY (kind,item_id))");
        // Denormalized membership: the sort columns are copied onto every category row.
        db.execSQL("CREATE TABLE catalogue_category ("
                + "kind INTEGER NOT NULL,"
                + "category_id TEXT NOT NULL,"
                + "item_id TEXT NOT NULL,"
                + "name TEXT,"
                + "service_num INTEGER DEFAULT 0,"
                + "added INTEGER DEFAULT 0,"
                + "release_date INTEGER DEFAULT 0,"
                + "rating REAL DEFAULT 0,"
                + "PRIMARY KEY (kind,category_id,item_id))");

        // Each index starts with (kind,category_id) and ends with one of the columns orderClause
        // can pick, so a sorted category page can be read in index order.
        db.execSQL("CREATE INDEX idx_cat_service ON catalogue_category(kind,category_id,service_num)");
        db.execSQL("CREATE INDEX idx_cat_name ON catalogue_category(kind,category_id,name COLLATE NOCASE)");
        db.execSQL("CREATE INDEX idx_cat_added ON catalogue_category(kind,category_id,added)");
        db.execSQL("CREATE INDEX idx_cat_release ON catalogue_category(kind,category_id,release_date)");
        db.execSQL("CREATE INDEX idx_cat_rating ON catalogue_category(kind,category_id,rating)");

        // These back the whole-kind reads: radio streams ordered by service_num, and lookups on
        // name.
        db.execSQL("CREATE INDEX idx_item_service ON catalogue_item(kind,service_num)");
        db.execSQL("CREATE INDEX idx_item_name ON catalogue_item(kind,name COLLATE NOCASE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: both tables are dropped and rebuilt empty, so a replace call must
        // refill them.
        db.execSQL("DROP TABLE IF EXISTS catalogue_item");
        db.execSQL("DROP TABLE IF EXISTS catalogue_category");
        onCreate(db);
    }

    /**
     * Returns how many objects had a stream_id, or -1 for empty input or any failure. A JSON null
     * clears kind 0 and returns 0.
     */
    public int replaceStreams(String jsonArray) {
        if (TextUtils.isEmpty(jsonArray)) return -1;
        SQLiteDatabase db = getWritableDatabase();
        // The deletes and all inserts share one transaction, so a parse error midway rolls back to
        // the previous rows instead of leaving a half-filled kind.
        db.beginTransaction();
        int bootstrapMax = 0;
        try {
            String k = String.valueOf(0);
            // Both tables are cleared for kind 0 first, so streams absent from the new JSON are
            // gone afterwards.
            db.delete("catalogue_item", "kind=?", new String[]{k});
            db.delete("catalogue_category", "kind=?", new String[]{k});
            try (SQLiteStatement itemStmt = db.compileStatement(
                    "INSERT OR REPLACE INTO catalogue_item (kind,item_id,name,icon,stream_type,rating,added,release_date,service_num,tv_archive) VALUES (?,?,?,?,?,?,?,?,?,?)");
                 SQLiteStatement catStmt = db.compileStatement(
                    "INSERT OR IGNORE INTO catalogue_category (kind,category_id,item_id,name,service_num,added,release_date,rating) VALUES (?,?,?,?,?,?,?,?)");
                 JsonReader reader = new JsonReader(new StringReader(jsonArray))) {
                // A JSON null is consumed with nextNull().
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Objects without a stream_id are read past and not counted, so 5 objects
                        // with one missing an id return 4. A repeated id is counted each time,
                        // though only one row is kept.
                        if (importStreamItem(reader, itemStmt, catStmt)) bootstrapMax++;
                    }
                    reader.endArray();
                }
            }
            // Input that ends before the array closes throws before this line, so it is rolled
            // back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return -1;
        } finally {
            db.endTransaction();
        }
        return bootstrapMax;
    }

    /**
     * Follows the same wipe, import and count flow as replaceStreams, for kind 1 or 2 only. Any
     * other kind, 0 included, returns -1 without opening the database.
     */
    public int replaceCatalogue(int kind, String jsonArray) {
        if (TextUtils.isEmpty(jsonArray) || (kind != KIND_MOVIE && kind != KIND_SERIES)) return -1;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        int bootstrapMax = 0;
        try {
            String k = String.valueOf(kind);
            db.delete("catalogue_item", "kind=?", new String[]{k});
            db.delete("catalogue_category", "kind=?", new String[]{k});
            try (SQLiteStatement itemStmt = db.compileStatement(
                    "INSERT OR REPLACE INTO catalogue_item (kind,item_id,name,icon,stream_type,rating,added,release_date,service_num,tv_archive) VALUES (?,?,?,?,?,?,?,?,?,?)");
                 SQLiteStatement catStmt = db.compileStatement(
                    "INSERT OR IGNORE INTO catalogue_category (kind,category_id,item_id,name,service_num,added,release_date,rating) VALUES (?,?,?,?,?,?,?,?)");
                 JsonReader reader = new JsonReader(new StringReader(jsonArray))) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        if (importItem(kind, reader, itemStmt, catStmt)) bootstrapMax++;
                    }
                    reader.endArray();
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return -1;
        } finally {
            db.endTransaction();
        }
        return bootstrapMax;
    }

    /**
     * Consumes one JSON object and writes it as kind 0: one catalogue_item row plus one
     * catalogue_category row per distinct category. Gson's nextString also accepts number tokens,
     * so "num": 7 and "num": "7" read the same.
     */
    public static boolean importStreamItem(JsonReader reader, SQLiteStatement itemStmt,
                                           SQLiteStatement catStmt) throws IOException {
        String itemId = "";
        String name = "";
        String icon = "";
        String streamType = "";
        LinkedHashSet<String> categoryIds = new LinkedHashSet<>();
        double rating = 0.0;
        long added = 0, serviceNum = 0, tvArchive = 0;

        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            // A null value is consumed and leaves the field at its empty or 0 default, which keeps
            // the reader aligned on the next name.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (key) {
                case "stream_id": itemId = reader.nextString(); break;
                case "name": name = reader.nextString(); break;
                case "stream_icon": icon = reader.nextString(); break;
                case "stream_type": streamType = reader.nextString(); break;
                case "rating":
                    String ratingStr = reader.nextString();
                    // An empty or non-numeric rating becomes 0, and " 4.5 " is trimmed to 4.5.
                    try { rating = TextUtils.isEmpty(ratingStr) ? 0 : Double.parseDouble(ratingStr.trim()); }
                    catch (NumberFormatException e) { rating = 0; }
                    break;
                case "added": added = parseLong(reader.nextString()); break;
                case "num": serviceNum = parseLong(reader.nextString()); break;
                case "tv_archive": tvArchive = parseLong(reader.nextString()); break;
                // category_id and category_ids feed the same LinkedHashSet. A category named in
                // both gives one row, first-seen order is kept, and empty ids are dropped.
                case "category_id": String single = reader.nextString(); if (!TextUtils.isEmpty(single)) categoryIds.add(single); break;
                case "category_ids":
                    reader.beginArray();
                    while (reader.hasNext()) { String c = reader.nextString(); if (!TextUtils.isEmpty(c)) categoryIds.add(c); }
                    reader.endArray();
                    break;
                default: reader.skipValue(); break;
            }
        }
        reader.endObject();

        // The object has already been consumed, so returning false here lets the caller's loop
        // move on to the next element.
        if (TextUtils.isEmpty(itemId)) return false;

        // clearBindings resets the compiled statement shared by every object in the array, so no
        // value leaks from the previous item.
        itemStmt.clearBindings();
        itemStmt.bindLong(1, 0);
        itemStmt.bindString(2, itemId);
        itemStmt.bindString(3, name);
        itemStmt.bindString(4, icon);
        itemStmt.bindString(5, streamType);
        itemStmt.bindDouble(6, rating);
        itemStmt.bindLong(7, added);
        // Streams carry no release date, so column 8 is 0.
        itemStmt.bindLong(8, 0);
        itemStmt.bindLong(9, serviceNum);
        itemStmt.bindLong(10, tvArchive);
        itemStmt.executeInsert();

        for (String categoryId : categoryIds) {
            catStmt.clearBindings();
            catStmt.bindLong(1, 0);
            catStmt.bindString(2, categoryId);
            catStmt.bindString(3, itemId);
            // Name, service number, added time and rating are copied onto each category row, so
            // sorting a category needs no read of catalogue_item.
            catStmt.bindString(4, name);
            catStmt.bindLong(5, serviceNum);
            catStmt.bindLong(6, added);
            catStmt.bindLong(7, 0);
            catStmt.bindDouble(8, rating);
            // INSERT OR IGNORE turns a repeated (kind,category,item) into a no-op instead of an
            // error that would abort the import.
            catStmt.executeInsert();
        }
        return true;
    }

    /**
     * Movie and series variant of importStreamItem. series_id and stream_id both set the id, cover
     * and stream_icon both set the icon, and last_modified and added both set added. When two such
     * keys appear, the later one wins.
     */
    public static boolean importItem(int kind, JsonReader reader, SQLiteStatement itemStmt,
                                     SQLiteStatement catStmt) throws IOException {
        String itemId = "";
        String name = "";
        String icon = "";
        LinkedHashSet<String> categoryIds = new LinkedHashSet<>();
        double rating = 0.0;
        long added = 0, releaseDate = 0, serviceNum = 0;

        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (key) {
                case "series_id":
                case "stream_id": itemId = reader.nextString(); break;
                case "name": name = reader.nextString(); break;
                case "cover":
                case "stream_icon": icon = reader.nextString(); break;
                case "rating":
                    String ratingStr = reader.nextString();
                    try { rating = TextUtils.isEmpty(ratingStr) ? 0 : Double.parseDouble(ratingStr.trim()); }
                    catch (NumberFormatException e) { rating = 0; }
                    break;
                case "last_modified":
                case "added": added = parseLong(reader.nextString()); break;
                case "release_date":
                case "releaseDate":
                    // "yyyy-mm-dd" is stored as yyyymmdd; other values are parsed as a plain number.
                    String dateStr = reader.nextString();
                    if (TextUtils.isEmpty(dateStr)) {
                        releaseDate = 0;
                        break;
                    }
                    String[] parts = dateStr.trim().split("-");
                    if (parts.length < 3) {
                        // Fewer than three parts are parsed whole: "20" gives 20, while "1-2" is
                        // not an integer and gives 0.
                        releaseDate = parseLong(dateStr);
                        break;
                    }
                    try {
                        releaseDate = 0;
                        // Parts a, b and c give a*10000 + b*100 + c, so "1-2-3" becomes 10203.
                        // Parts past the third are ignored, and any non-numeric part gives 0.
                        releaseDate = Long.parseLong(parts[0]) * 10000L
                                + Long.parseLong(parts[1]) * 100L
                                + Long.parseLong(parts[2]);
                    } catch (NumberFormatException e) {
                        releaseDate = 0;
                    }
                    break;
                case "category_id": String single = reader.nextString(); if (!TextUtils.isEmpty(single)) categoryIds.add(single); break;
                case "category_ids":
                    reader.beginArray();
                    while (reader.hasNext()) { String c = reader.nextString(); if (!TextUtils.isEmpty(c)) categoryIds.add(c); }
                    reader.endArray();
                    break;
                case "num": serviceNum = parseLong(reader.nextString()); break;
                default: reader.skipValue(); break;
            }
        }
        reader.endObject();

        if (TextUtils.isEmpty(itemId)) return false;

        itemStmt.clearBindings();
        itemStmt.bindLong(1, kind);
        itemStmt.bindString(2, itemId);
        itemStmt.bindString(3, name);
        itemStmt.bindString(4, icon);
        // Movies and series get an empty stream_type and a tv_archive of 0.
        itemStmt.bindString(5, "");
        itemStmt.bindDouble(6, rating);
        itemStmt.bindLong(7, added);
        itemStmt.bindLong(8, releaseDate);
        itemStmt.bindLong(9, serviceNum);
        itemStmt.bindLong(10, 0);
        itemStmt.executeInsert();

        for (String categoryId : categoryIds) {
            catStmt.clearBindings();
            catStmt.bindLong(1, kind);
            catStmt.bindString(2, categoryId);
            catStmt.bindString(3, itemId);
            catStmt.bindString(4, name);
            catStmt.bindLong(5, serviceNum);
            catStmt.bindLong(6, added);
            catStmt.bindLong(7, releaseDate);
            catStmt.bindDouble(8, rating);
            catStmt.executeInsert();
        }
        return true;
    }

    /**
     * With no category, lists kind 0 items whose stream_type is radio_streams, ordered by
     * service_num. With a category, applies the same filter through the join, in that category's
     * service_num order.
     */
    public ArrayList<LiveStream> getRadioStreams(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            String sql = "SELECT name,item_id,icon FROM catalogue_item WHERE kind=? AND stream_type=? ORDER BY service_num ASC";
            return queryItems(sql, new String[]{String.valueOf(0), "radio_streams"});
        }
        String sql = "SELECT i.name, i.item_id, i.icon FROM catalogue_category c "
                + "JOIN catalogue_item i ON i.kind=c.kind AND i.item_id=c.item_id "
                + "WHERE c.kind=? AND c.category_id=? AND i.stream_type=? ORDER BY c.service_num ASC";
        return queryItems(sql, new String[]{String.valueOf(0), categoryId, "radio_streams"});
    }

    /**
     * Returns one page of a category: limit rows after skipping offset, with a negative offset
     * treated as 0. For example, limit 50 with offset 100 gives rows 101 to 150 in the chosen
     * order. An empty id or a limit of 0 or less returns an empty list without a query.
     */
    public ArrayList<CatalogueItem> getCategoryItems(int kind, String categoryId, int sortMode,
                                                     boolean descending, int limit, int offset) {
        if (TextUtils.isEmpty(categoryId) || limit <= 0) return new ArrayList<>();
        String sql = "SELECT i.name, i.item_id, i.icon, i.rating FROM catalogue_category c "
                + "JOIN catalogue_item i ON i.kind=c.kind AND i.item_id=c.item_id "
                + "WHERE c.kind=? AND c.category_id=?"
                + orderClause(sortMode, descending)
                + " LIMIT " + limit + " OFFSET " + Math.max(0, offset);
        return queryEntries(sql, new String[]{String.valueOf(kind), categoryId});
    }

    /**
     * Counts membership rows, so an item in three categories counts once in each of them. An empty
     * id or any failure gives 0.
     */
    public int countInCategory(int kind, String categoryId) {
        if (TextUtils.isEmpty(categoryId)) return 0;
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM catalogue_category WHERE kind=? AND category_id=?",
                new String[]{String.valueOf(kind), categoryId})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Lists each category id that has at least one item matching a condition on catalogue_item.
     * column is appended after "i." and must carry its own comparison and placeholder, such as
     * "stream_type=?". whereArgs must start with the kind, followed by the values for those
     * placeholders. On an error, the ids read so far are returned.
     */
    public ArrayList<String> getCategoryIds(String column, String[] whereArgs) {
        ArrayList<String> ids = new ArrayList<>();
        String sql = ("SELECT DISTINCT c.category_id FROM catalogue_category c "
                + "JOIN catalogue_item i ON c.kind=i.kind AND c.item_id=i.item_id "
                + "WHERE i.kind=? AND i.").concat(column);
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, whereArgs)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Exception e) {
        }
        return ids;
    }

    /**
     * Matches names containing the trimmed query anywhere, ignoring ASCII case, sorted by name.
     * GROUP BY keeps one row per item_id, and a typed % or _ acts as a LIKE wildcard. A null or
     * blank query returns an empty list.
     */
    public ArrayList<CatalogueItem> searchItems(int kind, String query) {
        String trimmed = query == null ? "" : query.trim();
        if (trimmed.isEmpty()) return new ArrayList<>();
        String sql = "SELECT name,item_id,icon,rating FROM catalogue_item "
                + "WHERE kind=? AND name LIKE ? COLLATE NOCASE GROUP BY item_id ORDER BY name COLLATE NOCASE ASC";
        return queryEntries(sql, new String[]{String.valueOf(kind), '%' + trimmed + '%'});
    }

    /**
     * Runs the two deletes outside a transaction and swallows errors, so the caller gets no result
     * either way.
     */
    public void clearStreams() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String k = String.valueOf(0);
            db.delete("catalogue_item", "kind=?", new String[]{k});
            db.delete("catalogue_category", "kind=?", new String[]{k});
        } catch (Exception e) {
        }
    }

    /**
     * The SQL must select name, id and icon in that order. They become a LiveStream with an empty
     * fourth value, and an error ends the loop with the rows read so far.
     */
    public ArrayList<LiveStream> queryItems(String sql, String[] args) {
        ArrayList<LiveStream> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                list.add(new LiveStream(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        ""));
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Needs a fourth column holding the rating. A rating of 0 or less maps to an empty string, so
     * 0.0 shows nothing and 4.5 becomes "4.5".
     */
    public ArrayList<CatalogueItem> queryEntries(String sql, String[] args) {
        ArrayList<CatalogueItem> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                double rating = cursor.getDouble(3);
                list.add(new CatalogueItem(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        rating <= 0 ? "" : String.valueOf(rating)));
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Picks the c. copy of a sort column, each one covered by an idx_cat_ index. An ordinal result
     * of 3 with descending true gives " ORDER BY c.release_date DESC".
     */
    public static String orderClause(int sortMode, boolean descending) {
        String column;
        // Sort mode 0 falls back to mode 1.
        switch (app.sort.SortTypes.ordinal(sortMode == 0 ? 1 : sortMode)) {
            case 0: column = "c.service_num"; break;
            case 1: column = "c.name COLLATE NOCASE"; break;
            case 2: column = "c.added"; break;
            case 3: column = "c.release_date"; break;
            case 4: column = "c.rating"; break;
            // Any result outside 0..4 throws, so callers must pass a mode that SortTypes.ordinal maps into
            // that range.
            default: throw new IncompatibleClassChangeError();
        }
        return " ORDER BY " + column + (descending ? " DESC" : " ASC");
    }

    /**
     * Null, empty or non-integer text gives 0 after trimming: "12.5" and "abc" give 0, while " 42
     * " gives 42.
     */
    public static long parseLong(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
