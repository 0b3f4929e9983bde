/*
 * A multi-purpose callback whose four fields hold a kind code plus the objects captured for one
 * job, and each interface method casts those objects to its own fixed types. apply_2 runs inside
 * an SQLite event store: kind 8 writes one event with its transport context, chunked payload and
 * metadata, kind 9 reads events back and rejoins chunked payloads, and other kinds build client
 * metrics from dropped-event counts and database size. l queues a kind 8 instance on the store and
 * then calls f0 on the owner's a field. apply posts a controller task to the session's handler and
 * returns a future. The other methods set up player slots, delete downloads, build track lists and
 * route custom command results.
 */
package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Base64;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.adapter.MovieAdapter;
import app.dispatch.Dispatcher;
import app.adapter.MovieHolder;
import app.media.util.AppUtils;
import model.DownloadItem;
import app.p2p.FallbackCallback;
import app.welmetro.callbacks.PlayerSlot;
import app.ui.actions.FinishCallback;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

public final class SessionTask implements b1_2, r6.r, o1.i, FallbackCallback, o5.b_2, FinishCallback, n2.n_2, n5.d_2 {
    /**
     * Only apply_2 and apply branch on this; every other method ignores it.
     */
    public final int kind;
    /**
     * These three are untyped, and each method casts them, so an instance built for one method
     * fails with ClassCastException if another method is called on it.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * params is discarded. Kind 0 sends apply_2 and apply to their default branches; this instance
     * is meant for d, which reads owner, payload and extra.
     */
    public SessionTask(c1_2 owner, n2_2 params, Bundle payload, ResultReceiver extra) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void accept(Object target) {
        // Passes the owner's r_2 value, the captured payload and the captured extra to J on the
        // target.
        v0_2 owner = (v0_2) this.owner;
        k2.d0 payload = (k2.d0) this.payload;
        h2.g_2 extra = (h2.g_2) this.extra;
        ((k2.j0) target).J(owner.r_2, payload, extra);
    }

