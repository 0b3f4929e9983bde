/*
 * Full-screen landscape live TV player that builds a new ExoPlayer or adopts a retained one, turns
 * the shared AppSettings.recentChannelIds list and AppSettings.lastPageIndex into a stream URL,
 * and plays it either directly or through a P2PController. onCreate binds the views and click
 * listeners, playCurrentChannel builds the URL and queues an EPG request, and playUrl picks a
 * MediaSource from the URL's content type. playNext and playPrevious move the shared index and may
 * page in more channels first. showError counts failures, retries on errorHandler and stops after
 * five. A restored session that finishes or is recreated parks its player in
 * PlayerRetainer.retained in onPause, and the next onCreate adopts it instead of building one.
 */
package lantevik.welmetro.activity;

import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ScreenBackCallback;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import androidx.activity.EdgeToEdge;

import androidx.media3.session.MediaSession;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.welmetro.callbacks.BatteryReceiver;
import app.welmetro.callbacks.PlayerEventHandler;
import app.welmetro.callbacks.PlatformCompat;
import app.welmetro.callbacks.PlayerLiveClickListener;
import app.welmetro.callbacks.ExoPlayerLiveListener;
import app.welmetro.callbacks.LivePlayerRunnable;
import app.welmetro.callbacks.StreamStallRunnable;
import app.welmetro.callbacks.P2pStatsUpdater;
import app.welmetro.callbacks.LiveScrollListener;
import app.welmetro.callbacks.DialogClickListener;
import app.welmetro.callbacks.PageLoadCallback;
import app.welmetro.callbacks.AppOpsCompat;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.common.Format;

import audio.VolumeHelper;


import app.adapter.MultiTypeAdapter;

import config.AppSettings;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.PreferenceHelper;
import lantevik.welmetro.utils.player.CustomPlayerView;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import app.tasks.CategoryTask;
import app.tasks.StreamListTask;
import app.tasks.ApiTask;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import app.p2p.P2PController;

import app.player.controls.ArchiveUrlTracker;
import app.player.controls.SelectionHolder;
import app.player.controls.TrackOverrideClickListener;
import app.player.controls.PlaybackUrlListener;

import app.session.AppStore;

import model.LiveStream;

import playback.PlayerFactory;

import listeners.DownloadListener;

import p2p.P2pSettings;

import v4.PlayerRetainer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.appcompat.app.AlertDialog;
import com.google.common.collect.UnmodifiableListIterator;

public class ExoPlayerLiveActivity extends ActivityHost {

    /**
     * A single static manager for the whole process. The static block below limits it to cookies
     * from the origin server. onCreate installs it as the default cookie handler again after
     * buildDataSourceFactory has replaced it.
     */
    public static final CookieManager COOKIE_MANAGER = new CookieManager();

    public CustomPlayerView playerView;
    /**
     * Null after onPause hands the player off or onDestroy releases it. Most methods check for
     * this, but togglePlayPause, setAudioEffectSession and showError use it directly, so they need
     * a live player.
     */
    public ExoPlayer player;

    /**
     * Seeded with initial bitrate estimates in onCreate. It becomes the transfer listener only of
     * factories built with useBandwidthMeter true, so only those transfers feed its estimate.
     */
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * The meter-backed factory used for media loads in playUrl. DASH and SmoothStreaming manifests
     * go through separate factories built without the meter.
     */
    public DefaultDataSource.Factory dataSourceFactory;

    public ProgressBar progressBar;
    public TextView infoText;

    public ImageView playButton;
    public ImageView favButton;
    public ImageView subtitleButton;
    public ImageView resetButton;
    public TextView titleText;

    public LinearLayout epgLayout;
    public TextView epgTitle;
    public TextView epgTime;

    public ImageView previousButton;
    public ImageView nextButton;
    public ImageView videoTracksButton;
    public ImageView audioTracksButton;

    /**
     * Cancelled in onDestroy when set; nothing in this class starts it.
     */
    public CountDownTimer hideTimer;
    /**
     * Cache timeout converted from minutes to milliseconds, for example 5 minutes gives 300000 ms.
     */
    public long liveRefreshMillis;
    /**
     * Read by the TV back-key path: while true and playback is requested, back hides the
     * controller instead of finishing.
     */
    public boolean controllerShown;
    /**
     * When true, select-style keys such as center, enter and space are consumed in onKeyDown
     * without toggling playback.
     */
    public boolean ignoreToggle;

    /**
     * Covers the player while locked. On TV it is hidden and gets no click listener.
     */
    public View lockOverlay;
    public View lockOverlayContent;
    // Lock button for Android; using a lock or unlock icon depending on the state.
    public ImageView lockButton;
    public ImageView unlockButton;

    /**
     * Holds the adapter from the latest setChannelList(true). A new adapter is built on every
     * opening.
     */
    public MultiTypeAdapter channelAdapter;

    public PreferenceHelper settings;
    public DatabaseHelper appHelper;
    public AppStore config;

    public TextView clockText;
    public PlayerEventHandler playerListener;
    public TextView resolutionText;

    /**
     * MediaSession wrapping the player. rebindMediaSession rebuilds it and onDestroy releases it.
     */
    public MediaSession epgTask;

    /**
     * Recreated by every playUrl through enableLoudness. It stays null when the audio session id
     * is not positive or creation throws, and adjustVolume then drops its longPress flag.
     */
    public LoudnessEnhancer loudnessEnhancer;

    public BatteryReceiver batteryReceiver;

    /** Audio manager from Android for player audio */
    public AudioManager audioManager;

    /**
     * Read once in onCreate. It switches off the battery receiver, lock controls, close and back
     * buttons, and becoming-noisy handling, and puts focus on the play button.
     */
    public boolean isTvBox;
    public int defaultMode = 1;

    /**
     * One tracker for the whole screen. Every factory from buildDataSourceFactory reports into it,
     * playCurrentChannel sets its source, it travels with the player on handoff, and onDestroy
     * calls deleteRemote on it when this instance still owns the player.
     */
    public final ArchiveUrlTracker sessionState = new ArchiveUrlTracker();

    /**
     * Replaced by the retained controller in onCreate, and by a fresh one after the handoff in
     * onPause, so the stop() in onDestroy reaches only a controller this instance still owns.
     */
    public P2PController streamSwitcher = new P2PController();

    /**
     * True only when onCreate adopted a retained player. Only then does onPause hand the player on
     * to the next instance.
     */
    public boolean restoredSession = false;

    /**
     * Separate main-thread handlers for the P2P stats task, the dismiss task and the retries, so
     * removing one task's callbacks leaves the others queued.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler delayedHandler = new Handler(Looper.getMainLooper());
    public final LivePlayerRunnable dismissTask = new LivePlayerRunnable(this, 5);

    /**
     * Carries the retry posted by showError. showError and onDestroy clear all of its callbacks
     * and messages, so at most one retry is pending at a time.
     */
    public final Handler errorHandler = new Handler(Looper.getMainLooper());
    public final StreamStallRunnable retryTask = new StreamStallRunnable(this, 0);

    /**
     * Posted on uiHandler by playUrl when P2P is enabled, after any earlier copy is removed.
     */
    public final P2pStatsUpdater updateTask = new P2pStatsUpdater(this);

    /**
     * Failure counter run by showError through 1 to 5 and then reset to 1. playCurrentChannel only
     * requests EPG data while it is 0 or 1.
     */
    public int errorCount = 0;

    /** A playback retry held back while the screen was stopped. */
    public boolean retryOnStart;

    /**
     * While true, onKeyDown consumes every key except back, which unlocks, and the volume keys.
     */
    public boolean locked = false;
    /**
     * Posted on lockOverlay 3000 ms after the overlay content is shown, and removed whenever the
     * content is hidden or the lock is released.
     */
    public final LivePlayerRunnable hideControlsTask = new LivePlayerRunnable(this, 6);

