/*
 * Wraps an SQLite database together with a size config, a long source and a package-name provider.
 * f runs a d_2 function inside one transaction and hands it the database as input. g records a
 * dropped-event count in log_event_dropped, and the static d looks up a transport context's row
 * id.
 */
package n5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import javax.inject.Provider;

public class f_2 {
    public static final c5.b_2 v = new c5.b_2("proto");
    public final SQLiteDatabase db;
    public final a_2 t;
    public final c_2 r;
    public final Provider<String> u;

    public f_2(SQLiteDatabase db, a_2 config, c_2 clock, Provider<String> packageName) {
        this.db = db;
        this.t = config;
        this.r = clock;
        this.u = packageName;
    }

    public SQLiteDatabase b() {
        return this.db;
    }

    /**
     * The transaction is marked successful only after apply_2 returns; if it throws,
     * endTransaction in finally rolls the work back and the exception propagates.
     */
    public Object f(d_2 function) {
        this.db.beginTransaction();
        try {
            Object result = function.apply_2(this.db);
            this.db.setTransactionSuccessful();
            return result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * The reason is stored by its enum ordinal, so reordering j5.c_2's constants changes the
     * meaning of existing rows.
     */
    public void g(long count, j5.c_2 reason, String logSource) {
        this.db.execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)",
                new Object[]{logSource, reason.ordinal(), count});
    }

    /**
     * Returns the _id of the first row matching the backend name and the priority that q5.a_2.a
     * computes from context.c, or null when none matches; the cursor is closed either way.
     */
    public static Long d(SQLiteDatabase db, f5.i context) {
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? and priority = ?",
                new String[]{context.a, String.valueOf(q5.a_2.a(context.c))}, null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public void i(Object task) {
        if (task instanceof Runnable) ((Runnable) task).run();
    }
}