    @Override
    public Object apply_2(Object source) {
        int kind = this.kind;
        // Kept in a local because the write branch records it for a full database and the metrics
        // branch maps reason code 2 to it.
        j5.c_2 cacheFull = j5.c_2.CACHE_FULL;
        Object extra = this.extra;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 8: {
                // Stores one event, splitting payloads that are too large into chunks
                n5.f_2 store = (n5.f_2) owner;
                f5.h_2 event = (f5.h_2) payload;
                f5.l_2 encodedPayload = event.c;
                String transportName = event.a;
                f5.i transportContext = (f5.i) extra;
                SQLiteDatabase database = (SQLiteDatabase) source;
                // The same boxed zero seeds next_request_ms for a new context and num_attempts for
                // a new event.
                Integer zero = 0;
                // Database size is page count times page size; for example 1000 pages of 4096
                // bytes give 4,096,000 bytes.
                long pageCount = store.b().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long byteSize = store.b().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                n5.a_2 config = store.t;
                Long eventId;
                // At or above the configured limit config.a nothing is inserted: one drop is
                // recorded under the CACHE_FULL reason for this transport name, and -1 is returned
                // in place of a row id.
                if (byteSize >= config.a) {
                    store.g(1L, cacheFull, transportName);
                    eventId = -1L;
                } else {
                    // An existing transport_contexts row is reused. Otherwise a new row is
                    // inserted with priority mapped by q5.a_2.a and extras Base64-encoded with
                    // flag 0 only when present.
                    Long existingContextId = n5.f_2.d(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", transportContext.a);
                        values.put("priority", Integer.valueOf(q5.a_2.a(transportContext.c)));
                        values.put("next_request_ms", zero);
                        byte[] extras = transportContext.b;
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    // Payloads of at most config.e bytes stay inline in the events row. Larger
                    // ones leave an empty payload there and are split into event_payloads rows.
                    int maxBlobSize = config.e;
                    byte[] bytes = encodedPayload.b;
                    boolean inline;
                    if (bytes.length <= maxBlobSize) {
                        inline = true;
                    } else {
                        inline = false;
                    }
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", transportName);
                    values.put("timestamp_ms", Long.valueOf(event.d));
                    values.put("uptime_ms", Long.valueOf(event.e));
                    values.put("payload_encoding", encodedPayload.a.a);
                    values.put("code", event.b);
                    values.put("num_attempts", zero);
                    values.put("inline", Boolean.valueOf(inline));
                    values.put("payload", inline ? bytes : new byte[0]);
                    // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value
                    // keys the chunk and metadata rows below.
                    long insertedId = database.insert("events", null, values);
                    if (!inline) {
                        // Chunks are numbered from 1. For example, 2500 bytes with a limit of 1000
                        // give ceil(2.5) = 3 chunks covering bytes 0–1000, 1000–2000 and
                        // 2000–2500.
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                        for (int chunk = 1; chunk <= chunkCount; chunk++) {
                            byte[] chunkBytes = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insertedId));
                            chunkValues.put("sequence_num", Integer.valueOf(chunk));
                            chunkValues.put("bytes", chunkBytes);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes one event_metadata row with a name and value,
                    // tied to the new event id.
                    for (Iterator iterator = Collections.unmodifiableMap(event.f).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(insertedId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    eventId = insertedId;
                }
                // Holds either the inserted row id or -1 from the full-database case.
                return eventId;
            }
            case 9: {
                // Reads stored events, joining chunked payloads back together
                n5.f_2 store = (n5.f_2) owner;
                ArrayList results = (ArrayList) payload;
                f5.i transportContext = (f5.i) extra;
                Cursor cursor = (Cursor) source;
                // Columns are read by position: 0 id, 1 transport name, 2 and 3 two longs, 4
                // encoding name, 5 inline blob, 6 nullable code and 7 the inline flag.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    ca.e_2 builder = new ca.e_2();
                    builder.v = new HashMap<>();
                    String name = cursor.getString(1);
                    if (name == null) {
                        // throwNullPointer always throws, so a row with no name ends the whole
                        // read with a NullPointerException instead of skipping that row.
                        Preconditions.throwNullPointer("Null transportName");
                        break;
                    }
                    builder.q = name;
                    builder.t = cursor.getLong(2);
                    builder.u = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to the store's default n5.f_2.v.
                        c5.b_2 encoding = encodingName == null ? n5.f_2.v : new c5.b_2(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.s = new f5.l_2(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        c5.b_2 encoding = encodingName == null ? n5.f_2.v : new c5.b_2(encodingName);
                        // Chunks are ordered by sequence_num, so joining them in cursor order
                        // restores the bytes; chunks of 1000, 1000 and 500 bytes fill a 2500-byte
                        // array at offsets 0, 1000 and 2000.
                        Cursor chunkCursor = store.b()
                                .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            ArrayList chunks = new ArrayList<>();
                            int totalLength = 0;
                            while (chunkCursor.moveToNext()) {
                                byte[] blob = chunkCursor.getBlob(0);
                                chunks.add(blob);
                                totalLength += blob.length;
                            }
                            // The total is summed first so the joined array is sized exactly
                            // before copying. With no chunk rows the payload becomes an empty
                            // array.
                            bytes = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            chunkCursor.close();
                        }
                        builder.s = new f5.l_2(encoding, bytes);
                    }
                    // The code is set on the builder only when its column holds a value.
                    if (!cursor.isNull(6)) {
                        builder.r_2 = cursor.getInt(6);
                    }
                    f5.h_2 event = builder.j();
                    // Results are added to the caller's list in place, which is why this branch
                    // returns null.
                    results.add(new n5.b_2(eventId, transportContext, event));
                }
                return null;
            }
            default: {
                // Collects dropped-event counts and storage state into client metrics
                n5.f_2 store = (n5.f_2) owner;
                HashMap eventsBySource = (HashMap) payload;
                h_2 metricsBuilder = (h_2) extra;
                ArrayList logSourceMetrics = (ArrayList) metricsBuilder.s;
                Cursor cursor = (Cursor) source;
                while (cursor.moveToNext()) {
                    // Each row gives a log source, a numeric reason and a dropped count.
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    j5.c_2 reason = j5.c_2.REASON_UNKNOWN;
                    // Codes 1 to 6 map to fixed reasons. 0 stays REASON_UNKNOWN silently, and any
                    // other value also becomes REASON_UNKNOWN but is logged.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = j5.c_2.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = j5.c_2.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = j5.c_2.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = j5.c_2.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = j5.c_2.SERVER_ERROR;
                        } else {
                            y4.a_2.o("SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonCode);
                        }
                    }
                    long droppedCount = cursor.getLong(2);
                    // Rows are grouped by source, so a source seen in several rows gets one list
                    // holding one entry per row.
                    if (!eventsBySource.containsKey(logSource)) {
                        eventsBySource.put(logSource, new ArrayList<>());
                    }
                    ((List) eventsBySource.get(logSource)).add(new j5.d_2(droppedCount, reason));
                }
                // Each source becomes one metrics entry appended to the builder's list. HashMap
                // order is not defined, so the order of sources is not either.
                for (Map.Entry entry : (Set<Map.Entry>) eventsBySource.entrySet()) {
                    String key = (String) entry.getKey();
                    List events = Collections.unmodifiableList((List) entry.getValue());
                    logSourceMetrics.add(new j5.e_2(key, events));
                }
                // The window runs from the stored last_metrics_upload_ms to the value returned by
                // store.r.P(), read inside a transaction.
                long now = store.r.P();
                SQLiteDatabase database = store.b();
                database.beginTransaction();
                j5.g_2 timeWindow;
                try {
                    Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]);
                    try {
                        stateCursor.moveToNext();
                        long lastUpload = stateCursor.getLong(0);
                        timeWindow = new j5.g_2(lastUpload, now);
                    } finally {
                        stateCursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.r_2 = timeWindow;
                // The database size is computed as in the write branch. The limit comes from
                // n5.a_2.f, not from the store's own config t.
                long pageCount = store.b().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long byteSize = store.b().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                long maxSize = n5.a_2.f.a;
                j5.f_2 storageMetrics = new j5.f_2(byteSize, maxSize);
                metricsBuilder.t = new j5.b_2(storageMetrics);
                metricsBuilder.u = (String) store.u.get();
                // The builder fields set above are read back with casts to assemble the final
                // j5.a_2.
                return new j5.a_2((j5.g_2) metricsBuilder.r_2, Collections.unmodifiableList(logSourceMetrics),
                        (j5.b_2) metricsBuilder.t, (String) metricsBuilder.u);
            }
        }
    }