    /**
     * Mirrors the last value passed to onPictureInPictureModeChanged.
     */
    public boolean inPipMode = false;

    /**
     * Set by setInfoPanel. Back closes the channel list before this panel.
     */
    public boolean infoShown = false;

    /**
     * Set by setChannelList. When both flags are set, one back press closes only the list.
     */
    public boolean listShown = false;

    /**
     * startTask is posted on this handler by onStart and removed in onStop.
     */
    public final Handler startHandler = new Handler(Looper.getMainLooper());
    public final StreamStallRunnable startTask = new StreamStallRunnable(this, 1);

    /**
     * Paging stays on only when the intent asks for it, isPage is 0 and cat_id is non-empty.
     * pageType "playlist" loads through CategoryTask and any other value through StreamListTask.
     * totalPages is the page number handed to the next load. lastPage is set once the loaded list
     * reaches totalItems, and totalItems 0 means the total is unknown.
     */
    public boolean pagingEnabled = false;
    public String pageType = "online";
    public String categoryId = "";
    public int pageNumber = 0;
    public int totalPages = 1;
    public boolean pageLoading = false;
    public boolean lastPage = false;
    public int totalItems = 0;

    static {
        // Runs once at class load, so the policy is in place before any instance installs this
        // manager as the default.
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Sets the screen up in a fixed order: window setup, settings helpers, paging state from the
     * intent, views, bandwidth meter and data source factory, then an adopted or new player, click
     * listeners, and a first runnable on the UI thread. The player must exist before playerView
     * and its listener are bound, and the buttons must be found before setControlIcons touches
     * them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ActivityTracker.setupDisplay(this);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        ActivityTracker.setupScreenOn(this);

        // Android 15 and later also get the system bars hidden directly on the window, on top of
        // the ActivityTracker setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) app.util.AppUtils.hideSystemBars(getWindow());

        isTvBox = DeviceUtils.isTvBox(this);

        // For example, a cacheTimeoutMinutes of 10 gives 600000 ms.
        liveRefreshMillis = AppSettings.cacheTimeoutMinutes * 60000L;

        settings = new PreferenceHelper((Context) this);
        config = new AppStore(this, 27);
        appHelper = new DatabaseHelper(this);

        Intent intent = getIntent();
        // A missing intent or a missing extra leaves paging off.
        pagingEnabled = intent != null && intent.getBooleanExtra("enable_live_paging", false);
        if (pagingEnabled) {
            String requestedType = intent.getStringExtra("pageType");
            if (requestedType != null) {
                pageType = requestedType;
            }
            String requestedCategory = intent.getStringExtra("cat_id");
            if (requestedCategory != null) {
                categoryId = requestedCategory;
            }
            pageNumber = intent.getIntExtra("isPage", 0);
            // Paging only applies to first-page requests for a given category. A non-zero isPage
            // or an empty category turns it back off.
            if (pageNumber != 0 || categoryId.isEmpty()) {
                pagingEnabled = false;
            } else {
                // totalItems must be counted before the last-page check. A count of 0 never marks
                // the last page.
                loadPageCount();
                int playlistSize = AppSettings.recentChannelIds.size();
                if (totalItems > 0 && playlistSize >= totalItems) {
                    lastPage = true;
                }
                // With 20 channels per page, 45 loaded channels give 45/20 + 1 = 3, 20 give 2, and
                // an empty list gives 1.
                totalPages = Math.max(1, (playlistSize / 20) + 1);
            }
        }

        titleText = findViewById(R.id.tv_player_title);
        resolutionText = findViewById(R.id.tv_live_resolution);
        clockText = findViewById(R.id.tv_live_clock);
        // Runs before any player exists, so the label shows "--" and the clock is filled in once.
        updateResolutionLabel();
        progressBar = findViewById(R.id.pb_player);
        resetButton = findViewById(R.id.iv_reset);
        playButton = findViewById(R.id.iv_play);
        favButton = findViewById(R.id.iv_player_fav);
        subtitleButton = findViewById(R.id.exo_subtitle);
        videoTracksButton = findViewById(R.id.exo_video_tracks);
        audioTracksButton = findViewById(R.id.exo_audio_tracks);
        epgLayout = findViewById(R.id.ll_player_epg);
        epgTitle = findViewById(R.id.tv_epg_title);
        epgTime = findViewById(R.id.tv_epg_time);
        previousButton = findViewById(R.id.iv_previous);
        nextButton = findViewById(R.id.iv_next);

        // Set up bandwidth meter with preset initial bitrate estimates
        Long timeUnset = -9223372036854775807L;
        // Each entry goes to setInitialBitrateEstimate as a key/value pair. Only key 0 gets a real
        // estimate; every other key gets timeUnset.
        Map<Integer, Long> durations = new HashMap<>(8);
        // Initial bitrate estimate: 1 Mbps
        durations.put(0, 1 * 1000 * 1000L);
        durations.put(2, timeUnset);
        durations.put(3, timeUnset);
        durations.put(4, timeUnset);
        durations.put(5, timeUnset);
        durations.put(10, timeUnset);
        durations.put(9, timeUnset);
        durations.put(7, timeUnset);

        DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(getApplicationContext());
        durations.forEach(meterBuilder::setInitialBitrateEstimate);
        bandwidthMeter = meterBuilder.build();

        // Setup the data source with bitrate estimation
        dataSourceFactory = buildDataSourceFactory(true);

        // Used by adjustVolume to read and change the system volume.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // buildDataSourceFactory, called just above, replaced the default handler with its own
        // manager; this puts COOKIE_MANAGER back as the default.
        if (CookieHandler.getDefault() != COOKIE_MANAGER) CookieHandler.setDefault(COOKIE_MANAGER);

        // hides player unwanted controls
        setControlIcons(false, false, false);

        // The snapshot is taken and the static field cleared at once, so at most one instance
        // adopts a retained player.
        playback.PlayerSession snapshot = PlayerRetainer.retained;
        PlayerRetainer.retained = null;
        if (snapshot != null) {
            // Adopt the retained player instead of building a new one.
            restoredSession = true;
            // The controller created with this instance is stopped before being swapped for the
            // retained one, so it does not keep running unowned.
            streamSwitcher.stop();
            streamSwitcher = snapshot.p2pController;
            player = snapshot.player;
            ArchiveUrlTracker retainedState = snapshot.tracker;
            if (retainedState != null) {
                sessionState.liveOrArchive = retainedState.liveOrArchive;
                // getAndSet(null) moves the pending URL out of the retained tracker, and
                // liveOrArchive is cleared there after being copied, so the state lives only in
                // this instance's sessionState.
                sessionState.pendingUrl.set((String) retainedState.pendingUrl.getAndSet(null));
                retainedState.liveOrArchive = false;
            }

            playerView = findViewById(R.id.nSoftsPlayerView);
            playerView.setPlayer(player);
            playerView.setUseController(true);
            playerView.requestFocus();
            playerView.setControllerHideOnTouch(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setBrightnessControl(new SelectionHolder(this));

            // The adopted player keeps the audio attributes it was built with. Only noise
            // handling, the media session and the event listener are redone for this instance.
            player.setHandleAudioBecomingNoisy(!isTvBox);
            rebindMediaSession();
            playerListener = new PlayerEventHandler(1, this);
            player.addListener(playerListener);
            // Resumes the adopted player immediately, without waiting for a new prepare.
            player.setPlayWhenReady(true);
        } else {
            DefaultExtractorsFactory extractorsFactory = PlayerFactory.createExtractorFactory();
            DefaultRenderersFactory renderersFactory = PlayerFactory.createRenderersFactory(this,
                    ((SharedPreferences) config.prefs).getBoolean("hardware_decoding", true));
            DefaultTrackSelector trackSelector = PlayerFactory.createTrackSelector(this);

            DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
            // The library's default buffer durations are passed explicitly, so the load control
            // behaves like the stock one.
            loadControlBuilder.setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
            DefaultLoadControl loadControl = loadControlBuilder.build();

            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);

            // Create the ExoPlayer instance
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
            playerBuilder.setTrackSelector(trackSelector);
            playerBuilder.setLoadControl(loadControl);
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            player = playerBuilder.build();

            // Handle audio focus for the player
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
            // Passing true lets the player request and give up audio focus itself.
            player.setAudioAttributes(audioAttributes, true);
            // Pausing when the output becomes noisy, for example when headphones are unplugged, is
            // only enabled off TV.
            player.setHandleAudioBecomingNoisy(!isTvBox);
            rebindMediaSession();

            playerView = findViewById(R.id.nSoftsPlayerView);
            playerView.setPlayer(player);
            playerView.setUseController(true);
            playerView.requestFocus();
            playerView.setControllerHideOnTouch(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setBrightnessControl(new SelectionHolder(this));
            // Only a newly built player gets the controller visibility listener and
            // configurePlayerView; the adopted path skips both.
            playerView.setControllerVisibilityListener(new ExoPlayerLiveListener(this));
            PlayerFactory.configurePlayerView(this, playerView);

            playerListener = new PlayerEventHandler(1, this);
            player.addListener(playerListener);
        }

        // Each PlayerLiveClickListener receives this activity and an action code that selects what
        // it does on click.
        resetButton.setOnClickListener(new PlayerLiveClickListener(this, 5));

        playButton.setOnClickListener(new PlayerLiveClickListener(this, 7));
        if (isTvBox) {
            playButton.requestFocus();
        }

        favButton.setOnClickListener(new PlayerLiveClickListener(this, 8));
        previousButton.setOnClickListener(new PlayerLiveClickListener(this, 9));
        nextButton.setOnClickListener(new PlayerLiveClickListener(this, 10));

        findViewById(R.id.ll_multiple_screen).setOnClickListener(new PlayerLiveClickListener(this, 11));

        ImageView batteryIcon = findViewById(R.id.exo_battery_info);
        if (!isTvBox) {
            // The battery receiver is registered only off TV, and onDestroy unregisters it only
            // when it is non-null.
            batteryReceiver = new BatteryReceiver(batteryIcon, 1);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, filter);
        } else {
            batteryIcon.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.ll_aspect_ratio).setOnClickListener(new PlayerLiveClickListener(this, 12));

        findViewById(R.id.exo_media_info).setOnClickListener(new PlayerLiveClickListener(this, 13));

        findViewById(R.id.iv_back_player).setOnClickListener(new PlayerLiveClickListener(this, 14));

        ImageView pipButton = findViewById(R.id.exo_pip);
        // The PiP button is shown only when isPipSupported holds, that is Android 8.0 or later
        // with the PiP system feature.
        if (isPipSupported()) {
            pipButton.setVisibility(View.VISIBLE);
            pipButton.setOnClickListener(new PlayerLiveClickListener(this, 15));
        } else {
            pipButton.setVisibility(View.GONE);
        }

        // Close button handling based on device type.
        ImageView closeButton = findViewById(R.id.exo_controller_close);
        // Off TV the close button gets action 6; on TV it is hidden.
        if (!isTvBox) {
            closeButton.setOnClickListener(new PlayerLiveClickListener(this, 6));
        } else if (closeButton.getVisibility() != View.GONE) {
            closeButton.setVisibility(View.GONE);
        }

        // setup captions, video & audio buttons
        subtitleButton.setOnClickListener(new PlayerLiveClickListener(this, 16));
        videoTracksButton.setOnClickListener(new PlayerLiveClickListener(this, 17));
        audioTracksButton.setOnClickListener(new PlayerLiveClickListener(this, 18));

        // Hide the stream format button since it's not needed here
        findViewById(R.id.exo_stream_format).setVisibility(View.GONE);

        lockOverlay = findViewById(R.id.player_lock_overlay);
        lockOverlayContent = findViewById(R.id.player_lock_overlay_content);
        lockButton = findViewById(R.id.exo_lock);
        unlockButton = findViewById(R.id.btn_unlock_player);
        // TV boxes get no lock feature: the button and overlay are hidden and no lock listeners
        // are attached.
        if (isTvBox) {
            if (lockButton != null) {
                lockButton.setVisibility(View.GONE);
            }

            if (lockOverlay != null) {
                lockOverlay.setVisibility(View.GONE);
            }
        } else {
            if (lockOverlay != null) {
                lockOverlay.setOnClickListener(new PlayerLiveClickListener(this, 1));
            }

            if (lockButton != null) {
                lockButton.setOnClickListener(new PlayerLiveClickListener(this, 2));
            }

            if (unlockButton != null) {
                unlockButton.setOnClickListener(new PlayerLiveClickListener(this, 3));
            }

            // Starts unlocked with shouldReveal false, so the overlay is cleared without popping
            // up the controller.
            setLocked(false, false);
        }

        // The first runnable differs for an adopted player (code 0) and a new one (code 3), and is
        // posted through runOnUiThread.
        if (restoredSession) {
            runOnUiThread(new LivePlayerRunnable(this, 0));
        } else {
            runOnUiThread(new LivePlayerRunnable(this, 3));
        }

        if (isTvBox) {
            // hide back button
            findViewById(R.id.iv_back_player).setVisibility(View.GONE);
            androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode();
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        ScreenBackCallback callback = new ScreenBackCallback(this, 3);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_player_live;
    }

    /**
     * startTask is removed before posting so repeated starts never queue it twice. A retry held
     * back while stopped replays the current channel here.
     */
    @Override
    public final void onStart() {
        super.onStart();
        startHandler.removeCallbacks(startTask);
        startHandler.post(startTask);
        if (retryOnStart) {
            retryOnStart = false;
            playCurrentChannel();
        }
    }

    /**
     * Only a restored session is handed on, and only when the instance is ending or being
     * recreated. Pending tasks, the audio effect session, the listener and the view binding are
     * dropped while player is still set. The player is then stored and the field nulled, so
     * onDestroy neither closes its effect session nor releases it. The fresh P2PController keeps
     * onDestroy's stop() away from the handed-off controller.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (restoredSession && player != null && (isFinishing() || isChangingConfigurations())) {
            // Hand the running player off to the next instance instead of releasing it.
            uiHandler.removeCallbacks(updateTask);
            errorHandler.removeCallbacks(retryTask);
            delayedHandler.removeCallbacks(dismissTask);
            setAudioEffectSession(false);
            player.removeListener(playerListener);
            if (playerView != null) playerView.setPlayer(null);
            PlayerRetainer.retained = new playback.PlayerSession(player, streamSwitcher, sessionState);
            player = null;
            restoredSession = false;
            streamSwitcher = new P2PController();
        }
        // Before Android 7.0 there is no PiP, so pausing always pauses. Later versions keep
        // playing while the screen is shown in PiP.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            setPlayWhenReady(false);
        } else {
            if (PlatformCompat.isInPipMode(this)) {
                // keep playing while shown in picture-in-picture
            } else {
                setPlayWhenReady(false);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping always pauses, whatever the PiP state.
        setPlayWhenReady(false);
        startHandler.removeCallbacks(startTask);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Both onRestart and onResume request playback again; setPlayWhenReady does nothing while
        // no player is held.
        setPlayWhenReady(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setPlayWhenReady(true);
    }

    @Override
    public final void onDestroy() {
        // The effect session is closed before release because setAudioEffectSession reads the
        // session id from the player. All errorHandler entries are cleared so no retry fires after
        // destruction.
        super.onDestroy();
        if (hideTimer != null) hideTimer.cancel();
        uiHandler.removeCallbacks(updateTask);
        errorHandler.removeCallbacksAndMessages(null);
        delayedHandler.removeCallbacks(dismissTask);
        streamSwitcher.stop();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        if (player != null) {
            // close audio effect session
            setAudioEffectSession(false);

            // remove player events
            player.removeListener(playerListener);
            // release player and reset
            player.release();
            player = null;
            // Reached only when this instance still owned the player, so a handed-off session's
            // tracker is left alone.
            sessionState.deleteRemote();
        }
        if (epgTask != null) {
            epgTask.release();
            epgTask = null;
        }

        // release LoudnessEnhancer
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
    }

    @Override
    public final void onUserLeaveHint() {
        // PiP is entered automatically on leaving only on Android 8.0 or later, when PiP is
        // supported and playback is requested.
        super.onUserLeaveHint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Check if player is actually playing and device supports PIP
            if (isPipSupported() && player != null && player.getPlayWhenReady()) {
                enterPip();
            }
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPipMode, newConfig);
        // inPipMode is updated before the null view check, so it tracks the mode even without a
        // view.
        inPipMode = isInPipMode;

        if (playerView == null) return;

        // In PiP the controller is switched off entirely; on return it is switched on, set to auto
        // show, and shown.
        if (isInPipMode) {
            // hide player controls in PIP mode
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
        } else {
            // show player controls again
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
        }
    }

    /**
     * Without a player, keys get the default handling. Locked, back unlocks with the controller
     * revealed, the volume keys adjust volume, and every other key is swallowed. Unlocked, keys
     * are checked in order: unknown, back, play/pause-style keys, next/previous, play, pause,
     * volume, then the select keys.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (player == null) {
            return super.onKeyDown(keyCode, event);
        }

        if (locked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setLocked(false, true);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                boolean isVolumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                // The second argument is true only for the initial press; auto-repeat events pass
                // false.
                adjustVolume(isVolumeUp, event.getRepeatCount() == 0);
                return true;
            }

            // other keys are consumed while the player is locked
        } else {
            if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                return super.onKeyDown(keyCode, event);
            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (locked) {
                    setLocked(false, true);
                    return true;
                }

                // Open overlays are closed one per back press before back can leave the screen.
                if (infoShown || listShown) {
                    handleBackOverlay();
                    return true;
                }

                // Outside TV, back leaves at once. On TV with player.getPlayWhenReady() true, a first back hides
                // a shown controller and the next one leaves.
                if (!DeviceUtils.isTvBox(this)) {
                    finish();
                    return true;
                }

                if (player != null && player.getPlayWhenReady()) {
                    if (controllerShown) {
                        playerView.hideController();
                        controllerShown = false;
                        return true;
                    } else {
                        finish();
                        return true;
                    }
                } else {
                    finish();
                    return true;
                }
            }

            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
                togglePlayPause();
                return true;
            }

            // for next/previous channel
            if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                // After switching channel, next and previous are still passed to the default
                // handler; their return value is whatever it gives.
                playNext();
                return super.onKeyDown(keyCode, event);
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                playPrevious();
                return super.onKeyDown(keyCode, event);
            }

            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                player.setPlayWhenReady(true);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                player.setPlayWhenReady(false);
                return true;
            }

            // for volume controls
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                boolean isVolumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                adjustVolume(isVolumeUp, event.getRepeatCount() == 0);
                return true;
            }

            // Only center, space, enter, gamepad A, numpad enter and gamepad start reach the
            // toggle below; every other key gets the default handling.
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_SPACE
                    && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_BUTTON_A
                    && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER && keyCode != KeyEvent.KEYCODE_BUTTON_START) {
                return super.onKeyDown(keyCode, event);
            }

            if (!ignoreToggle) {
                togglePlayPause();
            }
        }

        // Reached by keys swallowed while locked and by the select keys, which are all consumed.
        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // After back or volume down, the view's hide runnable is scheduled 800 ms later; volume up
        // schedules nothing here.
        if (playerView == null) {
            return super.onKeyUp(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.hideRunnable, 800L);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The list has priority, so with both shown one call closes only the list.
     */
    public final void handleBackOverlay() {
        if (listShown) {
            setChannelList(false);
        } else if (infoShown) {
            setInfoPanel(false);
        }
    }

    /**
     * Toggles the playback state between play and pause.
     * If playback is active, it pauses the player; otherwise, it resumes the player.
     */
    public final void togglePlayPause() {
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        } else {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Maps the current video height to a label: 2160 or more gives "4K", 1440 "2K", 1080 "FHD",
     * 720 "HD", 480 "480p", and no player, no format or a height of 0 gives "--". It always
     * refreshes the clock too.
     */
    public final void updateResolutionLabel() {
        if (resolutionText != null) {
            String label;
            if (player != null) {
                ExoPlayer exoPlayer = player;
                if (exoPlayer.getVideoFormat() != null) {
                    int height = exoPlayer.getVideoFormat().height;
                    if (height >= 2160) {
                        label = "4K";
                    } else if (height >= 1440) {
                        label = "2K";
                    } else if (height >= 1080) {
                        label = "FHD";
                    } else if (height >= 720) {
                        label = "HD";
                    } else if (height > 0) {
                        label = height + "p";
                    } else {
                        label = "--";
                    }
                } else {
                    label = "--";
                }
            } else {
                label = "--";
            }
            resolutionText.setText(label);
        }
        updateClock();
    }

    /** Shows the device time in 12h or 24h format depending on the settings. */
    public final void updateClock() {
        if (clockText == null) return;
        // Without a config the 24-hour pattern is used. At 14:05 the 12-hour pattern shows "02:05
        // PM" and the 24-hour one "14:05".
        String pattern = (config != null && !config.isTimeFormat24()) ? "hh:mm a" : "HH:mm";
        clockText.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()));
    }

