/*
 * Bundles many unrelated roles in one class: the int `kind` picks the role, and the three Object
 * fields `context`, `prefs` and `editor` hold whatever that role needs. The main roles are a
 * preference store (kind 27) and a catalogue store built on it, but there are also a multipart
 * body builder, a line reader, a stream extractor picker, a layout measure helper, a loudness
 * controller, styled attribute reads and upload job scheduling. Each method casts the fields to
 * the types its own kind stores, so calling it on another kind fails with ClassCastException or
 * reads the wrong object. The switch statements in b, d, cancel, get and toString branch on `kind`
 * to serve the interfaces for several roles at once.
 */
package app.session;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Headers;
import okio.ByteString;

import app.ui.actions.DismissDialogClickListener;
import app.ui.actions.LoginDialog;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import app.media.NullChecks;
import app.media.CategoryIdMatcher;

import callback.LoginCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.overcast.player.R;

import config.AppSettings;

import e4.ActionClickListener;
import e4.h0_2;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Adler32;

import k2.q1_2;
import k2.v0_2;

import app.welmetro.callbacks.m0_2;

import m6.i0_2;
import m6.j0;
import m6.l0_2;
import m6.u1_2;

import m7.w0_2;

import model.Category;
import model.Credentials;
import model.FavoriteItem;
import model.Movie;
import model.Session2;
import model.UserCredentials;

import navigation.HomeNavigator;

import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import lantevik.welmetro.utils.helper.CatalogueItem;
import lantevik.welmetro.utils.helper.CategoryVisitor;
import lantevik.welmetro.utils.helper.ItemCollector;
import lantevik.welmetro.utils.helper.KeyValuePair;
import lantevik.welmetro.utils.helper.PlaylistEntry;
import lantevik.welmetro.utils.helper.RowVisitor;

import o.f3_2;

import q4.a0_2;

import r6.u_2;

import rd.e0_2;
import rd.f0_2;
import rd.y_2;
import rd.z_2;

import app.overcast.wrapper.TaggedHolder;

/**
 * The interface methods are split by kind: b, d and cancel serve kinds 8 and 9, c0 serves kind 24,
 * get serves kind 11 and the default kind, j and onSuccess work on view holders, and onStart and
 * onLoginResult use the login dialog and activity stored by the callback constructor.
 */
public final class AppStore implements u_2, e0_2, i5.b_2, LoginCallback, m7.d_2 {

    public static AppStore instance;
    /**
     * Fixed at construction. It is the only field the switches read to decide which casts apply to
     * context, prefs and editor.
     */
    public final int kind;
    /**
     * Kind 27 keeps a TaggedHolder here and catalogue kinds keep the js SharedPreferences. The
     * multipart builder keeps its part list, the line reader its BufferedReader and kind 21 its
     * name string.
     */
    public Object context;
    /**
     * Kind 27 keeps its SharedPreferences here and catalogue kinds keep a CatalogueDatabase. The
     * multipart builder keeps its boundary, the line reader its queued lines, the extractor kind
     * the chosen extractor and kind 0 the reused DelayedAction.
     */
    public Object prefs;
    /**
     * Kind 27 keeps its single SharedPreferences.Editor here and catalogue kinds keep their nested
     * kind 27 store. The multipart builder keeps its MediaType, the line reader the pending line
     * and the extractor kind the current extractor input.
     */
    public Object editor;

    /**
     * Only kind is set, so context, prefs and editor start as null until a setter such as
     * setBackendName fills them.
     */
    public AppStore(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Stores the three values in field order. get() uses this form for kind 22, whose fields
     * scheduleUpload later casts to Context, n5.f_2 and m5.a_2.
     */
    public AppStore(int kind, Object firstValue, Object secondValue, Object thirdValue) {
        this.kind = kind;
        this.context = firstValue;
        this.prefs = secondValue;
        this.editor = thirdValue;
    }

    /**
     * Builds and shows the parental control dialog at once as kind 29. Here context is a kind 27
     * store for the activity, prefs the Dialog and editor the activity itself, which
     * showFieldError reads for string resources.
     */
    public AppStore(SettingActivity activity) {
        editor = activity;
        kind = 29;
        // This nested store is what getAdultPassword is called on below, because only kind 27
        // keeps the TaggedHolder and SharedPreferences that method casts to.
        AppStore store = new AppStore(activity, 27);
        this.context = store;
        Dialog dialog = new Dialog(activity);
        prefs = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_parental_control);
        dialog.findViewById(R.id.iv_close_adult).setOnClickListener(new DismissDialogClickListener(this, 0));
        dialog.findViewById(R.id.tv_cancel_adult).setOnClickListener(new DismissDialogClickListener(this, 1));
        EditText etPass1 = dialog.findViewById(R.id.et_password_1);
        var etPass2 = (EditText) dialog.findViewById(R.id.et_password_2);
        var etPass3 = (EditText) dialog.findViewById(R.id.et_password_3);
        // With no stored adult password there is nothing to confirm, so the first field is hidden
        // and only the other two fields stay visible.
        if (store.getAdultPassword().isEmpty()) {
            etPass1.setVisibility(View.GONE);
        } else {
            etPass1.setVisibility(View.VISIBLE);
        }
        // The submit listener gets this object and all three fields, including the hidden one,
        // together with tag 2.
        dialog.findViewById(R.id.tv_submit_adult).setOnClickListener(new ActionClickListener(this, etPass1, etPass2, etPass3, 2));
        // Throws NullPointerException here if the dialog has no window, before any of the window
        // calls below run.
        Objects.requireNonNull(dialog.getWindow());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        dialog.show();
        // The layout is set after show(), making the dialog span the parent width while its height
        // wraps its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The arguments land out of order: the first callback goes to editor and the second to
     * context. onLoginResult relies on this, reading prefs as UserCredentials, editor as
     * UsersListActivity and context as LoginDialog.
     */
    public AppStore(KeyEvent.Callback context, KeyEvent.Callback storeContext,
                    Object config, int kind) {
        this.kind = kind;
        editor = context;
        this.context = storeContext;
        prefs = config;
    }

    public AppStore(ca.g_2 owner, m9.b_2 source) {
        kind = 25;
        context = owner;
        this.prefs = source;
        editor = new ConcurrentHashMap<>();
    }

    /**
     * Kind 8 wraps the codec's source in z_2 and its sink in y_2 once, here. b() and d() then hand
     * out those same wrappers, and cancel() goes straight to the codec.
     */
    public AppStore(e0_2 codec) {
        kind = 8;
        context = codec;
        f0_2 source = codec.b();
        prefs = new z_2(source);
        rd.d0 sink = codec.d();
        editor = new y_2(sink);
    }

    /**
     * prefs starts null, so the first openExtractor call has to choose an extractor by sniffing,
     * and later calls reuse that choice.
     */
    public AppStore(s2.s_2 extractorsFactory) {
        kind = 17;
        context = extractorsFactory;
    }

    public AppStore(h9.h_2 delegate, List prefs, AppStore editor) {
        kind = 15;
        context = delegate;
        this.prefs = prefs;
        this.editor = editor;
    }

    /**
     * Kind 28 pairs a Context with a TypedArray for the attribute getters below. recycleStyles
     * must come after the last read, since the array cannot be used once it is recycled.
     */
    public AppStore(Context context, TypedArray typedArray) {
        kind = 28;
        this.context = context;
        prefs = typedArray;
    }

    public AppStore(Context context, LocationManager locationManager) {
        kind = 13;
        editor = new h.r0_2();
        this.context = context;
        prefs = locationManager;
    }

    public AppStore(x8.e_2 target, List[] lists, Method method) {
        kind = 4;
        context = target;
        prefs = lists;
        editor = method;
    }

    /**
     * Kind 0 keeps a reusable list that collectAudioTracks refills, one DelayedAction that
     * applyLayoutPass overwrites on every pass, and the container that layoutChild updates.
     */
    public AppStore(z.e_2 container) {
        kind = 0;
        context = new ArrayList<>();
        prefs = new DelayedAction();
        editor = container;
    }

    /**
     * Non-27 kinds read the "js" file through the
     * application context and nest their own kind 27 store for settings such as sort order.
     */
    public AppStore(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            // The one Editor is kept so every writer (saveTimestamp, clearPref, setLoginType,
            // saveAccount, clearSession) queues its puts on the same object before calling
            // apply().
            case 27: {
                this.context = new TaggedHolder(context);
                SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
                prefs = sharedPreferences;
                editor = sharedPreferences.edit();
                return;
            }
            default:
                // Catalogue kinds open the js file through the application context, while kind 27
                // opens its file through the context passed in. prefs gets a CatalogueDatabase
                // built from the same context.
                this.context = context.getApplicationContext().getSharedPreferences("APPLICATION_ID_js_lantevik", Context.MODE_PRIVATE);
                prefs = new CatalogueDatabase(context);
                editor = new AppStore(context, 27);
                return;
        }
    }