    @Override
    public void deliver(String message) {
        MultipleScreenActivity owner = (MultipleScreenActivity) this.owner;
        PlayerSlot payload = (PlayerSlot) this.payload;
        ExoPlayer extra = (ExoPlayer) this.extra;
        // A finishing or destroyed activity gets nothing, so late callbacks do not touch its
        // views.
        if (!owner.isFinishing() && !owner.isDestroyed()) {
            // The slot view is configured before playback starts in that slot with the captured
            // player and the delivered message.
            owner.getSlotView(payload).setup(owner.settings.playerConfig);
            owner.playInSlot(payload, extra, message);
        }
    }

    @Override
    public void d(u_2 request) {
        c1_2 owner = (c1_2) this.owner;
        Bundle payload = (Bundle) this.payload;
        ResultReceiver extra = (ResultReceiver) this.extra;
        i0_2 thisArg = owner.g;
        if (payload == null) {
            payload = Bundle.EMPTY;
        }
        // The session produces a result future for the request. Only when a receiver was given is
        // a Dispatcher of kind 7 attached to forward that result to it.
        r6.x_2 future = thisArg.n(request);
        if (extra != null) {
            future.addListener(new Dispatcher(7, future, extra), r6.s_2.INSTANCE);
        }
    }

    @Override
    public void onFinish() {
        MovieAdapter owner = (MovieAdapter) this.owner;
        MovieHolder holder = (MovieHolder) this.payload;
        DownloadItem item = (DownloadItem) this.extra;
        Context context = owner.context;
        List movies = owner.movies;
        // Any exception in this block is logged. The list, the files or the activity state may
        // then be left partly updated.
        try {
            // The table name is the item's type, with an empty type falling back to
            // download_movie. A null type throws here, and the outer catch logs it.
            String tableName = ((DownloadItem) movies.get(holder.getBindingAdapterPosition())).type;
            if (tableName.isEmpty()) {
                tableName = "download_movie";
            }
            DatabaseHelper dbHelper = owner.helper;
            String streamId = ((DownloadItem) movies.get(holder.getBindingAdapterPosition())).streamId;
            if (streamId != null) {
                try {
                    // Only a row whose stream_id matches is deleted. A failure here is swallowed
                    // so that file cleanup still runs.
                    dbHelper.db.delete(tableName, "stream_id=?", new String[]{streamId});
                } catch (Exception e) {
                    // ignore
                }
            }
            // Both stored files are deleted before the list entry is removed. The adapter is then
            // told of the removal, and the download screen is asked to update its state.
            AppUtils.deleteFile(context, item.filePath);
            AppUtils.deleteFile(context, item.extraFilePath);
            movies.remove(holder.getBindingAdapterPosition());
            owner.notifyItemRemoved(holder.getBindingAdapterPosition());
            DownloadActivity activity = (DownloadActivity) owner.listener.activity;
            activity.updateState(Boolean.TRUE);
        } catch (Exception e) {
            Log.e("SessionTask", "Failed to delete download", e);
        }
    }

