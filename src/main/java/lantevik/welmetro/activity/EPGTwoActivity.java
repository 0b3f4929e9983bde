/*
 * Runs a live-TV guide screen with a category bar, a channel list, an ExoPlayer preview and a
 * programme panel for the chosen channel. onCreate loads the saved categories and picks the one
 * matching the intent's cat_id. It then builds the player and starts EpgTask. selectStream builds
 * a stream URL from the session credentials, plays it directly or through the P2P controller, and
 * requests that channel's guide data; loadEpg puts a list of listings into the programme panel.
 * retryPlayback re-posts a retry ticker a limited number of times. When pendingRestore is set,
 * onDestroy keeps the player, P2P controller and URL tracker, and onResume takes them back from
 * PlayerRetainer.
 */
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

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import media.EpgController;

import common.RunnableFactory;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.EpgTask;
import app.welmetro.callbacks.EpgTwoCallbacks;
import app.welmetro.callbacks.EpgTwoClickListener;
import app.welmetro.callbacks.EpgTwoTicker;
import epg.EpgTwoResponseListener;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;


import app.adapter.EpgAdapter;
import app.adapter.MultiTypeAdapter;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import androidx.core.view.ViewCompat;

import app.tasks.ApiTask;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import model.Category;
import model.ChannelEpg;
import model.EpgListing;
import model.LiveStream;

import app.p2p.P2PController;

import app.player.controls.ArchiveUrlTracker;
import app.player.controls.PlaybackUrlListener;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import config.AppSettings;

import v4.PlayerRetainer;

import navigation.HomeNavigator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.activity.result.ActivityResultLauncher;

public class EPGTwoActivity extends ActivityHost {

    /**
     * Guide pages for the current channel: selectStream clears the list and adds one empty page,
     * and loadEpg appends the page it builds.
     */
    public final ArrayList<ChannelEpg> epgPages = new ArrayList<>();
    public RecyclerView liveList;
    public EpgController epgController;
    public TextView titleView, timeView, channelNameView, catNameView, infoView;
    public ProgressBar progressBar;
    public Runnable pendingTask = new RunnableFactory(2);
    /**
     * Position in streams of the playing channel; resetEpg sets it back to 0, and onResume can
     * restore it from AppSettings.lastPageIndex.
     */
    public int selectedIndex = 0;
    /**
     * Attempts made by retryPlayback; once it reaches 5, the next call stops the player instead of
     * retrying.
     */
    public int retryCount = 0;
    /**
     * Each of the three main-thread handlers is paired with one EpgTwoTicker, and onDestroy
     * cancels every pair.
     */
    public final Handler playerHandler = new Handler(Looper.getMainLooper());
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public final EpgTwoTicker playerCheckTask = new EpgTwoTicker(this, 0);
    public final EpgTwoTicker retryTask = new EpgTwoTicker(this, 1);
    public MultiTypeAdapter adapter;
    public ExoPlayer player;
    public DefaultDataSource.Factory dataSourceFactory;
    public final ArrayList<Category> categories = new ArrayList<>();
    public final ActivityResultLauncher<Intent> resultLauncher;
    public int categoryIndex = 0;
    public boolean isLoading = false;
    public String selectedStreamId = null;
    /**
     * When true, onResume adopts a retained player instead of keeping the current state, and
     * onDestroy skips releasing the player and stopping the P2P helper.
     */
    public boolean pendingRestore = false;
    public P2PController playbackHelper = new P2PController();
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    public final EpgTwoTicker refreshTask = new EpgTwoTicker(this, 2);
    /**
     * Process-wide cookie handler, accepting cookies only from the server that set them.
     * createDataSourceFactory installs a fresh default each time it runs, so callers put this one
     * back afterwards.
     */
    public static final CookieManager cookieManager;
    /**
     * Defaults to "0" and is replaced by the intent's cat_id or by changeCategory.
     */
    public String categoryId = "0";
    public AppStore storage, session;
    public ArrayList<LiveStream> streams;
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Holds the URL currently being played; selectStream sets it, PlaybackUrlListener watches
     * transfers through it, and onDestroy calls deleteRemote on it.
     */
    public final ArchiveUrlTracker epgState;

    static {
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * AndroidX requires activity-result launchers to be registered before the activity reaches
     * STARTED, so the launcher is created in the constructor rather than in onCreate.
     */
    public EPGTwoActivity() {
        this.epgState = new ArchiveUrlTracker();
        this.resultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EpgTwoCallbacks(this));
    }

