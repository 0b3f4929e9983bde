package lantevik.welmetro.activity;

import app.session.AppStore;
import app.session.FragmentTags;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.v0_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.b_2;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.s_2;

import com.overcast.player.R;

import media.EpgController;

import common.ActionDialogCallback;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

import k2.a_2;
import k2.r;
import k2.x0_2;

import app.welmetro.callbacks.EpgTask;
import app.welmetro.callbacks.EpgTwoCallbacks;
import app.welmetro.callbacks.EpgTwoClickListener;
import app.welmetro.callbacks.EpgTwoTicker;
import epg.EpgTwoResponseListener;

import l1.a0_2;
import l1.b0_2;
import l1.d0;
import l1.e0_2;
import l1.e_2;
import l1.i0_2;
import l1.l0_2;
import l1.z_2;

import m6.u1_2;

import app.adapter.EpgAdapter;
import app.adapter.MultiTypeAdapter;

import n2.q_2;

import o2.f_2;

import p0.n0_2;

import app.tasks.ApiTask;

import q1.n_2;
import q1.p_2;

import item.Category;
import item.EpgData;
import item.EpgListing;
import item.LiveStream;

import app.p2p.P2PController;

import app.player.controls.ArchiveUrlTracker;
import app.player.controls.PlaybackUrlListener;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import config.AppSettings;

import holder.PlayerHolder;

import navigation.HomeNavigator;

/**
 * Live TV screen that pairs a category-filtered channel list with an inline player and the
 * selected channel's EPG.
 */
public class EPGTwoActivity extends b_2 {

    public final ArrayList<EpgData> epgPages = new ArrayList<>();
    public RecyclerView liveList;
    public EpgController epgController;
    public TextView titleView, timeView, channelNameView, catNameView, infoView;
    public ProgressBar progressBar;
    public Runnable pendingTask = new ActionDialogCallback(2);
    public int selectedIndex = 0;
    /**
     * Counts playback retries; retryPlayback stops the player once this reaches 5.
     */
    public int retryCount = 0;
    public final Handler playerHandler = new Handler(Looper.getMainLooper());
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public final EpgTwoTicker playerCheckTask = new EpgTwoTicker(this, 0);
    public final EpgTwoTicker retryTask = new EpgTwoTicker(this, 1);
    public MultiTypeAdapter adapter;
    public ExoPlayer player;
    public n_2 dataSourceFactory;
    public final ArrayList<Category> categories = new ArrayList<>();
    public final e.c_2 resultLauncher;
    public int categoryIndex = 0;
    public boolean isLoading = false;
    public String selectedStreamId = null;
    /**
     * While set, onResume restores a saved player and onDestroy keeps the current one.
     */
    public boolean pendingRestore = false;
    public P2PController playbackHelper = new P2PController();
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    public final EpgTwoTicker refreshTask = new EpgTwoTicker(this, 2);
    /**
     * Shared by all instances and accepts cookies only from the original server.
     */
    public static final CookieManager cookieManager;
    public String categoryId = "0";
    public AppStore storage, session;
    public ArrayList<LiveStream> streams;
    public f_2 bandwidthMeter;
    public final ArchiveUrlTracker epgState;