    /**
     * Kind 3 keeps a raw byte array with no second value. The other kind 3 constructor fills both
     * slots from the format's k and m fields.
     */
    public AppStore(byte[] data, r6.a0_2 callback) {
        kind = 3;
        context = data;
        prefs = null;
        editor = callback;
    }

    public AppStore(l1.l0_2 format, r6.a0_2 callback) {
        kind = 3;
        context = format.k;
        prefs = format.m;
        editor = callback;
    }

    /**
     * prefs and editor start as the same m0_2 node. toString starts reading values from that
     * node's s link, so the head node's own r_2 is never printed.
     */
    public AppStore(String name) {
        kind = 21;
        editor = prefs = new m0_2(3, false);
        context = name;
    }

    /**
     * Kind 9 builds both stream wrappers from the connection the exchange holds in t: d() returns
     * the ed.f_2 kept in context and b() returns the ed.g_2 kept in prefs.
     */
    public AppStore(cd.e_2 exchange) {
        kind = 9;
        editor = exchange;
        fd.f_2 connection = (fd.f_2) exchange.t;
        context = new ed.f_2(exchange, connection.h().d(), -1L, true);
        prefs = new ed.g_2(exchange, connection.h().b(), -1L, true);
    }

    /**
     * Kind 5 starts an empty codec set for setLoudnessTarget and removeCodec. Every other kind
     * becomes a multipart builder with its own random UUID boundary and MultipartBody.MIXED as the
     * type until setContentType replaces it.
     */
    public AppStore(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5: {
                d2.j_2 defaultValue = d2.j_2.q;
                context = new HashSet<>();
                prefs = defaultValue;
                return;
            }
            default: {
                String boundary = UUID.randomUUID().toString();
                prefs = ByteString.encodeUtf8(boundary);
                editor = MultipartBody.MIXED;
                context = new ArrayList<>();
                return;
            }
        }
    }

    /**
     * The w0_2 is read from chain.t once, here. c0 later reapplies this captured value even after
     * prefs has been replaced by a rebuilt chain.
     */
    public AppStore(ca.d_2 chain, m0_2 builder) {
        kind = 24;
        prefs = chain;
        editor = builder;
        context = (w0_2) chain.t;
    }

    /**
     * Kind 2 reads lines from the BufferedReader, serving lines queued in prefs first. editor
     * starts null, meaning no line is pending.
     */
    public AppStore(ArrayDeque queue, BufferedReader reader) {
        kind = 2;
        prefs = queue;
        context = reader;
    }

    public AppStore(h4.f_2 player, android.support.v4.media.session.b0_2 session) {
        kind = 14;
        editor = player;
        context = session;
    }

    public static boolean isStreamUrl(String url) {
        return url.toLowerCase().contains(".ts")
                || url.toLowerCase().contains("/ts")
                || url.toLowerCase().contains(".ts?token")
                || url.toLowerCase().contains(".m3u8")
                || url.toLowerCase().contains("/m3u8")
                || url.toLowerCase().contains(".m3u8?")
                || url.toLowerCase().contains(".m3u8?token")
                || url.toLowerCase().contains(".mpd")
                || url.toLowerCase().contains("/mpd");
    }

    /**
     * Always consumes the current value. STRING, NUMBER and BOOLEAN are returned through
     * nextString(). NULL is consumed with nextNull() and any other value is skipped with
     * skipValue(), and both of those return the fallback.
     */
    public static String readStringOr(JsonReader reader, String fallback) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            reader.nextNull();
            return fallback;
        }
        if (token == JsonToken.STRING || token == JsonToken.NUMBER || token == JsonToken.BOOLEAN) return reader.nextString();
        reader.skipValue();
        return fallback;
    }

    /**
     * Passes 0 as defStyleRes, so only the attribute set and defStyle attribute feed the values.
     * The caller owns the returned store and should call recycleStyles when done.
     */
    public static AppStore obtainStyled(Context ctx, AttributeSet attrs,
                                        int[] styleable, int defStyle) {
        return new AppStore(ctx,
                ctx.obtainStyledAttributes(attrs, styleable, defStyle, 0));
    }

    /**
     * Keys that are missing keep the defaults, so {"url":"x","extra":1} gives name "Default Name",
     * logo the literal string "null", group "Default group" and url "x". Unknown keys are skipped,
     * and a repeated key keeps its last value.
     */
    public static PlaylistEntry readPlaylistEntry(JsonReader reader) throws IOException {
        reader.beginObject();
        String name = "Default Name";
        String logo = "null";
        String group = "Default group";
        String url = "";
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "logo": logo = readStringOr(reader, "null"); break;
                case "group": group = readStringOr(reader, "Default group"); break;
                case "url": url = readStringOr(reader, ""); break;
                case "playlistName": name = readStringOr(reader, "Default Name"); break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        return new PlaylistEntry(name, logo, group, url);
    }

    /**
     * Requested ids come first, in the given order, followed by every other category in HashMap
     * iteration order, which is unspecified. With ids [3,1] and map keys 1,2,3 the result is 3, 1,
     * then 2. Ids absent from the map are dropped, and an id listed twice is added twice.
     */
    public static ArrayList orderByIds(ArrayList<Integer> cIDs,
                                       HashMap<String, Category> map) {
        var result = new ArrayList<Category>();
        var seen = new HashSet<String>();
        for (var id : cIDs) {
            var key = String.valueOf(id);
            var category = map.get(key);
            if (category != null) {
                result.add(category);
                seen.add(key);
            }
        }
        for (var entry : map.entrySet()) {
            if (!seen.contains(entry.getKey())) result.add(entry.getValue());
        }
        return result;
    }

    public static ArrayList toLiveStreams(ArrayList<CatalogueItem> items) {
        var list = new ArrayList<Movie>();
        for (var i : items) {
            // The fifth Movie argument is always the empty string here.
            list.add(new Movie(i.name, i.itemId, i.icon, i.rating, ""));
        }
        return list;
    }

    public static ArrayList toMovieStreams(ArrayList<CatalogueItem> items) {
        var list = new ArrayList<FavoriteItem>();
        for (var i : items) {
            list.add(new FavoriteItem(i.name, i.itemId, i.icon, i.rating));
        }
        return list;
    }

    /**
     * Read from the kind 27 SharedPreferences, and true when the key was never written.
     */
    public Boolean isShimmerHome() {
        return ((SharedPreferences) prefs).getBoolean("shimmer_home", true);
    }

    /**
     * Meant for a catalogue store: the nested kind 27 store in editor supplies the sort mode and
     * direction for item type 1. A mode outside the SortTypes array, for example negative or too
     * large, falls back to order 1. An empty category id returns an empty list without querying,
     * though the sort settings have already been read.
     */
    public ArrayList searchLiveCatalogue(String categoryId) {
        int[] liveOrders = app.sort.SortTypes.values(5);
        var store = ((AppStore) editor);
        int liveMode = store.getSortMode(1);
        int liveOrder = (liveMode >= 0 && liveMode < liveOrders.length)
                ? liveOrders[liveMode] : 1;
        var database = (CatalogueDatabase) this.prefs;
        boolean descending = store.isSortDesc(1);
        if (TextUtils.isEmpty(categoryId)) {
            return new ArrayList<>();
        }
        // The ORDER BY text from orderClause is concatenated onto the SQL, and the four values
        // fill the placeholders: kind 0, the category id and the two stream types.
        return database.queryItems("SELECT i.name, i.item_id, i.icon FROM catalogue_category c JOIN catalogue_item i ON i.kind=c.kind AND i.item_id=c.item_id WHERE c.kind=? AND c.category_id=? AND i.stream_type IN (?,?)"
                        .concat(CatalogueDatabase.orderClause(liveOrder, descending)),
                new String[]{String.valueOf(0), categoryId, "live", "created_live"});
    }

    /**
     * Any exception while parsing returns the entries collected so far, so a corrupt playlist
     * gives a partial list rather than an error.
     */
    public ArrayList loadLiveStreams() {
        var list = new ArrayList<>();
        try {
            parsePlaylists(new ItemCollector(0, this, list));
            return list;
        } catch (Exception e) {
            return list;
        }
    }

    /**
     * Returns 0 both when the key is absent and when the read throws, for example if this store's
     * context is not a SharedPreferences.
     */
    public int getLiveSizeAll() {
        try {
            return ((SharedPreferences) context).getInt("live_size_all", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The text is trimmed and wrapped in percent signs, so "news " searches LIKE "%news%" without
     * regard to case. A % or _ typed by the user therefore acts as a LIKE wildcard. GROUP BY
     * item_id returns each item once.
     */
    public ArrayList searchItems(String searchText) {
        var database = (CatalogueDatabase) this.prefs;
        if (TextUtils.isEmpty(searchText)) {
            return new ArrayList<>();
        }
        String query = searchText.trim();
        if (query.isEmpty()) {
            return new ArrayList<>();
        }
        return database.queryItems("SELECT name,item_id,icon FROM catalogue_item WHERE kind=? AND stream_type IN (?,?) AND name LIKE ? COLLATE NOCASE GROUP BY item_id ORDER BY service_num ASC",
                new String[]{String.valueOf(0), "live", "created_live", TextJoiner.join("%", query, "%")});
    }

    public String getLoginType() {
        return ((SharedPreferences) this.prefs).getString("login_type", "none");
    }

    /**
     * The same as loadLiveStreams, except that the collector is built with 2 instead of 0.
     */
    public ArrayList loadMovieStreams() {
        var list = new ArrayList<>();
        try {
            parsePlaylists(new ItemCollector(2, this, list));
            return list;
        } catch (Exception e) {
            return list;
        }
    }

    public int getMovieSizeAll() {
        try {
            return ((SharedPreferences) context).getInt("movie_size_all", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The stored string goes through TaggedHolder.encryptValue before it is returned. saveAccount
     * is what stores it, after passing it through encryptValueOrNull.
     */
    public String getPassword() {
        return ((TaggedHolder) context).encryptValue(
                ((SharedPreferences) this.prefs).getString("password", ""));
    }

    public int getSeriesSizeAll() {
        try {
            return ((SharedPreferences) context).getInt("series_size_all", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The key is built from the item type, so type 1 reads "sort_desc_1". It defaults to
     * ascending.
     */
    public boolean isSortDesc(int itemType) {
        return ((SharedPreferences) prefs).getBoolean("sort_desc_" + itemType, false);
    }

    public int getSortMode(int itemType) {
        return ((SharedPreferences) prefs).getInt("sort_mode_" + itemType, 0);
    }

    /**
     * On failure the default is not returned: "update_date" gives "" and every other key gives
     * null.
     */
    public String getStringPref(String key, String defaultValue) {
        try {
            return ((SharedPreferences) context).getString(key, defaultValue);
        } catch (Exception e) {
            if (key.equals("update_date")) {
                return "";
            } else {
                return null;
            }
        }
    }

    /**
     * "0" is both the default for a missing key and the result when the read throws. clearSession
     * writes the same "0" on logout.
     */
    public String getUserId() {
        String id = "0";
        try {
            id = ((SharedPreferences) this.prefs).getString("user_id", "0");
        } catch (Exception ignored) {
        }
        return id;
    }

    public String getUsername() {
        return ((TaggedHolder) context).encryptValue(
                ((SharedPreferences) this.prefs).getString("username", ""));
    }

    // Loads the next non-empty trimmed line, preferring queued lines over the reader.
    public boolean advanceReader() throws IOException {
        ArrayDeque<String> tokenQueue = (ArrayDeque<String>) this.prefs;
        // A line that is loaded but not yet consumed makes this return true without reading, so
        // repeated calls are harmless until readNextText clears editor.
        if ((String) this.editor == null) {
            // Queued lines are served as they are, without the trimming and blank check applied to
            // lines read from the reader.
            if (!tokenQueue.isEmpty()) {
                this.editor = tokenQueue.poll();
            } else {
                // Lines that are blank after trimming are skipped. At end of stream editor is left
                // null and false is returned.
                do {
                    this.editor = ((BufferedReader) this.context).readLine();
                    if ((String) this.editor == null) {
                        return false;
                    }
                    this.editor = ((String) this.editor).trim();
                } while (((String) this.editor).isEmpty());
            }
        }
        return true;
    }

    /**
     * Every call wraps the data source in a fresh input stored in editor, so getPlaybackPosition
     * follows the latest input. Once an extractor has been chosen, later calls return early and do
     * not call d(output) again.
     */
    public void openExtractor(q1.h_2 dataSource, Uri uri, Map map,
                              long position, long inputLength, v0_2 output) throws q1_2 {
        s2.l_2 defaultExtractorInput = new s2.l_2(dataSource, position, inputLength);
        this.editor = defaultExtractorInput;
        if ((s2.p_2) this.prefs != null) {
            return;
        }
        s2.p_2[] extractors = ((s2.s_2) this.context).i(uri, map);
        int count = extractors.length;
        j0 emptyList = l0_2.r;
        m6.s_2.d(count, "expectedSize");
        var sniffFailures = new i0_2(count);
        // A single candidate is taken without sniffing, so it never gets the chance to reject the
        // stream.
        if (extractors.length == 1) {
            this.prefs = extractors[0];
        } else {
            // Candidates are tried in the order the factory returns them, and the first whose c()
            // accepts the input wins. Rejections add the extractor's f() value to the failure
            // list, and an EOFException just moves on to the next one.
            for (s2.p_2 extractor : extractors) {
                try {
                    if (extractor.c(defaultExtractorInput)) {
                        this.prefs = extractor;
                        // The input's v field is reset before the loop ends, so reading starts
                        // clean after sniffing.
                        defaultExtractorInput.v = 0;
                        break;
                    }
                    sniffFailures.d(extractor.f());
                } catch (EOFException ignored) {
                    // Input ended while sniffing; move on to the next extractor.
                } catch (Throwable th) {
                    // Before rethrowing, the same ee.b_2.x check as after a normal attempt runs:
                    // either an extractor is chosen or the input position t is still the starting
                    // position.
                    ee.b_2.x(((s2.p_2) this.prefs) != null
                            || defaultExtractorInput.t == position);
                    defaultExtractorInput.v = 0;
                    throw th;
                }
                ee.b_2.x(((s2.p_2) this.prefs) != null
                        || defaultExtractorInput.t == position);
                defaultExtractorInput.v = 0;
            }
            // When nothing accepts the stream, the exception message names every candidate, joined
            // with ", ", and carries the collected sniff failures.
            if (((s2.p_2) this.prefs) == null) {
                String message = "None of the available extractors ("
                        + new h0_2(", ").d(m6.s_2.v(
                        l0_2.q(extractors),
                        new io.ktor.http.d_2(10)
                )) + ") could read the stream.";
                u1_2 failures = sniffFailures.f();
                throw new q1_2(message, failures);
            }
        }
        ((s2.p_2) this.prefs).d(output);
    }

    public boolean isLoggedIn() {
        return ((SharedPreferences) this.prefs).getBoolean("islogged", false);
    }

    /**
     * One DelayedAction record is reused for every widget. The widget's behaviours and dimensions
     * are copied in, needsSolverPass is cleared and the pass number is set before measurer.b runs,
     * and the measured size and baseline are then copied back. The result is whatever the measurer
     * left in needsSolverPass.
     */
    public boolean applyLayoutPass(int pass, c0.f_2 measurer, z.d_2 widget) {
        var m = (DelayedAction) this.prefs;
        int[] behaviors = widget.o0;
        int[] matchConstraints = widget.t;
        m.horizontalBehavior = behaviors[0];
        m.verticalBehavior = behaviors[1];
        m.horizontalDimension = widget.o();
        m.verticalDimension = widget.i();
        m.needsSolverPass = false;
        m.measureStrategy = pass;
        // A behaviour of 3 on a widget with V above zero is rewritten to 1 on each axis whose
        // matching entry in t is 4, before the measurer sees it.
        boolean wUnified =
                m.horizontalBehavior == 3 && widget.V > 0.0f;
        boolean hUnified =
                m.verticalBehavior == 3 && widget.V > 0.0f;
        if (wUnified && (matchConstraints[0]
                == 4)) {
            m.horizontalBehavior = 1;
        }
        if (hUnified && (matchConstraints[1]
                == 4)) {
            m.verticalBehavior = 1;
        }
        measurer.b(widget, m);
        widget.K(m.measuredWidth);
        widget.H(m.measuredHeight);
        widget.E = m.measuredHasBaseline;
        widget.E = (widget.Z = m.measuredBaseline) > 0;
        // The strategy is put back to 0 so the shared record carries no pass number into unrelated
        // measurements.
        m.measureStrategy = 0;
        return m.needsSolverPass;
    }

    /**
     * Hands out the pending line and clears it, so the next advanceReader call loads a new one. At
     * end of input lc.m_2.a() runs and null is returned.
     */
    public String readNextText() throws IOException {
        if (advanceReader()) {
            String str = (String) this.editor;
            this.editor = null;
            return str;
        }
        lc.m_2.a();
        return null;
    }

    /**
     * Opens a new editor for each write and applies it asynchronously. Failures, such as this
     * store's context not being a SharedPreferences, are silently ignored.
     */
    public void putIntPref(String key, int value) {
        try {
            ((SharedPreferences) context).edit().putInt(key, value).apply();
        } catch (Exception e) {
        }
    }

    public void putStringPref(String key, String value) {
        try {
            ((SharedPreferences) context).edit().putString(key, value).apply();
        } catch (Exception e) {
        }
    }

    /**
     * The value is encoded with the mb.a_2.b charset into a body with no media type that covers
     * every byte, so "abc" gives a 3-byte part. The field name is the constant "data", which
     * contains none of the escaped characters, so the header is form-data; name="data".
     */
    public void setContent(String value) {
        byte[] bytes = value.getBytes(mb.a_2.b);
        int length = bytes.length;
        bd.f_2.a(bytes.length, 0, length);
        RequestBody body = RequestBody.create(bytes, null, 0, length);
        StringBuilder sb = new StringBuilder("form-data; name=\"");
        for (int i = 0; i < "data".length(); i++) {
            char charAt = "data".charAt(i);
            if (charAt == '\n') {
                sb.append("%0A");
            } else if (charAt == '\r') {
                sb.append("%0D");
            } else if (charAt != '\"') {
                sb.append(charAt);
            } else {
                sb.append("%22");
            }
        }
        sb.append('\"');
        String disposition = sb.toString();
        var headerList = new ArrayList(20);
        m1.f_2.H("Content-Disposition");
        headerList.add("Content-Disposition");
        headerList.add(mb.p_2.l1(disposition).toString());
        Headers headers = Headers.of((String[]) headerList.toArray(new String[0]));
        // Only Content-Disposition was added, so these two checks do not trigger for the headers
        // built here. When one does, a0_2.i is called and the part is not added.
        if (headers.get("Content-Type") != null) {
            a0_2.i("Unexpected header: Content-Type");
            return;
        }
        if (headers.get("Content-Length") != null) {
            a0_2.i("Unexpected header: Content-Length");
            return;
        }
        // Parts are appended in call order to the list that build() later turns into the body.
        var part = MultipartBody.Part.create(headers, body);
        ((ArrayList) this.context).add(part);
    }

    /**
     * After this the TypedArray must not be read, so getColorState, getDrawableAttr,
     * getDrawableFromStyle and loadTypeface have to come first.
     */
    public void recycleStyles() {
        ((TypedArray) this.prefs).recycle();
    }

    /**
     * Any kind other than 8 is cast to ed.g_2, which only kind 9 stores, and other kinds fail with
     * ClassCastException.
     */
    @Override
    public f0_2 b() {
        switch (this.kind) {
            case 8:
                return (z_2) this.prefs;
            default:
                return (ed.g_2) this.prefs;
        }
    }

    /**
     * Resets the three size counters and removes the six cached JSON strings in one apply, since a
     * null putString removes the key. Afterwards getStringPref returns its default for them, so
     * the parsers find nothing and return early.
     */
    public void clearCachedSizes() {
        try {
            ((SharedPreferences) context)
                    .edit().putInt("live_size_all", 0)
                    .putString("json_live", null)
                    .putString("json_live_cat", null)
                    .putInt("movie_size_all", 0)
                    .putString("json_movie", null)
                    .putString("json_movie_cat", null)
                    .putInt("series_size_all", 0)
                    .putString("json_series", null)
                    .putString("json_series_cat", null)
                    .apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the boundary from construction and the current media type. An empty part list goes to
     * a0_2.o with a message and returns null instead of a body.
     */
    public MultipartBody build() {
        var list = (ArrayList<MultipartBody.Part>) this.context;
        if (!list.isEmpty()) {
            return new MultipartBody(
                    (ByteString) this.prefs,
                    (MediaType) this.editor, bd.h_2.j(list));
        } else {
            a0_2.o("Multipart body must have at least one part.");
            return null;
        }
    }

    /**
     * Kind 24. When the chain's t is null, the request goes through chain.f(null).e(...), and
     * prefs becomes that result's chain rebuilt with f(null) and then the captured w0_2. The
     * result's s is returned.
     */
    @Override
    public m7.f_2 c0(String host, m7.f_2 request) {
        var newTlsConfig = (w0_2) this.context;
        var chainBuilder = (m0_2) this.editor;
        var chain = (ca.d_2) this.prefs;

        boolean isTls = chain.t
                != null;
        if (!isTls) {
            m0_2 result = chain
                    .f(null)
                    .e(request, chainBuilder);
            this.prefs =
                    ((ca.d_2) result.r_2)
                            .f(null)
                            .f(newTlsConfig);
            return (m7.f_2) result.s;
        }

        // When t is set, the request is returned unchanged if the host differs from t.a or t.b is
        // null. Otherwise the same rebuild runs, passing t.b to f first.
        if (!host.equals(
                ((w0_2) chain.t).a)) {
            return request;
        }

        var backup = ((w0_2) chain.t).b;
        if (backup
                == null) {
            return request;
        }
        m0_2 result = chain
                .f(backup)
                .e(request, chainBuilder);
        this.prefs =
                ((ca.d_2) result.r_2)
                        .f(null)
                        .f(newTlsConfig);
        return (m7.f_2) result.s;
    }

    /**
     * Kind 8 cancels the wrapped codec. Every other kind reaches the connection through the
     * exchange's t field, which only kind 9 stores.
     */
    @Override
    public void cancel() {
        switch (kind) {
            case 8:
                ((e0_2) context).cancel();
                break;
            default:
                ((fd.f_2) ((cd.e_2) editor).t).cancel();
                break;
        }
    }

    @Override
    public rd.d0 d() {
        switch (kind) {
            case 8:
                return (y_2) editor;
            default:
                return (ed.f_2) context;
        }
    }

    /**
     * Kind 11 resolves three providers on each call and builds a new f5.p_2. Every other kind
     * resolves its three providers and returns a kind 22 AppStore, whose field types match what
     * scheduleUpload casts to.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 11:
                p3.l_2 backoffPolicyProvider = new p3.l_2(2);
                p3.l_2 intervalProvider = new p3.l_2(1);
                l5.a_2 config = (l5.a_2) ((ca.d_2) context).get();
                m5.h_2 scheduler = (m5.h_2) ((f3_2) prefs).get();
                c4.h_2 preferences = (c4.h_2) ((c4.h_2) editor).get();
                return new f5.p_2(
                        backoffPolicyProvider,
                        intervalProvider,
                        config, scheduler, preferences);
            default:
                Context androidContext =
                        (Context) ((b8.a_2) this.context).get();
                n5.f_2 eventStore =
                        (n5.f_2) ((b8.a_2) this.prefs).get();
                m5.a_2 intervalConfig =
                        (m5.a_2) ((jd.a_2) this.editor).get();
                return new AppStore(22, androidContext, eventStore, intervalConfig);
        }
    }

    /**
     * Kind 14: the legacy stream type is read from the player's o.d and used for local playback on
     * the session, and prefs is then cleared.
     */
    public void attachAudioStream() {
        android.support.v4.media.session.b0_2 context
                = ((android.support.v4.media.session.b0_2) this.context);
        int audioStreamType = ((h4.f_2) this.editor).o.d;
        var session = context.a;
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setLegacyStreamType(audioStreamType);
        session.a.setPlaybackToLocal(builder.build());
        this.prefs =
                null;
    }

    /**
     * The old controller is closed and editor cleared before the new one is made, so a failure
     * while creating it leaves no closed controller in editor. Codecs the new controller rejects
     * are dropped from the set so removeCodec does not call it for them later.
     */
    public void setLoudnessTarget(int targetMb) {
        LoudnessCodecController lcc =
                (LoudnessCodecController) editor;
        if (lcc != null) {
            lcc.close();
            editor = null;
        }

        lcc = d2.a_2.a(targetMb, new d2.i(this));

        editor = lcc;
        Iterator<MediaCodec> i =
                ((HashSet) context).iterator();
        while (i.hasNext()) {
            if (!lcc.addMediaCodec(i.next())) {
                i.remove();
            }
        }
    }

    /**
     * The argument is a preference key for a categories JSON array. A parse failure returns the
     * pairs collected before it.
     */
    public ArrayList loadStreamsFrom(String category) {
        var out = new ArrayList<>();
        try {
            parseCategories(category, new ItemCollector(out));
            return out;
        } catch (Exception e) {
            return out;
        }
    }

    /**
     * A null name is passed to NullChecks.missing instead of being stored, so
     * buildTransportContext can still report backendName as missing.
     */
    public void setBackendName(String str) {
        if (str != null) {
            this.context = str;
            return;
        }
        NullChecks.missing("Null backendName");
    }

    /**
     * Any failure hides the view held in context, and the Throwable itself is not used.
     */
    @Override
    public void j(Throwable ignored) {
        ((View) this.context).setVisibility(View.GONE);
    }

    /**
     * Written through the shared kind 27 editor in the dd-MM-yyyy HH:mm:ss pattern, using the
     * device's default locale and time zone.
     */
    public void saveTimestamp(String key) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String datetime = sdf.format(cal.getTime());
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.editor;
        editor.putString(key, datetime);
        editor.apply();
    }

    /**
     * A JSON null literal visits nothing. Each object yields one KeyValuePair, with "" for a
     * missing id or name, and numbers are read as text, so
     * {"category_id":5,"category_name":"News"} gives ("5", "News"). Unknown keys are skipped.
     */
    public void parseCategories(String category, CategoryVisitor visitor) throws IOException {
        String categoriesJson = getStringPref(category, null);
        if (categoriesJson == null || categoriesJson.isEmpty()) {
            return;
        }
        final JsonReader jsonReader = new JsonReader(new StringReader(categoriesJson));
        try {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            } else {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    String id = "", name = "";
                    while (jsonReader.hasNext()) {
                        switch (jsonReader.nextName()) {
                            case "category_id":
                                id = readStringOr(jsonReader, "");
                                break;
                            case "category_name":
                                name = readStringOr(jsonReader, "");
                                break;
                            default:
                                jsonReader.skipValue();
                                break;
                        }
                    }
                    jsonReader.endObject();
                    visitor.accept(new KeyValuePair(id, name));
                }
                jsonReader.endArray();
            }
        } catch (Throwable th) {
            try {
                jsonReader.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        jsonReader.close();
    }

    /**
     * Stores "" rather than removing the key, so later reads return "" instead of their default.
     */
    public void clearPref(String key) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.editor;
        editor.putString(key, "");
        editor.apply();
    }

    /**
     * Reads the json_playlist preference and reports each parsed entry in array order.
     * try-with-resources closes the reader even when the visitor throws.
     */
    public void parsePlaylists(RowVisitor rowVisitor) throws IOException {
        String playlistJson = getStringPref("json_playlist", null);
        if (playlistJson == null || playlistJson.isEmpty()) {
            return;
        }

        try (final JsonReader jsonReader = new JsonReader(new StringReader(playlistJson))) {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            } else {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    rowVisitor.visit(readPlaylistEntry(jsonReader));
                }
                jsonReader.endArray();
            }
        }
    }

    public void showFieldError(EditText editText, int messageRes) {
        String message = ((SettingActivity) this.editor).getResources().getString(messageRes);
        editText.setError(message);
        editText.requestFocus();
    }

    /**
     * A stored empty string returns "" without calling encryptValue. Any other value is passed
     * through it.
     */
    public String getAdultPassword() {
        SharedPreferences sharedPref = (SharedPreferences) this.prefs;
        if (sharedPref.getString("adult_password", "").isEmpty()) {
            return "";
        } else {
            return ((TaggedHolder) this.context).encryptValue(sharedPref.getString("adult_password", ""));
        }
    }

    /**
     * onLoginResult writes 0 when the API type is empty, 2 when it contains "m3u8" and 1
     * otherwise.
     */
    public void setLiveFormat(int liveFormat) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.editor;
        editor.putInt("live_format", liveFormat);
        editor.apply();
    }

    /**
     * false when the key is missing or the read throws, including when context is not a
     * SharedPreferences.
     */
    public Boolean getBooleanPref(String key) {
        try {
            return ((SharedPreferences) context).getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * All the puts share one apply. If a put throws, apply is skipped, and the puts already queued
     * stay on the shared editor until its next apply call.
     */
    public void saveAccount(Credentials credentials, Session2 session) {
        TaggedHolder holder = (TaggedHolder) this.context;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.editor;
        try {
            editor.putString("username", holder.encryptValueOrNull(credentials.username));
            editor.putString("password", holder.encryptValueOrNull(credentials.password));
            editor.putString("message", credentials.message);
            editor.putString("status", credentials.status);
            editor.putString("exp_date", credentials.expDate);
            editor.putString("active_cons", credentials.activeCons);
            editor.putString("max_connections", credentials.maxConnections);
            editor.putBoolean("is_xui", session.isXui);
            editor.putString("url_data", session.url);
            editor.putString("port", session.port);
            editor.putString("https_port", session.httpsPort);
            editor.putString("server_protocol", session.serverProtocol);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Gets the ids with tv_archive=1 for kind 0 from the database, then reparses the whole
     * json_live_cat array once per id. CategoryIdMatcher fills slot 0 with the match, and ids that
     * match nothing or fail to parse are left out.
     */
    public ArrayList loadArchiveCategories() {
        var out = new ArrayList<Category>();
        var database = (CatalogueDatabase) this.prefs;
        var cIDs = (ArrayList<String>) database.getCategoryIds(
                "tv_archive=1",
                new String[]{String.valueOf(0)});
        for (String id : cIDs) {
            Category resource = null;
            if (id != null && !id.isEmpty()) {
                try {
                    var slot = new Category[1];
                    parseCategories("json_live_cat",
                            new CategoryIdMatcher(16, slot, id));
                    resource = slot[0];
                } catch (Exception ignored) {
                }
            }
            if (resource != null) out.add(resource);
        }
        return out;
    }

    /**
     * The values written are "one_ui" and "stream" by onLoginResult and "none" by clearSession.
     * isRadioEnabled uses the value to pick its flag.
     */
    public void setLoginType(String loginType) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.editor;
        editor.putString("login_type", loginType);
        editor.apply();
    }

    @Override
    public void onStart() {
        ((LoginDialog) context).show();
    }

    /**
     * The button takes the placeholder's id, layout params and child index, so it sits exactly
     * where the placeholder was. Then routeController.q.h(button, true) runs. Without layout
     * params nothing is swapped and a0_2.o reports it.
     */
    @Override
    public void onSuccess(Object o) {
        var button = (View) o;
        var buttonLayout = (ViewGroup) prefs;
        var placeholder = (View) context;
        var placeholderLayoutParams = placeholder.getLayoutParams();
        if (placeholderLayoutParams != null) {
            button.setId(R.id.exo_media_route_button_placeholder);
            button.setLayoutParams(placeholderLayoutParams);
            int placeholderIndex = buttonLayout.indexOfChild(placeholder);
            buttonLayout.removeView(placeholder);
            buttonLayout.addView(button, placeholderIndex);
            button.setVisibility(View.VISIBLE);
            var routeController =
                    (e4.v_2) editor;
            routeController.q.h(button, true);
        } else
            a0_2.o("The media route button placeholder missing layout params.");
    }

    /**
     * An empty custom string loads categories in stored order. Otherwise the comma-separated ids
     * are parsed, with non-numbers ignored, so "3, x,1" gives [3,1]. Categories are gathered into
     * a map and ordered by orderByIds. A failure returns an immutable empty list.
     */
    public List searchOrLoad(String category, String custom) {
        if (custom.isEmpty()) return loadStreamsFrom(category);
        final var wantedIds = new ArrayList<Integer>();
        for (var part : custom.split(",")) {
            try {
                wantedIds.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        try {
            final HashMap<String, Category> map = new HashMap<>();
            parseCategories(category, new androidx.media3.decoder.mpegh.a_2(27, map));
            return orderByIds(wantedIds, map);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    public String buildUrl(String stringPrefId) {
        return buildServerBase() + "/" + stringPrefId;
    }

    public String buildServerBase() {
        var prefs = (SharedPreferences) this.prefs;
        String protocol = prefs.getString("server_protocol", "http");
        if (protocol == null || protocol.trim().isEmpty()) protocol = "http";

        String host = prefs.getString("url_data", "").trim();
        String port;
        if (protocol.equals("http")) {
            port = prefs.getString("port", "");
        } else {
            port = prefs.getString("https_port", "");
        }

        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            protocol = host.substring(0, scheme);
            host = host.substring(scheme + 3);
        }

        int slash = host.indexOf('/');
        if (slash >= 0) host = host.substring(0, slash);

        int colon = host.indexOf(':');
        // A port written in the host is used only when the stored port is blank, but the colon
        // part is always cut from the host.
        if (colon >= 0) {
            if (port == null || port.trim().isEmpty()) {
                port = host.substring(colon + 1);
            }
            host = host.substring(0, colon);
        }

        var base = protocol + "://" + host;
        if (port != null && !port.trim().isEmpty()) base += ":" + port;
        return base;
    }

    /**
     * Only media types whose type part is "multipart" are stored. Any other goes to
     * io.ktor.http.d_2.m with the "multipart != " message, and the current type is kept.
     */
    public void setContentType(MediaType type) {
        if (type.type().equals("multipart")) {
            this.editor = type;
            return;
        }
        io.ktor.http.d_2.m(type, "multipart != ");
    }

    /**
     * A resource id is resolved through ContextCompat so state list resources load with their
     * states. Inline colors, or a resource that resolves to null, fall back to the TypedArray's
     * own getColorStateList.
     */
    public ColorStateList getColorState(int index) {
        var typedArray = (TypedArray) this.prefs;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorFromResource =
                        androidx.core.content.ContextCompat.getColorStateList((Context) this.context, resourceId);
                if (colorFromResource != null) {
                    return colorFromResource;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * The a0_3 and b0 fields are saved and zeroed so K and H apply the sizes i2 and i3 unaltered.
     * They are then restored, with negative saved values stored as 0, before the parent gets s0 =
     * i and Q() is called.
     */
    public void layoutChild(z.e_2 widget, int i, int i2, int i3) {
        int minWidth = widget.a0_3;
        int minHeight = widget.b0;
        widget.a0_3 = 0;
        widget.b0 = 0;
        widget.K(i2);
        widget.H(i3);
        if (minWidth < 0) {
            widget.a0_3 = 0;
        } else {
            widget.a0_3 = minWidth;
        }
        if (minHeight < 0) {
            widget.b0 = 0;
        } else {
            widget.b0 = minHeight;
        }
        var parent = (z.e_2) this.editor;
        parent.s0 = i;
        parent.Q();
    }

    public String getPrefValue(String key) {
        return ((SharedPreferences) prefs).getString(key, "");
    }

    /**
     * Ignored once the activity is finishing. Only the result "1" counts as success. Each setting
     * is applied separately on the activity's store editor, ending with islogged and autologin
     * true, before home opens. Any other result dismisses the dialog and shows the server error.
     */
    @Override
    public void onLoginResult(String result, Credentials credentials, Session2 session, String apiType) {
        var userCredentials = (UserCredentials) this.prefs;
        var activity = (UsersListActivity) this.editor;
        if (!activity.isFinishing()) {
            if (result.equals("1")) {
                activity.sharedPref.saveAccount(credentials, session);
                // The credential type "xui" maps to login type "one_ui", and any other type maps
                // to "stream".
                if (userCredentials.type
                        .equals("xui")) {
                    activity.sharedPref.setLoginType(
                            "one_ui");
                } else {
                    activity.sharedPref.setLoginType(
                            "stream");
                }
                SharedPreferences.Editor userIdEditor = (SharedPreferences.Editor) activity.sharedPref.editor;
                userIdEditor.putString("user_id", userCredentials.id);
                userIdEditor.apply();
                if (apiType.isEmpty()) {
                    activity.sharedPref.setLiveFormat(0);
                } else {
                    if (apiType.contains("m3u8")) {
                        activity.sharedPref.setLiveFormat(2);
                    } else {
                        activity.sharedPref.setLiveFormat(1);
                    }
                }
                SharedPreferences.Editor nameEditor = (SharedPreferences.Editor) activity.sharedPref.editor;
                nameEditor.putString("any_name", userCredentials.anyName);
                nameEditor.apply();
                ((SharedPreferences.Editor) activity.sharedPref
                        .editor)
                        .putBoolean("first_open", false)
                        .apply();
                ((SharedPreferences.Editor) activity.sharedPref
                        .editor)
                        .putBoolean("islogged", true)
                        .apply();
                ((SharedPreferences.Editor) activity.sharedPref
                        .editor)
                        .putBoolean("autologin", true)
                        .apply();
                Toast.makeText(activity, "Login successfully.", Toast.LENGTH_SHORT).show();
                HomeNavigator.openHome(activity);
            } else {
                ((LoginDialog) this.context).dismiss();
                Toasty.makeText(activity, activity.getString(R.string.err_server_not_connected), 0);
            }
        }
    }

    /**
     * -1 until openExtractor has created an input, and after that the latest input's t field.
     */
    public long getPlaybackPosition() {
        var extractorInput
                = (s2.l_2) this.editor;
        return extractorInput != null ? extractorInput.t : -1L;
    }

    /**
     * A resource id is loaded through ld.g_2.E with this store's context. Otherwise the
     * TypedArray's inline drawable is returned.
     */
    public Drawable getDrawableAttr(int i) {
        var typedArray = (TypedArray) this.prefs;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return ld.g_2.E((Context) this.context, resourceId);
            }
        }
        return typedArray.getDrawable(i);
    }

    @Override
    public String toString() {
        // Kind 21 prints the name followed by the values in braces. With name "Foo" and values 1
        // and an int array {2,3}, the result is "Foo{1, [2, 3]}", because deepToString prints
        // nested arrays.
        switch (kind) {
            case 21:
                StringBuilder str = new StringBuilder(32);
                str.append((String) this.context);
                str.append('{');
                m0_2 node = (m0_2) ((m0_2) this.prefs).s;
                String separator = "";
                while (node != null) {
                    Object value = node.r_2;
                    str.append(separator);
                    if (value != null && value.getClass().isArray()) {
                        // Strip the outer brackets added by deepToString around the single element.
                        String text = Arrays.deepToString(new Object[]{value});
                        str.append(text, 1, text.length() - 1);
                    } else {
                        str.append(value);
                    }
                    node = (m0_2) node.s;
                    separator = ", ";
                }
                return str.append('}').toString();

            default:
                return super.toString();
        }
    }

    /**
     * Unlike getDrawableAttr, this returns null when the attribute has no resource id instead of
     * falling back to an inline drawable. The lookup holds the drawable manager's lock.
     */
    public Drawable getDrawableFromStyle(int index) {
        if (((TypedArray) prefs).hasValue(index)) {
            int resId = ((TypedArray) prefs).getResourceId(index, 0);
            if (resId != 0) {
                o.t_2 drawableManager = o.t_2.a();
                Context ctx = (Context) context;
                Drawable drawable;
                synchronized (drawableManager) {
                    drawable = drawableManager.a.g(ctx, resId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * The shared list is cleared and refilled with children whose o0 behaviour is 3 on either
     * axis, and r0.b on the parent is then set to true.
     */
    public void collectAudioTracks(z.e_2 parent) {
        var tracks = (ArrayList<z.d_2>) this.context;
        tracks.clear();
        int count = parent.p0.size();
        for (int i = 0; i < count; i++) {
            var child = (z.d_2) parent.p0.get(i);
            var behaviors = child.o0;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                tracks.add(child);
            }
        }
        parent.r0.b = true;
    }

    /**
     * A single TypedValue is created lazily in editor and reused on later calls. A missing
     * resource id or a restricted context returns null without loading anything.
     */
    public Typeface loadTypeface(int index, int style, k7.e0_2 ready) {
        int resId = ((TypedArray) prefs).getResourceId(index, 0);
        if (resId != 0) {
            if ((TypedValue) editor == null) {
                editor = new TypedValue();
            }
            Context ctx = (Context) context;
            TypedValue value = (TypedValue) editor;
            ThreadLocal cache = h0.k_2.a;
            if (!ctx.isRestricted()) {
                return h0.k_2.b(ctx, resId, value, style, ready, true);
            }
        }
        return null;
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isTimeFormat24() {
        return ((SharedPreferences) prefs).getBoolean("time_format", true);
    }

    public boolean isCategoriesOrder() {
        return getBooleanPref("is_categories_order");
    }

    public boolean isDownloadEnabled() {
        return ((SharedPreferences) prefs).getBoolean("is_download", false);
    }

    /**
     * The two login types keep separate radio flags, and each defaults to false.
     */
    public Boolean isRadioEnabled() {
        if (getLoginType().equals("one_ui")) {
            return ((SharedPreferences) this.prefs).getBoolean("is_xui_radio", false);
        } else {
            return ((SharedPreferences) this.prefs).getBoolean("is_stream_radio", false);
        }
    }

    /**
     * Resets the whole session in one apply. Username and password are written through
     * encryptValueOrNull("") instead of plain empty strings, is_xui goes back to true and user_id
     * to "0", matching getUserId's default. The four in-memory id collections in AppSettings are
     * then emptied.
     */
    public void clearSession() {
        var editor = (SharedPreferences.Editor) this.editor;
        editor
                .putString("login_type", "none").putBoolean("autologin", false)
                .putBoolean("islogged", false)
                .putString("date_tv", "").putString("date_movies", "").putString("date_series", "")
                .putString("username", ((TaggedHolder) this.context).encryptValueOrNull(""))
                .putString("password", ((TaggedHolder) this.context).encryptValueOrNull(""))
                .putString("message", "")
                .putString("status", "").putString("exp_date", "")
                .putString("active_cons", "").putString("max_connections", "")
                .putBoolean("is_xui", true).putString("url_data", "").putString("port", "")
                .putString("https_port", "").putString("server_protocol", "")
                .putString("user_id", "0")
                .remove("hidden_notify_ids")
                .apply();
        var fav = AppSettings.favouriteIds;
        if (!fav.isEmpty()) fav.clear();
        var down = AppSettings.downloadIds;
        if (!down.isEmpty()) down.clear();
        var cat = AppSettings.recentCategoryIds;
        if (!cat.isEmpty()) cat.clear();
        var chl = AppSettings.recentChannelIds;
        if (!chl.isEmpty()) chl.clear();
    }

    /**
     * Kind 22. The job id is an Adler32 checksum over the package name, the backend name, the
     * priority as a 4-byte big-endian int and any extras, so the same transport context always
     * gets the same id. The cast to int can make the id negative. JobScheduler replaces a pending
     * job that has the same id.
     */
    public void scheduleUpload(f5.i transportContext, int attemptNumber, boolean force) {
        m5.a_2 uploader = (m5.a_2) this.editor;
        Context context = (Context) this.context;
        var componentName =
                new ComponentName(context, JobInfoSchedulerService.class);
        var jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        var adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = transportContext.a;
        adler32.update(backendName.getBytes(Charset.forName("UTF-8")));
        var allocate = ByteBuffer.allocate(4);
        c5.c_2 priority = transportContext.c;
        adler32.update(allocate.putInt(q5
                .a_2
                .a(priority)).array());
        byte[] extras = transportContext.b;
        if (extras != null) {
            adler32
                    .update(extras);
        }
        int jobId = (int) adler32
                .getValue();
        // Without force, scheduling is skipped when the pending job with this id already has an
        // attempt number at least as high. The loop stops at the first job with this id, and a
        // missing attempt extra reads as 0.
        if (!force) {
            Iterator<JobInfo> iterator = jobScheduler.getAllPendingJobs().iterator();
            while (iterator.hasNext()) {
                JobInfo next = iterator.next();
                int pendingAttempt = next.getExtras().getInt("attemptNumber");
                if (next.getId() == jobId) {
                    if (pendingAttempt >= attemptNumber) {
                        y4.a_2.o("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", transportContext);
                        return;
                    }
                    break;
                }
            }
        }
        Cursor cursor = ((n5.f_2) this.prefs)
                .b()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                        new String[]{backendName, String.valueOf(q5.a_2.a(priority))
                        });
        Long nextRequest;
        try {
            // With no row for this backend and priority, the next request time is taken as 0.
            nextRequest = !cursor.moveToNext() ? 0L : cursor.getLong(0);
        } finally {
            cursor.close();
        }
        long nextRequestMs = nextRequest;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        builder.setMinimumLatency(uploader.a(priority, nextRequestMs, attemptNumber));
        m5.b_2 schedulingConfig = (m5.b_2)
                uploader.b.get(priority);
        Set<m5.c_2> set = schedulingConfig.c;
        if (set.contains(m5.c_2.NETWORK_UNMETERED)) {
            // 2 and 1 are JobInfo's unmetered and any network types, chosen by whether the
            // priority's config requires an unmetered network.
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (set.contains(m5.c_2.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (set.contains(m5.c_2.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt("attemptNumber", attemptNumber);
        persistableBundle.putString("backendName", backendName);
        persistableBundle
                .putInt("priority", q5.a_2.a(priority));
        if (extras != null) {
            // Extras are stored as Base64 with default flags, so they can be decoded from the
            // job's extras again.
            persistableBundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(persistableBundle);
        Object[] formatArgs = {transportContext, Integer.valueOf(jobId), Long.valueOf(uploader.a(priority, nextRequestMs, attemptNumber)), nextRequest, Integer.valueOf(attemptNumber)};
        String format = String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", formatArgs);
        Log.d("TransportRuntime." + "JobInfoScheduler", format);
        jobScheduler.schedule(builder.build());
    }

    /**
     * The controller is only told about codecs that were still in the set, which setLoudnessTarget
     * prunes of rejected ones.
     */
    public void removeCodec(MediaCodec mediaCodec) {
        if (((HashSet) this.context).remove(mediaCodec)) {
            if ((LoudnessCodecController) this.editor != null)
                ((LoudnessCodecController) this.editor).removeMediaCodec(mediaCodec);
        }
    }

    /**
     * Collects the names of the missing values, so with both missing the message is "Missing
     * required properties: backendName priority". That message goes to a0_2.o and null is
     * returned. prefs holds the extras, which may be null.
     */
    public f5.i buildTransportContext() {
        String concat = (String) this.context == null ? " backendName" : "";
        if ((c5.c_2) this.editor == null) concat = concat.concat(" priority");
        if (concat.isEmpty()) {
            return new f5.i((String) this.context, (byte[]) this.prefs, (c5.c_2) this.editor);
        }

        a0_2.o("Missing required properties:".concat(concat));
        return null;
    }
}