    /**
     * Static helper taking the activity explicitly. It does nothing once the activity is finishing
     * or has no player, and otherwise cancels the pending player check first. Trace: calls one and
     * two raise retryCount to 1 and 2. Calls three to five raise it to 3, 4 and 5 and also call
     * demoteIfFailing. The sixth call finds 5, stops the player, hides the spinner and shows the
     * failure toast.
     */
    public static void retryPlayback(EPGTwoActivity activity) {
        EpgTwoTicker retry = activity.retryTask;
        Handler handler = activity.retryHandler;
        if (!activity.isFinishing() && activity.player != null) {
            activity.playerHandler.removeCallbacks(activity.playerCheckTask);
            if (activity.retryCount < 5) {
                activity.retryCount++;
                if (activity.retryCount >= 3) {
                    activity.playbackHelper.demoteIfFailing();
                }
                // Removing before posting leaves at most one retry queued, with each retry running
                // 600 ms after the latest failure.
                handler.removeCallbacks(retry);
                handler.postDelayed(retry, 600L);
            } else {
                activity.player.stop();
                activity.findViewById(R.id.pb_player).setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.err_playback_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds one guide page from the listings and appends it to epgPages. It then replaces the
     * rv_epg adapter, so each call rebuilds the panel from scratch. With listings present it also
     * sends a get_short_epg request for the selected stream, which needs selectedIndex to be valid
     * in streams. With null or empty listings no request is made and the page gets a placeholder
     * row instead.
     */
    public static void loadEpg(EPGTwoActivity activity, ArrayList<EpgListing> listings) {
        ChannelEpg table = new ChannelEpg();
        if (listings != null && !listings.isEmpty()) {
            table.listings = listings;
            if (NetworkUtils.isConnected(activity)) {
                new ApiTask(activity, new EpgTwoResponseListener(activity, 1), AppUtils.buildActionFormWithExtra("get_short_epg", "stream_id", activity.streams.get(activity.selectedIndex).streamId, activity.session.getUsername(), activity.session.getPassword())).execute();
            } else {
                Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
            }
        } else {
            ArrayList<EpgListing> list = new ArrayList<>();
            // The placeholder title is stored Base64-encoded, like the other listing text passed
            // to EpgAdapter.
            list.add(new EpgListing(EncrypterUtils.toBase64("No Data Found"), "", ""));
            table.listings = list;
            activity.titleView.setText(R.string.err_no_data_found);
            activity.timeView.setText("-");
        }
        activity.epgPages.add(table);
        RecyclerView rvEpg = activity.findViewById(R.id.rv_epg);
        rvEpg.setLayoutManager(new LinearLayoutManager(activity));
        rvEpg.setItemAnimator(new DefaultItemAnimator());
        rvEpg.setAdapter(new EpgAdapter(activity.session.isTimeFormat24(), table.listings));
    }

    /**
     * Each call makes a new CookieManager the JVM-wide default as a side effect, which is why
     * initPlayer and playUrl restore the static cookieManager afterwards. With useMeter true, the
     * bandwidth meter observes HTTP transfers, so bandwidthMeter must already be built. With false
     * no meter is attached. Every factory reports transfers to epgState through
     * PlaybackUrlListener.
     */
    public final DefaultDataSource.Factory createDataSourceFactory(boolean useMeter) {
        DefaultBandwidthMeter meter = useMeter ? bandwidthMeter : null;
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(manager);
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent("StreamApp/1.0.0");
        factory.setTransferListener(meter);
        factory.setAllowCrossProtocolRedirects(true);
        factory.setKeepPostFor302Redirects(true);
        DefaultDataSource.Factory ds = new DefaultDataSource.Factory(this, factory);
        ArchiveUrlTracker state = epgState;
        ds.setTransferListener(new PlaybackUrlListener(state));
        return ds;
    }

    @Override
    public final void onCreate(Bundle savedBundle) {
        // The theme is applied before super.onCreate so it is in effect when the layout is
        // inflated.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedBundle);
        EdgeToEdge.enable(this);

        View root = findViewById(R.id.theme_bg);
        DispatchCallbacks insetsListener = new DispatchCallbacks(29);
        // Touches the view helper class so that its static state is initialized
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));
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
        // If the category list is non-empty and the order preference is set, it is reversed before
        // the index lookup, so categoryIndex refers to the displayed order.
        cats.addAll(storage.searchOrLoad("json_live_cat", ""));
        if (!cats.isEmpty() && storage.isCategoriesOrder()) {
            Collections.reverse(cats);
        }
        // If no category id matches, categoryIndex stays 0 and the first category is shown.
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
        LinearLayoutManager lm = new LinearLayoutManager(this);
        liveList.setLayoutManager(lm);
        liveList.setNestedScrollingEnabled(false);
        // The player is built before the stream-list task starts.
        initPlayer();
        new EpgTask(this).execute();
        LinearLayout adContainer = findViewById(R.id.ll_adView);

    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_epg_two;
    }

    public final void initPlayer() {
        // This is the value of C.TIME_UNSET; entries holding it are skipped by the loop below. As
        // a result only key 0 gets an initial estimate, of 1,000,000 bits per second, and every
        // other key keeps the meter's default.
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
        DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(context);
        initialValues.forEach((type, estimate) -> {
            if (estimate != C.TIME_UNSET) {
                meterBuilder.setInitialBitrateEstimate(type, estimate);
            }
        });
        bandwidthMeter = meterBuilder.build();
        // Must follow the meter build above, because a factory with useMeter true attaches
        // bandwidthMeter.
        dataSourceFactory = createDataSourceFactory(true);
        // Undoes the cookie-handler swap made inside createDataSourceFactory.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        DefaultTrackSelector renderersFactory = new DefaultTrackSelector(this);
        DefaultLoadControl.Builder parametersBuilder = new DefaultLoadControl.Builder();
        // The load control uses the library's default buffer durations throughout.
        parametersBuilder.setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
        DefaultLoadControl parameters = parametersBuilder.build();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        builder.setTrackSelector(renderersFactory);
        builder.setLoadControl(parameters);
        // Media items given to the player directly resolve through dataSourceFactory, which
        // carries the bandwidth meter and the URL listener.
        builder.setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory, new DefaultExtractorsFactory()));
        ExoPlayer builtPlayer = builder.build();
        player = builtPlayer;