    static {
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public EPGTwoActivity() {
        this.epgState = new ArchiveUrlTracker();
        this.resultLauncher =
                registerForActivityResult(new v0_2(3), new EpgTwoCallbacks(this));
    }

    /**
     * Retries at most 5 times, 600 ms apart. From the third attempt on, each retry also reports a
     * failure to the playback helper. After the fifth, the player is stopped and an error toast is
     * shown. Does nothing once the activity is finishing or has no player.
     */
    public static void retryPlayback(EPGTwoActivity activity) {
        EpgTwoTicker retry = activity.retryTask;
        Handler handler = activity.retryHandler;
        if (!activity.isFinishing() && activity.player != null) {
            activity.playerHandler.removeCallbacks(activity.playerCheckTask);
            if (activity.retryCount < 5) {
                activity.retryCount++;
                if (activity.retryCount >= 3) {
                    activity.playbackHelper.reportFailure();
                }
                // Removing before posting keeps at most one retry queued, even when failures
                // arrive faster than the delay.
                handler.removeCallbacks(retry);
                handler.postDelayed(retry, 600L);
            } else {
                ((u1.w_2) activity.player).stop();
                activity.findViewById(R.id.pb_player).setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.err_playback_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An empty or null listing is replaced by a single "No Data Found" row. A non-empty one also
     * requests the short EPG for the selected stream. Either way, the table is appended to
     * epgPages and shown in rv_epg.
     */
    public static void loadEpg(EPGTwoActivity activity, ArrayList<EpgListing> listings) {
        EpgData table = new EpgData();
        if (listings != null && !listings.isEmpty()) {
            table.items = listings;
            // When offline, only a toast is shown, but the table is still added and displayed.
            if (NetworkUtils.isConnected(activity)) {
                new ApiTask(activity, new EpgTwoResponseListener(activity, 1), AppUtils.buildActionFormWithExtra("get_short_epg", "stream_id", activity.streams.get(activity.selectedIndex).streamId, activity.session.getUsername(), activity.session.getPassword())).execute();
            } else {
                Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
            }
        } else {
            ArrayList<EpgListing> list = new ArrayList<>();
            list.add(new EpgListing(EncrypterUtils.toBase64("No Data Found"), "", ""));
            table.items = list;
            activity.titleView.setText(R.string.err_no_data_found);
            activity.timeView.setText("-");
        }
        activity.epgPages.add(table);
        RecyclerView rvEpg = activity.findViewById(R.id.rv_epg);
        rvEpg.setLayoutManager(new LinearLayoutManager(1));
        rvEpg.setItemAnimator(new q4.h_2());
        rvEpg.setAdapter(new EpgAdapter(activity.session.isTimeFormat24(), table.items));
    }

    public final n_2 createDataSourceFactory(boolean useMeter) {
        f_2 meter = useMeter ? bandwidthMeter : null;
        // Every call installs a fresh process-wide default cookie handler. Callers that rely on
        // the shared static manager must set it back afterwards.
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(manager);
        p_2 factory = new p_2();
        factory.s = "StreamApp/1.0.0";
        factory.r = meter;
        factory.v = true;
        factory.w = true;
        n_2 ds = new n_2(this, factory);
        ArchiveUrlTracker state = epgState;
        ds.s = new PlaybackUrlListener(state);
        return ds;
    }

    @Override
    public final void onCreate(Bundle savedBundle) {
        // Called before super.onCreate, so it runs ahead of the base class setup.
        ActivityTracker.prepare(this);
        super.onCreate(savedBundle);
        s_2.a(this);

        View root = findViewById(R.id.theme_bg);
        io.ktor.http.d_2 insetsListener = new io.ktor.http.d_2(29);
        // Touches the view helper class so that its static state is initialized
        WeakHashMap viewCache = p0.v0_2.a;
        n0_2.c(root, insetsListener);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupScreen(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getBackgroundResource(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new EpgTwoClickListener(this, 1));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        View backPort = findViewById(R.id.iv_back_port);
        if (backPort != null) {
            backPort.setOnClickListener(new EpgTwoClickListener(this, 2));
        }
        pendingTask = AppUtils.setupCategoryOverlay(this);
        Intent intent = getIntent();
        if (intent.hasExtra("cat_id")) {
            categoryId = intent.getStringExtra("cat_id");
        }
        storage = new AppStore(this, 26);
        session = new AppStore(this, 27);
        streams = new ArrayList<>();
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        channelNameView = findViewById(R.id.tv_channel_name);
        catNameView = findViewById(R.id.tv_cat_name);
        ArrayList<Category> cats = categories;
        cats.clear();
        cats.addAll(storage.loadCategoryList("json_live_cat", ""));
        // The reversal happens before the index lookup, so categoryIndex refers to the displayed
        // order.
        if (!cats.isEmpty() && storage.isReverseOrder()) {
            Collections.reverse(cats);
        }
        // If cat_id matches no category, categoryIndex stays 0.
        for (int i = 0; i < cats.size(); i++) {
            if (cats.get(i).id.equals(categoryId)) {
                categoryIndex = i;
                break;
            }
        }
        updateCategoryText();
        findViewById(R.id.iv_cat_prev).setOnClickListener(new EpgTwoClickListener(this, 3));
        findViewById(R.id.iv_cat_next).setOnClickListener(new EpgTwoClickListener(this, 4));
        catNameView.setOnClickListener(new EpgTwoClickListener(this, 5));
        progressBar = findViewById(R.id.pb);
        liveList = findViewById(R.id.rv_live);
        liveList.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(1);
        liveList.setLayoutManager(lm);
        liveList.setNestedScrollingEnabled(false);
        initPlayer();
        new EpgTask(this).execute();
        LinearLayout adContainer = findViewById(R.id.ll_adView);
        String bannerAd = AppSettings.bannerAd;

    }

    @Override
    public final int z() {
        return R.layout.activity_epg_two;
    }

    /**
     * The player's data source uses the metered factory, and the EPG controller is registered as a
     * player listener.
     */
    public final void initPlayer() {
        Long timeoutUs = -9223372036854775807L;
        Context context = getApplicationContext();
        HashMap<Integer, Long> initialValues = new HashMap<>(8);
        initialValues.put(0, 1000000L);
        initialValues.put(2, timeoutUs);
        initialValues.put(3, timeoutUs);
        initialValues.put(4, timeoutUs);
        initialValues.put(5, timeoutUs);
        initialValues.put(10, timeoutUs);
        initialValues.put(9, timeoutUs);
        initialValues.put(7, timeoutUs);
        bandwidthMeter = new f_2(context, initialValues);
        dataSourceFactory = createDataSourceFactory(true);
        // createDataSourceFactory just replaced the default handler, so the shared static manager
        // is reinstated here.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        q_2 renderersFactory = new q_2(this);
        u1.f_2 parametersBuilder = new u1.f_2();
        parametersBuilder.b();
        u1.h_2 parameters = parametersBuilder.a();
        u1.n_2 builder = new u1.n_2(this);
        builder.d(renderersFactory);
        builder.b(parameters);
        builder.c(new r(dataSourceFactory, new s2.n_2()));
        u1.w_2 builtPlayer = builder.a();
        player = builtPlayer;

        builtPlayer.l0(new e_2(3, 0, 1, 1, 0, false, true), true);

        PlayerView playerView = findViewById(R.id.exoPlayerView);
        playerView.setPlayer(player);

        playerView.setUseController(false);
        playerView.requestFocus();
        playerView.setResizeMode(3);

        u1.w_2 u1Player = ((u1.w_2) player);

        u1Player.u1();

        EpgController controller = new EpgController(this, playerView);
        epgController = controller;

        u1Player.n.a(controller);
    }

    public final void playUrl(String url) {
        a_2 mediaSource;
        if (player == null) {
            return;
        }
        EpgTwoTicker ticker = refreshTask;
        Handler handler = refreshHandler;
        // Removing before posting keeps a single refresh ticker queued.
        if (v3.g_2.e(this)) {
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }

        ExoPlayer exoPlayer = player;
        Uri uri = Uri.parse(url);

        // Local manifest URLs are always built as HLS with an explicit HLS MIME type, whatever the
        // extension says. All other URLs are routed by the content type inferred from the URI.
        boolean isHls = P2PController.isLocalManifestUrl(uri.toString());
        if (isHls) {
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            l1.w_2 extractor = new l1.w_2();
            z_2 protocolConfig = new z_2();
            List bitmapLoader = Collections.emptyList();
            u1_2 mimeTypes = u1_2.u;

            b0_2 drmConfig = new b0_2();
            e0_2 customConfig = e0_2.d;

            ee.b_2.x(protocolConfig.e == null || protocolConfig.d != null);
            d0 mediaItemConfig = new d0(uri, "application/x-mpegURL", protocolConfig.d != null ? new a0_2(protocolConfig) : null, null, bitmapLoader, null, mimeTypes, -9223372036854775807L);
            i0_2 mediaItem = new i0_2("", new l1.y_2(extractor), mediaItemConfig, new l1.c0_2(drmConfig), l0_2.K, customConfig);

            mediaSource = hlsFactory.c(mediaItem);
        } else {
            int contentType = o1.i0_2.K(uri);
            i0_2 mediaItem = i0_2.b(uri);
            switch (contentType) {
                case 0: {
                    c4.v0_2 manifestParser = new c4.v0_2(dataSourceFactory);
                    // Only the first factory carries the bandwidth meter. The second one is built
                    // without it, so traffic through it is not measured.
                    n_2 secondDS = createDataSourceFactory(false);
                    DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(manifestParser, secondDS);
                    mediaSource = dashFactory.c(mediaItem);
                }
                break;
                case 1: {
                    a2.g_2 manifestParser = new a2.g_2(dataSourceFactory);
                    n_2 secondDS = createDataSourceFactory(false);
                    SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(manifestParser, secondDS);
                    mediaSource = ssFactory.c(mediaItem);
                }
                break;
                case 2: {
                    HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                    mediaSource = hlsFactory.c(mediaItem);
                }
                break;
                case 3: {
                    RtspMediaSource.Factory rtspFactory = new RtspMediaSource.Factory();
                    mediaSource = rtspFactory.c(mediaItem);
                }
                break;
                case 4: {
                    n_2 ds = dataSourceFactory;
                    s2.n_2 extractorFactory = new s2.n_2();
                    androidx.media3.decoder.mpegh.a_2 factory = new androidx.media3.decoder.mpegh.a_2(11, extractorFactory);
                    Object lock = new Object();
                    jd.a_2 transferListener = new jd.a_2(18);
                    a0_2 drmProperties = mediaItem.b.c;
                    z1.n_2 drmProvider;
                    if (drmProperties == null) {
                        drmProvider = z1.n_2.p;
                    } else {
                        synchronized (lock) {
                            z1.f_2 manager;
                            if (!drmProperties.equals(null)) {
                                manager = n_2.m(drmProperties);
                            } else {
                                manager = null;
                            }
                            drmProvider = manager;
                        }
                    }
                    mediaSource = new x0_2(mediaItem, ds, factory, drmProvider, transferListener, 1048576, null);
                    break;
                }
                default:
                    // Unknown content types return before the source is set, so the player keeps
                    // whatever it was playing.
                    q4.a0_2.o(io.ktor.network.sockets.b_2.i(contentType, "Unsupported type: "));
                    return;
            }
        }
        ((u1.w_2) exoPlayer).q1(mediaSource);
        ((u1.w_2) player).b();
        ((u1.w_2) player).W(true);
    }

    /**
     * A null player makes this a no-op. Exceptions from the player are swallowed.
     */
    public final void setPlayWhenReady(boolean ready) {
        try {
            ExoPlayer effectivePlayer = player;
            if (effectivePlayer == null) {
                return;
            }
            ((u1.w_2) effectivePlayer).W(ready);
        } catch (Exception ignored) {
            Random rng = AppUtils.RANDOM;
        }
    }

    /**
     * The list is cleared and the adapter notified before the reload, so stale rows are not shown
     * while loading.
     */
    public final void resetEpg() {
        streams.clear();
        selectedIndex = 0;
        q4.e0_2 currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
        isLoading = true;
        findViewById(R.id.ll_epg).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_epg_empty).setVisibility(View.GONE);
        new EpgTask(this).execute();
    }

    /**
     * Saves the selected stream id only when the index is within the list.
     */
    public final void selectStream(int index) {
        if (index < streams.size()) {
            selectedStreamId = streams.get(index).streamId;
            SharedPreferences.Editor editor = (SharedPreferences.Editor) session.editor;
            editor.putString("epg_stream_id", selectedStreamId);
            editor.apply();
        }
        if (channelNameView != null && index < streams.size()) {
            channelNameView.setText(streams.get(index).name);
        }
        String streamUrl = buildStreamUrl(index);
        ArchiveUrlTracker tracker = epgState;
        // The tracker's source is set before playback starts, so the data source listener already
        // sees the current URL.
        tracker.setSource(streamUrl);
        // The helper is used only when a player exists and it accepts the URL. Otherwise any
        // helper session is stopped and the URL is played directly.
        if (player != null && playbackHelper.canHandle(this, streamUrl)) {
            playbackHelper.play(this, player, streamUrl, new EpgTwoCallbacks(this));
        } else {
            playbackHelper.stop();
            playUrl(streamUrl);
        }
        ArrayList<EpgData> pages = epgPages;
        // The EPG pages are reset to a single empty table before the new stream's data is fetched.
        if (!pages.isEmpty()) {
            pages.clear();
        }
        EpgData table = new EpgData();
        ArrayList<LiveStream> singleStream = new ArrayList<>();
        singleStream.add(streams.get(index));
        pages.add(table);
        fetchSimpleDataTable(index);
    }

    public final String buildStreamUrl(int index) {
        String container;
        SharedPreferences prefs = (SharedPreferences) session.sharedPreferences;
        // A live_format of 1 selects ".ts". Any other value, including the default 2, selects
        // ".m3u8".
        if (prefs.getInt("live_format", 2) == 1) {
            container = ".ts";
        } else {
            container = ".m3u8";
        }
        boolean isXui = Boolean.TRUE.equals(prefs.getBoolean("is_xui", true));
        StringBuilder baseUrl;
        // When is_xui is set (the default is true), the path has no "live/" segment. With username
        // "u" and password "p", the base ends in "u/p/" rather than "live/u/p/".
        if (isXui) {
            baseUrl = new StringBuilder().append(session.buildUrl("")).append(session.getUsername()).append("/").append(session.getPassword()).append("/");
        } else {
            baseUrl = new StringBuilder().append(session.buildUrl("")).append("live/").append(session.getUsername()).append("/").append(session.getPassword()).append("/");
        }
        return FragmentTags.concat(baseUrl, streams.get(index).streamId, container);
    }

    public final void fetchSimpleDataTable(int index) {
        if (NetworkUtils.isConnected(this)) {
            new ApiTask(this, new EpgTwoResponseListener(this, 0), AppUtils.buildActionFormWithExtra("get_simple_data_table", "stream_id", streams.get(index).streamId, session.getUsername(), session.getPassword())).execute();
        } else {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
        }
    }

    /**
     * When the list is non-empty, categoryIndex is expected to be within range.
     */
    public final void updateCategoryText() {
        if (catNameView == null) {
            return;
        }
        ArrayList<Category> cats = categories;
        if (cats.isEmpty()) {
            catNameView.setText(getString(R.string.live_tv_home));
        } else {
            catNameView.setText(cats.get(categoryIndex).name);
        }
    }

    /**
     * Does nothing with fewer than two categories. Otherwise it saves the new category id and name
     * and reloads the list.
     */
    public final void changeCategory(int delta) {
        ArrayList<Category> cats = categories;
        if (cats.size() < 2) {
            return;
        }
        // Wraps in both directions: with 5 categories, index 0 and delta -1 gives (5 + 0 - 1) % 5
        // = 4, and index 4 and delta +1 gives 10 % 5 = 0. Adding the size first keeps the sum
        // non-negative for any delta down to minus the size.
        categoryIndex = (cats.size() + categoryIndex + delta) % cats.size();
        Category selected = cats.get(categoryIndex);
        categoryId = selected.id;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) session.editor;
        editor.putString("epg_cat_id", categoryId);
        editor.putString("epg_cat_name", selected.name);
        editor.apply();
        updateCategoryText();
        resetEpg();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingRestore) {
            pendingRestore = false;
            n_2 savedController = PlayerHolder.saved;
            // Cleared at once so the saved player is adopted by one resume only.
            PlayerHolder.saved = null;
            int cachedIndex = AppSettings.lastPageIndex;
            // The cached index is applied only if it is still within the current stream list;
            // otherwise the selection stays as it is.
            if (cachedIndex >= 0 && cachedIndex < streams.size()) {
                selectedIndex = cachedIndex;
                selectedStreamId = streams.get(cachedIndex).streamId;
                MultiTypeAdapter currentAdapter = adapter;
                if (currentAdapter != null) {
                    currentAdapter.selectedPosition = cachedIndex;
                    currentAdapter.notifyDataSetChanged();
                }
                liveList.f0(cachedIndex);
                TextView nameView = channelNameView;
                if (nameView != null) {
                    nameView.setText(streams.get(cachedIndex).name);
                }
            }
            if (savedController != null) {
                playbackHelper = (P2PController) savedController.r_2;
                player = (ExoPlayer) savedController.q;
                ArchiveUrlTracker tracker = epgState;
                // The URL is moved out of the cached tracker and that tracker is deactivated, so
                // only this activity's tracker stays active.
                ArchiveUrlTracker cachedTracker = (ArchiveUrlTracker) savedController.s;
                if (cachedTracker != null) {
                    tracker.active = cachedTracker.active;
                    tracker.url.set((String) cachedTracker.url.getAndSet(null));
                    cachedTracker.active = false;
                }
                PlayerView playerView = findViewById(R.id.exoPlayerView);
                playerView.setPlayer(player);
                playerView.setUseController(false);
                ((u1.w_2) player).C0(epgController);
                ((u1.w_2) player).W(true);
                findViewById(R.id.pb_player).setVisibility(View.GONE);
                fetchSimpleDataTable(selectedIndex);
            } else {
                // Without a saved player, a new one is built and the current selection is played
                // from scratch.
                initPlayer();
                selectStream(selectedIndex);
            }
        } else {
            // Without a pending restore, the existing player simply resumes.
            setPlayWhenReady(true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        setPlayWhenReady(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        setPlayWhenReady(false);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        setPlayWhenReady(true);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            // Key code 3 is the Android HOME key. The event is still passed on to the base class.
            case 3:
                HomeNavigator.handleHomeKey(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending tickers are removed first so none of them runs against a destroyed activity.
        refreshHandler.removeCallbacks(refreshTask);
        playerHandler.removeCallbacks(playerCheckTask);
        retryHandler.removeCallbacks(retryTask);
        // The player and playback helper are released only when no restore is pending. Otherwise
        // they are left alive.
        if (!pendingRestore) {
            playbackHelper.release();
            try {
                ExoPlayer activePlayer = player;
                if (activePlayer != null) {
                    ((u1.w_2) activePlayer).n();
                    ((u1.w_2) player).j1();
                    player = null;
                    epgState.reset();
                }
            } catch (Exception e) {
                Random rng = AppUtils.RANDOM;
            }
        }
    }
}