    @Override
    public m6.u1_2 k(int groupIndex, l1.j1_2 format, int[] supportedTrackIndices) {
        n2.k_2 parameters = (n2.k_2) this.owner;
        String trackSelectionArgs = (String) this.payload;
        String extraArg = (String) this.extra;
        m6.i0_2 listBuilder = m6.l0_2.o();
        // One n2.m_2 is built per track in format.b. Each gets its own entry from
        // supportedTrackIndices, so that array must be at least as long as format.b.
        for (int trackIndex = 0; trackIndex < format.b.length; ++trackIndex) {
            listBuilder.c(new n2.m_2(groupIndex, format, trackIndex, parameters, supportedTrackIndices[trackIndex], trackSelectionArgs, extraArg));
        }
        return listBuilder.f();
    }

    @Override
    public Object l() {
        l5.a_2 owner = (l5.a_2) this.owner;
        f5.i payload = (f5.i) this.payload;
        f5.h_2 extra = (f5.h_2) this.extra;
        final n5.f_2 store = owner.d;
        final c5.c_2 priority = payload.c;
        final String name = extra.a;
        final String destination = payload.a;
        Log.d("TransportRuntime.".concat("SQLiteEventStore"),
                "Storing event with priority=" + priority + ", name=" + name + " for destination " + destination);
        // The argument order matters: the store becomes owner, the event becomes payload and the
        // context becomes extra, matching the casts in apply_2's kind 8 branch.
        store.f(new SessionTask(8, store, extra, payload));
        // Called after the write task is handed to the store, with the context, 1 and false.
        owner.a.f0(payload, 1, false);
        return null;
    }

    public SessionTask(int n, Object owner, Object payload, Object extra) {
        this.kind = n;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Both branches wrap a task with the session and controller in a Dispatcher. They post a kind
     * 9 c0_2 carrying a new future, the wrapped task and r2_2(0) to the session's handler l, then
     * return that future.
     */
    @Override
    public r6.a0_2 apply(Object source) {
        int kind = this.kind;
        Object extra = this.extra;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 1: {
                final i0_2 owner2 = (i0_2) owner;
                final u_2 payload2 = (u_2) payload;
                final Preconditions extra2 = (Preconditions) extra;
                final v_2 input = (v_2) source;
                final Handler handler = owner2.l;
                // Kind 1 builds its task from the session, the captured Preconditions and the
                // incoming v_2 value.
                c0_2 task = new c0_2(1, owner2, extra2, input);
                Dispatcher wrapped = new Dispatcher(owner2, payload2, task);
                r2_2 result = new r2_2(0);
                r6.f0_2 future = new r6.f0_2();
                o1.i0_2.V(handler, new c0_2(9, future, wrapped, result));
                return future;
            }
            default: {
                final i0_2 owner3 = (i0_2) owner;
                final u_2 payload3 = (u_2) payload;
                final d2_2 extra3 = (d2_2) extra;
                final List list = (List) source;
                final Handler handler = owner3.l;
                // Other kinds build an e_2 of kind 4 from the session, the captured d2_2, the
                // controller and the incoming list.
                e_2 task = new e_2(owner3, extra3, payload3, list, 4);
                Dispatcher wrapped = new Dispatcher(owner3, payload3, task);
                r2_2 result = new r2_2(0);
                r6.f0_2 future = new r6.f0_2();
                o1.i0_2.V(handler, new c0_2(9, future, wrapped, result));
                return future;
            }
        }
    }
}