        // Passing true lets the player manage audio focus itself.
        builtPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build(), true);

        PlayerView playerView = findViewById(R.id.exoPlayerView);
        playerView.setPlayer(player);

        playerView.setUseController(false);
        playerView.requestFocus();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

        ExoPlayer u1Player = player;

        u1Player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        // EpgController listens to player events. It is added here, detached by prepareHandoff and
        // re-added in onResume when a retained player is adopted.
        EpgController controller = new EpgController(this, playerView);
        epgController = controller;

        u1Player.addListener(controller);
    }

    /**
     * Does nothing without a player. Otherwise it picks a media source for the URL, replaces the
     * player's source and starts playback. When P2P is enabled in the settings, the refresh ticker
     * is re-posted to run at once, with at most one copy pending.
     */
    public final void playUrl(String url) {
        MediaSource mediaSource;
        if (player == null) {
            return;
        }
        EpgTwoTicker ticker = refreshTask;
        Handler handler = refreshHandler;
        if (p2p.P2pSettings.isEnabled(this)) {
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }

        ExoPlayer exoPlayer = player;
        Uri uri = Uri.parse(url);

        // URLs the P2P controller recognises as local manifests are always treated as HLS,
        // whatever inferContentType would report. The MIME type is set explicitly on the item.
        boolean isHls = P2PController.isLocalManifestUrl(uri.toString());
        if (isHls) {
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType("application/x-mpegURL").build();

            mediaSource = hlsFactory.createMediaSource(mediaItem);
        } else {
            // inferContentType returns the library's content-type constants: 0 for DASH, 1 for
            // SmoothStreaming, 2 for HLS, 3 for RTSP and 4 for anything else, which plays as a
            // progressive stream.
            int contentType = Util.inferContentType(uri);
            MediaItem mediaItem = MediaItem.fromUri(uri);
            switch (contentType) {
                case 0: {
                    DefaultDashChunkSource.Factory manifestParser = new DefaultDashChunkSource.Factory(dataSourceFactory);
                    // The manifest is loaded through a factory without the bandwidth meter, while
                    // media chunks use dataSourceFactory with the meter. Building it replaces the
                    // default cookie handler, so the next line restores the shared one.
                    DefaultDataSource.Factory secondDS = createDataSourceFactory(false);
                    CookieHandler.setDefault(cookieManager);
                    DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(manifestParser, secondDS);
                    mediaSource = dashFactory.createMediaSource(mediaItem);
                }
                break;
                case 1: {
                    DefaultSsChunkSource.Factory manifestParser = new DefaultSsChunkSource.Factory(dataSourceFactory);
                    DefaultDataSource.Factory secondDS = createDataSourceFactory(false);
                    CookieHandler.setDefault(cookieManager);
                    SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(manifestParser, secondDS);
                    mediaSource = ssFactory.createMediaSource(mediaItem);
                }
                break;
                case 2: {
                    HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                    mediaSource = hlsFactory.createMediaSource(mediaItem);
                }
                break;
                case 3: {
                    // RTSP uses its own transport, so neither data-source factory is involved.
                    RtspMediaSource.Factory rtspFactory = new RtspMediaSource.Factory();
                    mediaSource = rtspFactory.createMediaSource(mediaItem);
                }
                break;
                case 4: {
                    DefaultDataSource.Factory ds = dataSourceFactory;
                    DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
                    mediaSource = new ProgressiveMediaSource.Factory(ds, extractorFactory).createMediaSource(mediaItem);
                    break;
                }
                default:
                    // Unknown content types throw before the source is set, so the player keeps
                    // whatever it was playing.
                    throw new IllegalStateException(io.ktor.network.sockets.b_2.i(contentType, "Unsupported type: "));
            }
        }
        exoPlayer.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Null-safe, and any exception from the player is ignored, so the lifecycle callbacks can call
     * it in any state.
     */
    public final void setPlayWhenReady(boolean ready) {
        try {
            ExoPlayer effectivePlayer = player;
            if (effectivePlayer == null) {
                return;
            }
            effectivePlayer.setPlayWhenReady(ready);
        } catch (Exception ignored) {
        }
    }

    /**
     * Empties the channel list and notifies the adapter so the old rows disappear before
     * reloading. It marks loading, shows the guide layout in place of the empty view and starts
     * EpgTask again.
     */
    public final void resetEpg() {
        streams.clear();
        selectedIndex = 0;
        RecyclerView.Adapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
        isLoading = true;
        findViewById(R.id.ll_epg).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_epg_empty).setVisibility(View.GONE);
        new EpgTask(this).execute();
    }

    /**
     * Only an index inside streams persists the stream id and updates the channel name. The
     * tracker gets the URL before playback starts, so its listener sees the right source. Any
     * previous guide pages are dropped and one empty page is added before the data-table request
     * for the channel is sent.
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
        tracker.setSource(streamUrl);
        // P2P is used only when a player exists and the helper accepts this URL; otherwise any P2P
        // session is stopped and the URL plays directly.
        if (player != null && playbackHelper.shouldUseP2P(this, streamUrl)) {
            playbackHelper.startP2P(this, player, streamUrl, new EpgTwoCallbacks(this));
        } else {
            playbackHelper.stop();
            playUrl(streamUrl);
        }
        ArrayList<ChannelEpg> pages = epgPages;
        if (!pages.isEmpty()) {
            pages.clear();
        }
        ChannelEpg table = new ChannelEpg();
        ArrayList<LiveStream> singleStream = new ArrayList<>();
        singleStream.add(streams.get(index));
        pages.add(table);
        fetchSimpleDataTable(index);
    }

    /**
     * The extension depends on live_format: 1 gives ".ts", and any other value, including the
     * default 2, gives ".m3u8". When is_xui is true (the default) the path is base URL, username,
     * password. Otherwise it is base URL, "live/", username, password. FragmentTags.concat then
     * joins that prefix with the stream id and the extension.
     */
    public final String buildStreamUrl(int index) {
        String container;
        SharedPreferences prefs = (SharedPreferences) session.prefs;
        if (prefs.getInt("live_format", 2) == 1) {
            container = ".ts";
        } else {
            container = ".m3u8";
        }
        boolean isXui = Boolean.TRUE.equals(prefs.getBoolean("is_xui", true));
        StringBuilder baseUrl;
        if (isXui) {
            baseUrl = new StringBuilder().append(session.buildUrl("")).append(session.getUsername()).append("/").append(session.getPassword()).append("/");
        } else {
            baseUrl = new StringBuilder().append(session.buildUrl("")).append("live/").append(session.getUsername()).append("/").append(session.getPassword()).append("/");
        }
        return FragmentTags.concat(baseUrl, streams.get(index).streamId, container);
    }

    /**
     * Sends get_simple_data_table for the stream at index, handled by response listener variant 0.
     * Offline it only shows a toast and sends nothing.
     */
    public final void fetchSimpleDataTable(int index) {
        if (NetworkUtils.isConnected(this)) {
            new ApiTask(this, new EpgTwoResponseListener(this, 0), AppUtils.buildActionFormWithExtra("get_simple_data_table", "stream_id", streams.get(index).streamId, session.getUsername(), session.getPassword())).execute();
        } else {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
        }
    }

    public final void updateCategoryText() {
        // Null-guarded so it can run before the view is bound.
        if (catNameView == null) {
            return;
        }
        ArrayList<Category> cats = categories;
        // With no categories loaded, the home label is shown; otherwise categoryIndex must be
        // within the list.
        if (cats.isEmpty()) {
            catNameView.setText(getString(R.string.live_tv_home));
        } else {
            catNameView.setText(cats.get(categoryIndex).name);
        }
    }

    /**
     * Steps through the categories with wrap-around and ignores lists of fewer than two. Adding
     * the size keeps the dividend non-negative for a step of -1. With 5 categories, index 0 and
     * delta -1 gives (5+0-1)%5 = 4; index 4 and delta +1 gives (5+4+1)%5 = 0. The new id and name
     * are persisted, the label is refreshed and the channel list reloads.
     */
    public final void changeCategory(int delta) {
        ArrayList<Category> cats = categories;
        if (cats.size() < 2) {
            return;
        }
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
        // The flag is cleared first so the restore runs only once. Reading PlayerRetainer.retained
        // and then nulling it also means a retained session is taken once.
        if (pendingRestore) {
            pendingRestore = false;
            playback.PlayerSession savedController = PlayerRetainer.retained;
            PlayerRetainer.retained = null;
            int cachedIndex = AppSettings.lastPageIndex;
            // The saved index is used only if it still falls inside the current stream list;
            // otherwise selectedIndex keeps its value.
            if (cachedIndex >= 0 && cachedIndex < streams.size()) {
                selectedIndex = cachedIndex;
                selectedStreamId = streams.get(cachedIndex).streamId;
                MultiTypeAdapter currentAdapter = adapter;
                if (currentAdapter != null) {
                    currentAdapter.selectedPosition = cachedIndex;
                    currentAdapter.notifyDataSetChanged();
                }
                liveList.scrollToPosition(cachedIndex);
                TextView nameView = channelNameView;
                if (nameView != null) {
                    nameView.setText(streams.get(cachedIndex).name);
                }
            }
            if (savedController != null) {
                playbackHelper = savedController.p2pController;
                player = savedController.player;
                ArchiveUrlTracker tracker = epgState;
                ArchiveUrlTracker cachedTracker = savedController.tracker;
                // The live/archive flag is copied over. getAndSet(null) moves the pending URL, so
                // it is left in only one tracker. The retained tracker's flag is then reset.
                if (cachedTracker != null) {
                    tracker.liveOrArchive = cachedTracker.liveOrArchive;
                    tracker.pendingUrl.set((String) cachedTracker.pendingUrl.getAndSet(null));
                    cachedTracker.liveOrArchive = false;
                }
                PlayerView playerView = findViewById(R.id.exoPlayerView);
                playerView.setPlayer(player);
                playerView.setUseController(false);
                // The adopted player was detached from epgController by prepareHandoff, so it is
                // attached again here.
                player.addListener(epgController);
                player.setPlayWhenReady(true);
                findViewById(R.id.pb_player).setVisibility(View.GONE);
                fetchSimpleDataTable(selectedIndex);
            } else {
                initPlayer();
                selectStream(selectedIndex);
            }
        } else {
            setPlayWhenReady(true);
        }
    }

    /**
     * Cancels the player-check and retry tickers and detaches epgController, so none of them act
     * on this activity while the player is kept; the player itself is neither stopped nor
     * released.
     */
    public final void prepareHandoff(int index) {
        playerHandler.removeCallbacks(playerCheckTask);
        retryHandler.removeCallbacks(retryTask);
        if (player != null) {
            player.removeListener(epgController);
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
            // Key code 3 is the platform's KEYCODE_HOME value, which opens the home screen. Both
            // handled keys still pass to the superclass.
            case 3:
                HomeNavigator.openHome(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // All three tickers are cancelled whether or not the player is kept, so none can run
        // against a destroyed activity.
        refreshHandler.removeCallbacks(refreshTask);
        playerHandler.removeCallbacks(playerCheckTask);
        retryHandler.removeCallbacks(retryTask);
        // With pendingRestore set, the player and P2P session are left running for onResume to
        // adopt. Otherwise the surface is cleared before release, the field is nulled, and
        // deleteRemote runs on the tracker. Exceptions are ignored.
        if (!pendingRestore) {
            playbackHelper.stop();
            try {
                ExoPlayer activePlayer = player;
                if (activePlayer != null) {
                    activePlayer.clearVideoSurface();
                    player.release();
                    player = null;
                    epgState.deleteRemote();
                }
            } catch (Exception e) {
            }
        }
    }
}