    /**
     * Builds an HTTP-backed factory. The bandwidth meter is its transfer listener only when
     * useBandwidthMeter is true, so manifest factories built with false leave the estimate
     * untouched.
     */
    public final DefaultDataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter transferListener = useBandwidthMeter ? bandwidthMeter : null;
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        // Each call installs a new CookieManager as the process-wide default, so after this runs
        // the default is not COOKIE_MANAGER.
        CookieHandler.setDefault(cookieManager);
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        // Every request from these factories carries this fixed user agent.
        httpFactory.setUserAgent("Overcast/1.0.0");
        httpFactory.setTransferListener(transferListener);
        // Redirects may switch between http and https, and a POST stays a POST across a 302.
        httpFactory.setAllowCrossProtocolRedirects(true);
        httpFactory.setKeepPostFor302Redirects(true);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this, httpFactory);
        // Every factory gets its own PlaybackUrlListener over the same sessionState, so all of
        // them report into one tracker.
        factory.setTransferListener(new PlaybackUrlListener(sessionState));
        return factory;
    }

    /**
     * Broadcasts the open or close of an audio effect control session for the player's audio
     * session. The content type is added only on open. The player must be non-null, and a failed
     * broadcast is ignored.
     */
    public final void setAudioEffectSession(boolean open) {
        Intent intent = new Intent(
                open
                        ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION
                        : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION
        );
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) {
            intent.putExtra(
                    AudioEffect.EXTRA_CONTENT_TYPE,
                    AudioEffect.CONTENT_TYPE_MOVIE
            );
        }
        try {
            sendBroadcast(intent);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Checks in order: PiP support, the PiP app-op, a ready player and view, and the lock, which
     * is released. Only then, on Android 8.0 or later and when not already in PiP, is the
     * controller hidden, the surface sized and the window switched.
     */
    public final void enterPip() {
        // Check if PIP is supported on the device
        if (!isPipSupported()) {
            Toasty.makeText(this, true, "PiP not supported or Player not ready", Toast.LENGTH_SHORT);
            return;
        }

        boolean hasPiPPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // Android 10 and later check through AppOpsCompat, and 8.x and 9 through
            // checkOpNoThrow; anything but MODE_ALLOWED counts as denied.
            int mode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    ? AppOpsCompat.checkOp(appOpsManager, android.os.Process.myUid(), getPackageName())
                    : appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName());
            hasPiPPermission = (mode == AppOpsManager.MODE_ALLOWED);
        }

        // Without permission the PiP settings page is opened when something can handle it, and the
        // method returns; the user has to trigger PiP again afterwards.
        if (!hasPiPPermission) {
            // Open PiP settings page
            Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.fromParts("package", getPackageName(), null));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return;
        }

        boolean isPlayerReady = player != null && playerView != null;
        if (!isPlayerReady) {
            Toasty.makeText(this, true, "Player not ready", Toast.LENGTH_SHORT);
            return;
        }

        // setLocked(false, true) reveals the controller, which is then hidden again just below
        // before switching.
        if (locked) {
            setLocked(false, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            playerView.setControllerAutoShow(false);
            playerView.hideController();

            // get video format
            ExoPlayer exoPlayer = player;
            Format format = exoPlayer.getVideoFormat();

            // set surface size to match video for better PIP rendering
            if (format != null) {
                // The surface is fixed to the video size only for a SurfaceView and only when both
                // dimensions are positive.
                int videoHeight = format.height;
                int videoWidth = format.width;
                View videoSurfaceView = playerView.getVideoSurfaceView();
                if (videoSurfaceView instanceof SurfaceView) {
                    SurfaceView surfaceView = (SurfaceView) videoSurfaceView;
                    if (videoWidth > 0 && videoHeight > 0) {
                        surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    }
                }
            }

            // set pip aspect ratio
            Rational maxAspectRatio = new Rational(239, 100); // 2.39:1
            Rational minAspectRatio = new Rational(100, 239); // 1:2.39

            // Android accepts PiP aspect ratios only between about 1:2.39 and 2.39:1, so the video
            // ratio is clamped. A 1920x1080 stream (about 1.78) passes unchanged, and a 3:1 stream
            // becomes 239:100.
            Rational videoAspect = AppUtils.getVideoAspectRatio(format);

            Rational pipAspectRatio;
            if (videoAspect.floatValue() > maxAspectRatio.floatValue()) {
                pipAspectRatio = maxAspectRatio;
            } else if (videoAspect.floatValue() < minAspectRatio.floatValue()) {
                pipAspectRatio = minAspectRatio;
            } else {
                pipAspectRatio = videoAspect;
            }

            enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(pipAspectRatio)
                    .build());
        }
    }

    public final boolean isPipSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * When paging is off, a load is already running, or the last page is reached, onComplete runs
     * straight away so callers continue either way. Otherwise one page load starts, and the
     * callback receives onComplete.
     */
    public final void loadMorePages(LivePlayerRunnable onComplete) {
        if (!pagingEnabled || pageLoading || lastPage) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }

        // Set before the task starts, so a second call during the load falls into the guard above.
        pageLoading = true;
        PageLoadCallback callback = new PageLoadCallback(0, this, onComplete);
        if ("playlist".equals(pageType)) {
            new CategoryTask(this, totalPages, categoryId, callback).execute();
        } else {
            new StreamListTask(this, totalPages, categoryId, pageNumber, callback).execute();
        }
    }

    /**
     * Resets totalItems to 0 and counts only for first-page requests. Playlists count live
     * streams, either all of them or those whose categoryId matches. Other page types count the
     * catalogue search result for the category.
     */
    public final void loadPageCount() {
        if (!pagingEnabled) {
            return;
        }
        totalItems = 0;
        if (pageNumber != 0) {
            return;
        }

        AppStore dbHelper = new AppStore(this, 26);
        if ("playlist".equals(pageType)) {
            if (categoryId.isEmpty()) {
                totalItems = dbHelper.loadLiveStreams().size();
            } else {
                int count = 0;
                // Counts streams whose categoryId equals the requested one; a stream with a null
                // categoryId never matches.
                for (LiveStream stream : (ArrayList<LiveStream>) dbHelper.loadLiveStreams()) {
                    if (categoryId.equals(stream.categoryId)) {
                        count++;
                    }
                }
                totalItems = count;
            }
        } else {
            totalItems = dbHelper.searchLiveCatalogue(categoryId).size();
        }
    }

    /**
     * Moves forward one channel. At the last loaded channel it either asks for another page or
     * wraps to 0. With 10 channels, index 4 goes to 5, and index 9 goes to 0 when paging is off or
     * the last page is loaded.
     */
    public final void playNext() {
        if (checkChannelsAvailable()) {
            return;
        }

        int lastPosition = AppSettings.recentChannelIds.size() - 1;
        int position = AppSettings.lastPageIndex;
        if (position < lastPosition) {
            AppSettings.lastPageIndex = position + 1;
            playCurrentChannel();
            return;
        }

        if (pagingEnabled && !lastPage) {
            // The index is not moved here; the runnable with code 4 is handed to loadMorePages to
            // run once the page load finishes or is skipped.
            loadMorePages(new LivePlayerRunnable(this, 4));
            return;
        }

        AppSettings.lastPageIndex = 0;
        playCurrentChannel();
    }

    /**
     * Moves back one channel and wraps from the first to the last. With 10 channels, index 0
     * becomes 9.
     */
    public final void playPrevious() {
        if (checkChannelsAvailable()) {
            return;
        }

        int position = AppSettings.lastPageIndex;
        if (position > 0) {
            AppSettings.lastPageIndex = position - 1;
        } else {
            AppSettings.lastPageIndex = AppSettings.recentChannelIds.size() - 1;
        }
        playCurrentChannel();
    }

    /**
     * Initialize LoudnessEnhancer to boost sound.
     */
    public final void enableLoudness(int audioSessionId) {
        try {
            // The previous enhancer is released before a new one is attached, so at most one is
            // held. Any failure leaves the field null.
            if (audioSessionId <= 0) return; // invalid session
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
            }

            loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
            // The effect control session is opened only after the enhancer was created
            // successfully.
            setAudioEffectSession(true);
        } catch (Exception e) {
            loudnessEnhancer = null;
        }
    }

    /**
     * Releases the previous session before building a new one for the current player, so only one
     * session wraps it. A failed build is swallowed.
     */
    public final void rebindMediaSession() {
        if (epgTask != null) {
            epgTask.release();
        }
        try {
            epgTask = new MediaSession.Builder(this, player).build();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * For sound, lists every track of the audio groups with the current one checked. Otherwise
     * lists the video tracks after an "auto" entry. Each choice goes to a click listener that
     * wraps an ExoPlayerLiveListener. Nothing happens without a player.
     */
    public final void showTrackSelection(boolean isSound) {
        if (player == null) return;

        if (isSound) {
            // create the on-click listener for the chosen track
            ExoPlayerLiveListener listener = new ExoPlayerLiveListener(this);
            Tracks tracks = player.getCurrentTracks();
            ArrayList<Tracks.Group> trackGroups = new ArrayList<>();

            // loop through all available track groups, keeping audio ones
            UnmodifiableListIterator<Tracks.Group> iterator = tracks.getGroups().listIterator(0);
            while (iterator.hasNext()) {
                Tracks.Group group = iterator.next();
                // Keeps only audio groups (type 1); the later indices count within this filtered
                // list.
                if (group.getType() == 1) {
                    trackGroups.add(group);
                }
            }

            if (trackGroups.isEmpty()) {
                Toast.makeText(this, "No audio tracks available", Toast.LENGTH_SHORT).show();
                return;
            }

            // build the track selection dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Audio Track");

            // create track list
            ArrayList<String> trackLabels = new ArrayList<>();
            ArrayList<Pair<Integer, Integer>> trackIndices = new ArrayList<>();
            // Stays -1 when no audio track is selected, which leaves no item checked.
            int selectedIndex = -1;
            int currentIndex = 0;

            // add all available audio tracks with quality info
            for (int groupIndex = 0; groupIndex < trackGroups.size(); groupIndex++) {
                Tracks.Group currentGroup = trackGroups.get(groupIndex);

                // parse audio group format information
                for (int trackIndex = 0; trackIndex < currentGroup.length; trackIndex++) {
                    Format format = currentGroup.getTrackFormat(trackIndex);
                    String trackName;

                    // create descriptive audio track name with quality information
                    if (format != null) {
                        String label = format.label;
                        String language = format.language;
                        int channelCount = format.channelCount;
                        int sampleRate = format.sampleRate;

                        StringBuilder nameBuilder = new StringBuilder();

                        // append label or language
                        if (label != null) {
                            nameBuilder.append(label);
                        } else if (language != null) {
                            try {
                                String displayLang = new Locale.Builder()
                                        .setLanguage(language.trim())
                                        .build()
                                        .getDisplayLanguage();
                                if (!displayLang.isEmpty()) {
                                    nameBuilder.append(displayLang);
                                }
                            } catch (IllegalArgumentException ignored) {
                                // malformed tag, just render it as-is
                                nameBuilder.append(language);
                            }
                        }

                        // append channel count
                        if (channelCount != -1) {
                            nameBuilder.append(" (").append(channelCount).append("ch)");
                        }

                        // append sample rate
                        if (sampleRate != -1) {
                            // Integer division drops the remainder: 48000 shows as "48kHz" and
                            // 44100 as "44kHz".
                            nameBuilder.append(" ").append(sampleRate / 1000).append("kHz");
                        }

                        // if no info available, use fallback
                        trackName = AppUtils.selectNonEmpty(getString(R.string.track_unknown), nameBuilder);
                    } else {
                        trackName = getString(R.string.track_unknown);
                    }

                    trackLabels.add(trackName);
                    // groupIndex counts within the filtered audio list, not within
                    // tracks.getGroups().
                    trackIndices.add(new Pair<>(groupIndex, trackIndex));

                    // check if currently selected
                    if (currentGroup.isTrackSelected(trackIndex)) {
                        // If more than one track is selected, the last one found is checked.
                        selectedIndex = currentIndex;
                    }
                    currentIndex++;
                }
            }

            // single choice items with current selection
            builder.setSingleChoiceItems(trackLabels.toArray(new String[0]), selectedIndex, new TrackOverrideClickListener(trackIndices, listener));

            // add negative button
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        } else {
            ExoPlayerLiveListener listener = new ExoPlayerLiveListener(this);
            Tracks tracks = player.getCurrentTracks();

            // collect video track labels, "auto" comes first
            ArrayList<CharSequence> trackLabels = new ArrayList<>();
            // "auto" sits at position 0, so every video track row is one past its running count.
            trackLabels.add(getString(R.string.track_auto));
            UnmodifiableListIterator<Tracks.Group> iterator = tracks.getGroups().listIterator(0);
            int selectedIndex = 0;
            int trackCount = 0;
            while (iterator.hasNext()) {
                Tracks.Group group = iterator.next();
                // Groups that are not video (type 2) are skipped.
                if (group.getType() != 2) {
                    continue;
                }
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    Format format = group.getTrackFormat(trackIndex);
                    String trackName;
                    if (format == null) {
                        trackName = getString(R.string.track_unknown_quality);
                    } else {
                        int bitrate = format.bitrate;
                        float frameRate = format.frameRate;
                        StringBuilder nameBuilder = new StringBuilder();
                        int height = format.height;
                        if (height != -1) {
                            nameBuilder.append(height).append("p");
                        }
                        if (frameRate != -1.0F) {
                            // The frame rate is truncated, so 29.97 shows as 29fps.
                            nameBuilder.append(" @ ").append((int) frameRate).append("fps");
                        }
                        if (bitrate != -1) {
                            // Locale.US keeps a dot as decimal separator: 2500000 bits per second
                            // shows as "2.50 Mbps".
                            nameBuilder.append(" - ").append(String.format(Locale.US, "%.2f Mbps", bitrate / 1000000F));
                        }
                        trackName = AppUtils.selectNonEmpty(getString(R.string.track_unknown_quality), nameBuilder);
                    }
                    trackLabels.add(trackName);
                    if (group.isTrackSelected(trackIndex)) {
                        // The +1 skips the "auto" row; with nothing selected, "auto" stays
                        // checked.
                        selectedIndex = trackCount + 1;
                    }
                    trackCount++;
                }
            }
            Pair<List<CharSequence>, Integer> pair = new Pair<>(trackLabels, selectedIndex);

            // show dialog on screen
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.select_video_track));
            builder.setSingleChoiceItems(pair.first.toArray(new CharSequence[0]), pair.second, new DialogClickListener(2, listener));
            builder.setNegativeButton(android.R.string.cancel, null).create().show();
        }
    }

    /**
     * Does nothing once the activity is finishing. Each flag shows or removes its button, and the
     * caption icon is set only when captions are shown.
     */
    public final void setControlIcons(boolean subTitleIcon, boolean videoIcon, boolean audioIcon) {

        if (isFinishing()) return;

        // setup captions
        if (subTitleIcon) {
            subtitleButton.setImageResource(R.drawable.ic_closed_captioning);
        }

        subtitleButton.setVisibility(subTitleIcon ? View.VISIBLE : View.GONE);
        videoTracksButton.setVisibility(videoIcon ? View.VISIBLE : View.GONE);
        audioTracksButton.setVisibility(audioIcon ? View.VISIBLE : View.GONE);
    }

    public final void refreshChannelInfo() {
        ArrayList<LiveStream> channels = AppSettings.recentChannelIds;
        // Does nothing for an empty list or an index outside it, so callers may call it before the
        // list is loaded.
        if (channels.isEmpty() || AppSettings.lastPageIndex < 0 || AppSettings.lastPageIndex >= channels.size())
            return;

        findViewById(R.id.ll_channels_list).setOnClickListener(new PlayerLiveClickListener(this, 4));

        titleText.setText(channels.get(AppSettings.lastPageIndex).name);

        // The favourite icon reflects the stored state only for the "one_ui" and "stream" login
        // types.
        if (config.getLoginType().equals("one_ui") || config.getLoginType().equals("stream")) {
            favButton.setImageResource(appHelper.isFavorite("fav_live", channels.get(AppSettings.lastPageIndex).streamId) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        }
    }

    /**
     * A missing player is skipped and any exception from the player is ignored.
     */
    public final void setPlayWhenReady(boolean ready) {
        try {
            if (player == null) return;
            player.setPlayWhenReady(ready);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Plays the channel at AppSettings.lastPageIndex. It returns early without channels, network,
     * player or a valid index. It saves the EPG stream id, may queue an EPG request, records the
     * URL in sessionState, and then hands off to P2P or to playUrl.
     */
    public final void playCurrentChannel() {
        if (checkChannelsAvailable()) {
            return;
        }
        if (player == null) {
            return;
        }

        ArrayList<LiveStream> recentChannels = AppSettings.recentChannelIds;
        if (recentChannels.isEmpty()) {
            return;
        }

        if (AppSettings.lastPageIndex < 0 || AppSettings.lastPageIndex >= recentChannels.size()) {
            return;
        }

        refreshChannelInfo();

        // The channel's stream id is saved for EPG lookups before playback starts.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) config.editor;
        editor.putString("epg_stream_id", recentChannels.get(AppSettings.lastPageIndex).streamId);
        editor.apply();

        // A visible reset button means showError stopped playback after five failures; choosing a
        // channel swaps it back for the navigation buttons.
        if (resetButton.getVisibility() == View.VISIBLE) {
            resetButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }

        SharedPreferences preferences = (SharedPreferences) config.prefs;
        // Format 1 selects ".ts"; any other value, including the default 2, selects ".m3u8".
        String streamExtension = preferences.getInt("live_format", 2) == 1 ? ".ts" : ".m3u8";
        String url = PlayerAPI.getLiveURL(preferences.getBoolean("is_xui", true), config.buildUrl(""), config.getUsername(), config.getPassword(), recentChannels.get(AppSettings.lastPageIndex).streamId, streamExtension);

        // The EPG request only goes out on a first attempt or right after a reset (errorCount 0 or
        // 1), so retries 2 to 5 don't fetch it again.
        if ((errorCount == 0 || errorCount == 1) && NetworkUtils.isConnected(this)) {
            new ApiTask(this, new DownloadListener(12, this), AppUtils.buildActionFormWithExtra("get_short_epg", "stream_id", recentChannels.get(AppSettings.lastPageIndex).streamId, config.getUsername(), config.getPassword())).execute();
        }

        // A null URL returns after the EPG request was queued, without touching playback.
        if (url == null) {
            return;
        }

        // The source is recorded before branching, so the tracker has it on both the P2P path and
        // the direct path.
        sessionState.setSource(url);

        if (player != null && streamSwitcher.shouldUseP2P(this, url)) {
            streamSwitcher.startP2P(this, player, url, new ExoPlayerLiveListener(this));
            return;
        }

        // On the direct path, whatever the P2P loader holds is released first.
        streamSwitcher.releaseLoader();
        playUrl(url);
    }

    /**
     * Wraps the URL in a MediaSource chosen by content type, prepares and starts the player,
     * enables the loudness enhancer, then updates the buttons, P2P stats and the recent list. It
     * does nothing without a player.
     */
    public final void playUrl(String url) {

        if (player == null) {
            return;
        }

        Uri uri = Uri.parse(url);

        MediaSource mediaSource;

        // A local P2P manifest is always treated as HLS with an explicit MIME type, since its URL
        // may not reveal the type.
        if (P2PController.isLocalManifestUrl(uri.toString())) {
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            mediaSource = hlsFactory.createMediaSource(new MediaItem.Builder().setUri(uri)
                    .setMimeType("application/x-mpegURL").build());
        } else {
            int type = Util.inferContentType(uri);
            MediaItem mediaItem = MediaItem.fromUri(uri);
            if (type == 0) {
                // DASH
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), buildDataSourceFactory(false));
                mediaSource = dashFactory.createMediaSource(mediaItem);
            } else if (type == 1) {
                // SmoothStreaming
                DefaultSsChunkSource.Factory ssChunkFactory = new DefaultSsChunkSource.Factory(dataSourceFactory);
                SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(ssChunkFactory, buildDataSourceFactory(false));
                mediaSource = ssFactory.createMediaSource(mediaItem);
            } else if (type == 2) {
                // HLS
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            } else if (type == 3) {
                // RTSP
                mediaSource = new RtspMediaSource.Factory().createMediaSource(mediaItem);
            } else if (type == 4) {
                // progressive stream with the player's extractors
                DefaultExtractorsFactory extractors = PlayerFactory.createExtractorFactory();
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors).createMediaSource(mediaItem);
            } else {
                // progressive stream with default extractors
                DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors).createMediaSource(mediaItem);
            }
        }

        // The source is set before the enhancer is attached to the audio session, and prepare
        // comes before play.
        player.setMediaSource(mediaSource);
        // boost loudness on the player's audio session
        enableLoudness(player.getAudioSessionId());
        player.prepare();
        player.setPlayWhenReady(true);

        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setVisibility(View.VISIBLE);

        int lastChannelPosition = AppSettings.lastPageIndex;
        ArrayList<LiveStream> channels = AppSettings.recentChannelIds;
        int maxChannelPosition = channels.size() - 1;
        // With 10 channels and paging off, index 0 hides previous, and index 9 hides next. While
        // paging can still load more, next stays visible at the end.
        previousButton.setVisibility(lastChannelPosition > 0 ? View.VISIBLE : View.INVISIBLE);
        boolean atEnd = lastChannelPosition >= maxChannelPosition && (!pagingEnabled || lastPage);
        nextButton.setVisibility(atEnd ? View.INVISIBLE : View.VISIBLE);

        // When P2P is enabled, stats updates restart from a single posted task.
        if (P2pSettings.isEnabled(this)) {
            uiHandler.removeCallbacks(updateTask);
            uiHandler.post(updateTask);
        }

        // add channel to recent list
        if (config.getLoginType().equals("one_ui") || config.getLoginType().equals("stream")) {
            try {
                LiveStream channel = channels.get(AppSettings.lastPageIndex);
                int limit = ((SharedPreferences) config.prefs).getInt("live_limit", 20);
                appHelper.addToFav("recent_live", channel, limit);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Returns true, after a toast, when playback must not go on because the channel list is empty
     * or there is no network; callers return on true.
     */
    public final boolean checkChannelsAvailable() {
        if (AppSettings.recentChannelIds.isEmpty()) {
            Toasty.makeText(this, true, getString(R.string.err_no_data_found), Toast.LENGTH_SHORT);
            return true;
        }
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * Opening needs a player that is playing and has a video format; otherwise it shows a wait
     * toast. While open, the controller is off and the view is padded by 100 px. Closing restores
     * the controller and removes the padding.
     */
    public final void setInfoPanel(boolean show) {
        if (show) {

            if (player == null) {
                return;
            }
            boolean isPlaying = player.isPlaying();
            ExoPlayer exoPlayer = player;
            boolean isTracksAvailable = exoPlayer.getVideoFormat() != null;

            if (!(isPlaying && isTracksAvailable)) {
                Toasty.makeText(this, true, getString(R.string.please_wait_a_minute), Toast.LENGTH_SHORT);
                return;
            }

            playerView.setUseController(false); // Disable controller
            playerView.setControllerAutoShow(false);
            playerView.hideController();

            // The padding shrinks the video so the side panel fits around it; closing sets it back
            // to 0.
            playerView.setPadding(100, 100, 100, 100);

            infoShown = true;
            findViewById(R.id.ll_media).setVisibility(View.VISIBLE);

            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new PlayerLiveClickListener(this, 20));
            findViewById(R.id.back_player_info).setOnClickListener(new PlayerLiveClickListener(this, 0));
            if (isTvBox) {
                findViewById(R.id.back_player_info).requestFocus();
            }

            // Video and audio details are read from the player once, at opening; they are not
            // refreshed while the panel stays open.
            String formattedInfo = AppUtils.getVideoInfo(player, true);

            TextView txtInfo = findViewById(R.id.text_info_video);
            txtInfo.setText(formattedInfo);

            String audioInfo = AppUtils.getAudioInfo(player);
            TextView txtAudioInfo = findViewById(R.id.text_info_audio);
            txtAudioInfo.setText(audioInfo);

        } else {

            playerView.setUseController(true); // Re-enable controller
            playerView.setControllerAutoShow(true);
            playerView.showController();

            playerView.setPadding(0, 0, 0, 0);

            infoShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.ll_media).setVisibility(View.GONE);
        }
    }

    // for channel list shown
    public final void setChannelList(boolean show) {
        // Opening turns the controller off, pads the view, and binds a fresh adapter over
        // AppSettings.recentChannelIds with one scroll listener that can page in more channels.
        // Closing restores the controller and padding and hides the list.
        if (show) {

            playerView.setUseController(false); // Disable controller
            playerView.setControllerAutoShow(false);
            playerView.hideController();

            playerView.setPadding(100, 100, 100, 100);

            listShown = true;
            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new PlayerLiveClickListener(this, 19));

            RecyclerView recyclerView = findViewById(R.id.rv_dialog);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            MultiTypeAdapter bindAdapter = new MultiTypeAdapter(this, AppSettings.recentChannelIds, new ExoPlayerLiveListener(this));
            recyclerView.setAdapter(bindAdapter);

            // drop previously added scroll listeners
            // Listeners from earlier openings are cleared so each opening leaves exactly one
            // LiveScrollListener. A new adapter is built every time.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new LiveScrollListener(this, layoutManager, bindAdapter));

            // The list scrolls to the playing channel and marks it as selected before redrawing.
            recyclerView.scrollToPosition(AppSettings.lastPageIndex);
            bindAdapter.selectedPosition = AppSettings.lastPageIndex;
            bindAdapter.notifyDataSetChanged();
            channelAdapter = bindAdapter;

            recyclerView.setVisibility(View.VISIBLE);
            if (isTvBox) {
                recyclerView.requestFocus(); // Focus on RecyclerView when opened on TV
            }

        } else {

            playerView.setUseController(true); // Re-enable controller
            playerView.setControllerAutoShow(true);
            playerView.showController();

            playerView.setPadding(0, 0, 0, 0);

            listShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.rv_dialog).setVisibility(View.GONE);
        }
    }

    /**
     * Clears any running animation and shows the overlay content at full size and opacity. The
     * content is hidden again 3000 ms later, and every call restarts that delay.
     */
    public final void showLockOverlay() {
        if (lockOverlay == null || lockOverlayContent == null) return;

        lockOverlayContent.animate().cancel();
        lockOverlayContent.setAlpha(1f);
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setVisibility(View.VISIBLE);
        if (unlockButton != null) {
            unlockButton.requestFocus(); // Set focus to unlock button
        }
        lockOverlay.removeCallbacks(hideControlsTask);
        lockOverlay.postDelayed(hideControlsTask, 3000);
    }

    /**
     * Resets scale, makes the content transparent and invisible, and cancels the pending hide.
     */
    public final void hideLockOverlay() {
        // hide overlay content
        if (lockOverlay != null && lockOverlayContent != null) {
            lockOverlay.removeCallbacks(hideControlsTask);
            lockOverlayContent.animate().cancel();
            lockOverlayContent.setScaleX(1f);
            lockOverlayContent.setScaleY(1f);
            lockOverlayContent.setAlpha(0f);
            lockOverlayContent.setVisibility(View.INVISIBLE);

            if (unlockButton != null) {
                unlockButton.clearFocus();
            }
        }
    }

    /**
     * Stores the lock state and updates the button icon, overlay, controller and overlay content
     * to match. The controller never auto shows here; it is shown only when unlocking with
     * shouldReveal true.
     */
    public final void setLocked(boolean lockEnabled, boolean shouldReveal) {
        locked = lockEnabled;

        // Update lock button icon and state.
        if (lockButton != null) {
            lockButton.setImageResource(lockEnabled ? R.drawable.ic_lock : R.drawable.ic_unlock);
            lockButton.setContentDescription(getString(lockEnabled ? R.string.unlock : R.string.lock_player));
        }

        // Show or hide the lock overlay.
        if (lockOverlay != null) {
            if (lockEnabled) {
                lockOverlay.setVisibility(View.VISIBLE);
            } else {
                lockOverlay.setVisibility(View.GONE);
                lockOverlay.removeCallbacks(hideControlsTask);
            }
        }

        // Enable or disable the player controller.
        if (playerView != null) {
            playerView.setUseController(!lockEnabled);
            // Auto show is off in both states, so unlocking without shouldReveal leaves the
            // controller hidden.
            playerView.setControllerAutoShow(false);
            if (lockEnabled) {
                playerView.hideController();
            } else if (shouldReveal) {
                playerView.showController();
            }
        }

        if (lockEnabled) {
            showLockOverlay();
        } else {
            hideLockOverlay();
        }
    }

    /**
     * Each error clears pending retries first. Starting from 0, errors one to five raise the count
     * to 1..5, and each posts a retry after 600 ms; from the third on, the P2P path is demoted if
     * it is failing. The sixth error finds the count at 5, stops the player, shows the reset
     * button and sets the count back to 1.
     */
    public static void showError(ExoPlayerLiveActivity activity, String message) {
        if (activity.isFinishing()) return;
        activity.errorHandler.removeCallbacksAndMessages(null);
        // Nothing happens once the activity is finishing, so no retry is queued during teardown.
        if (activity.errorCount >= 5) {
            activity.errorCount = 1;
            activity.player.stop();
            activity.resetButton.setVisibility(View.VISIBLE);
            if (activity.previousButton.getVisibility() == View.VISIBLE) {
                activity.previousButton.setVisibility(View.INVISIBLE);
            }
            if (activity.nextButton.getVisibility() == View.VISIBLE) {
                activity.nextButton.setVisibility(View.INVISIBLE);
            }

            activity.playButton.setImageResource(R.drawable.ic_play);
            activity.playButton.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Failed : ".concat(message), Toast.LENGTH_SHORT).show();
        } else {
            activity.errorCount++;
            if (activity.errorCount >= 3) {
                activity.streamSwitcher.demoteIfFailing();
            }
            Toast.makeText(activity, "Playback error - " + activity.errorCount + "/5 ", Toast.LENGTH_SHORT).show();

            // The retry is a LivePlayerRunnable with code 1, posted on errorHandler so the next
            // error or onDestroy can cancel it.
            activity.errorHandler.postDelayed(new LivePlayerRunnable(activity, 1), 600L);
        }
    }

    /**
     * The pending hide is cancelled first so the controls stay up while adjusting, then scheduled
     * again for 800 ms. At the maximum, a further increase goes to boostVolume with the enhancer
     * instead of the system volume. longPress is dropped when no enhancer exists.
     */
    public final void adjustVolume(boolean increase, boolean longPress) {
        // disable hide controls
        playerView.removeCallbacks(playerView.hideRunnable);

        // extract current volume
        int oldVol = VolumeHelper.getVolume(this, false, audioManager);
        boolean volumeShown = true;
        int maxVol = VolumeHelper.getVolume(this, true, audioManager);
        // At system volume 0 the volume icon is shown in its off state.
        if (oldVol == 0) {
            volumeShown = false;
        }

        // Without an enhancer there is nothing to boost, so the long-press flag is dropped.
        if (loudnessEnhancer == null) {
            longPress = false;
        }

        // Only an increase at the system maximum goes to the enhancer; a decrease, or any change
        // below the maximum, changes the system volume.
        if (oldVol == maxVol && increase) {
            VolumeHelper.boostVolume(playerView, loudnessEnhancer, increase, longPress, maxVol);
        } else {
            VolumeHelper.changeVolume(this, audioManager, playerView, loudnessEnhancer, increase, oldVol);
        }

        // Display volume icon
        playerView.setIconVolume(volumeShown);
        playerView.setHighlight(false);

        playerView.postDelayed(playerView.hideRunnable, 800L);
    }
}
