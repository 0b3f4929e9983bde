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
import android.support.v4.media.session.x_2;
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

import androidx.fragment.app.r0_2;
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

import c.s_2;

import app.media.q_2;
import app.media.v0_2;
import app.media.w_2;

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
import app.welmetro.callbacks.PipCompat;
import app.welmetro.callbacks.PlayerLiveClickListener;
import app.welmetro.callbacks.ExoPlayerLiveListener;
import app.welmetro.callbacks.LivePlayerRunnable;
import app.welmetro.callbacks.StreamStallRunnable;
import app.welmetro.callbacks.P2pStatsUpdater;
import app.welmetro.callbacks.LiveScrollListener;
import app.welmetro.callbacks.DialogClickListener;
import app.welmetro.callbacks.PageLoadCallback;
import app.welmetro.callbacks.AppOpsCompat;

import l1.a0_2;
import l1.b0_2;
import l1.c0_2;
import l1.d0;
import l1.e0_2;
import l1.i0_2;
import l1.p1_2;
import l1.q1_2;
import l1.r;
import l1.y_2;

import volume.VolumeController;

import m6.u1_2;

import app.adapter.MultiTypeAdapter;

import config.AppSettings;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.PreferenceHelper;
import lantevik.welmetro.utils.player.CustomPlayerView;

import o2.f_2;

import app.tasks.CategoryTask;
import app.tasks.StreamListTask;
import app.tasks.ApiTask;

import q1.n_2;
import q1.p_2;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import app.p2p.P2PController;

import app.player.controls.ArchiveUrlTracker;
import app.player.controls.SelectionHolder;
import app.player.controls.TrackOverrideClickListener;
import app.player.controls.TrackerTransferListener;

import app.session.AppStore;

import items.LiveStream;

import factory.PlayerFactory;

import listeners.DownloadListener;

import v3.P2pSettings;

import v4.PlayerRetainer;

/**
 * Full-screen live TV player. It either builds its own player or adopts one retained by an earlier
 * instance through PlayerRetainer. Channels come from AppSettings.recentChannelIds at
 * AppSettings.lastPageIndex, optionally extended page by page.
 */
public class ExoPlayerLiveActivity extends ActivityHost {

    /**
     * One manager for the whole process. ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain
     * matches the responding host.
     */
    public static final CookieManager sharedCookieManager = new CookieManager();

    public CustomPlayerView playerView;
    public ExoPlayer player;

    public f_2 bandwidthMeter;
    public n_2 dataSourceFactory;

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

    public CountDownTimer hideTimer;
    public long liveRefreshMillis;
    public boolean controllerShown;
    public boolean ignoreToggle;

    public View lockOverlay;
    public View lockOverlayContent;
    // Lock button for Android; using a lock or unlock icon depending on the state.
    public ImageView lockButton;
    public ImageView unlockButton;

    public MultiTypeAdapter channelAdapter;

    public PreferenceHelper settings;
    public DatabaseHelper appHelper;
    public AppStore config;

    public TextView clockText;
    public PlayerEventHandler playerListener;
    public TextView resolutionText;

    public w_2 epgTask;

    public LoudnessEnhancer loudnessEnhancer;

    public BatteryReceiver batteryReceiver;

    /** Audio manager from Android for player audio */
    public AudioManager audioManager;

    public boolean isTvBox;
    public int defaultMode = 1;

    public final ArchiveUrlTracker sessionState = new ArchiveUrlTracker();

    public P2PController streamSwitcher = new P2PController();

    public boolean restoredSession = false;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler delayedHandler = new Handler(Looper.getMainLooper());
    /**
     * Runnables are kept in fields because removeCallbacks only cancels the exact instance that
     * was posted; onPause and onDestroy rely on that.
     */
    public final LivePlayerRunnable dismissTask = new LivePlayerRunnable(this, 5);

    public final Handler errorHandler = new Handler(Looper.getMainLooper());
    public final StreamStallRunnable retryTask = new StreamStallRunnable(this, 0);

    public final P2pStatsUpdater updateTask = new P2pStatsUpdater(this);

    /**
     * Consecutive playback errors, read by showError and playCurrentChannel.
     */
    public int errorCount = 0;

    public boolean locked = false;
    public final LivePlayerRunnable hideControlsTask = new LivePlayerRunnable(this, 6);

    public boolean inPipMode = false;

    public boolean infoShown = false;

    public boolean listShown = false;

    public final Handler startHandler = new Handler(Looper.getMainLooper());
    public final StreamStallRunnable startTask = new StreamStallRunnable(this, 1);

    public boolean pagingEnabled = false;
    public String pageType = "online";
    public String categoryId = "";
    public int pageNumber = 0;
    public int totalPages = 1;
    public boolean pageLoading = false;
    public boolean lastPage = false;
    public int totalItems = 0;

    static {
        sharedCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        s_2.a(this);
        ActivityTracker.setupDisplay(this);
        ActivityTracker.setupInsets(this);
        ActivityTracker.setupSystemBars(this);
        ActivityTracker.setupScreenOn(this);

        if (Build.VERSION.SDK_INT >= 35) x_2.B(getWindow());

        isTvBox = DeviceUtils.isTvBox(this);

        // Long arithmetic keeps large minute values from overflowing int; 30 minutes give
        // 1,800,000 ms.
        liveRefreshMillis = AppSettings.cacheTimeoutMinutes * 60000L;

        settings = new PreferenceHelper((Context) this);
        config = new AppStore(this, 27);
        appHelper = new DatabaseHelper(this);

        Intent intent = getIntent();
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
            // Paging stays on only for the first page (isPage 0) of a non-empty category.
            // loadPageCount runs while pagingEnabled is still true, because it returns early
            // otherwise.
            if (pageNumber != 0 || categoryId.isEmpty()) {
                pagingEnabled = false;
            } else {
                loadPageCount();
                int playlistSize = AppSettings.recentChannelIds.size();
                // With a known total the list may already hold everything, e.g. 37 of 37 channels,
                // and then no further page is requested.
                if (totalItems > 0 && playlistSize >= totalItems) {
                    lastPage = true;
                }
                // Page to request next, at 20 per page: 20 channels give 2, 45 give 3, none give
                // 1. loadMorePages passes it to the list tasks.
                totalPages = Math.max(1, (playlistSize / 20) + 1);
            }
        }

        titleText = findViewById(R.id.tv_player_title);
        resolutionText = findViewById(R.id.tv_live_resolution);
        clockText = findViewById(R.id.tv_live_clock);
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
        Map<Integer, Long> durations = new HashMap<>(8);
        // Initial bitrate estimate: 1 Mbps
        durations.put(0, 1 * 1000 * 1000L);
        // timeUnset equals Long.MIN_VALUE + 1.
        durations.put(2, timeUnset);
        durations.put(3, timeUnset);
        durations.put(4, timeUnset);
        durations.put(5, timeUnset);
        durations.put(10, timeUnset);
        durations.put(9, timeUnset);
        durations.put(7, timeUnset);

        // This must be built before buildDataSourceFactory(true), which attaches this meter; if it
        // were built later, the factory would get null.
        bandwidthMeter = new f_2(
                getApplicationContext(),
                durations
        );

        // Setup the data source with bitrate estimation
        dataSourceFactory = buildDataSourceFactory(true);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // buildDataSourceFactory, called just above, replaced the default handler with its own
        // manager; this puts sharedCookieManager back as the default.
        if (CookieHandler.getDefault() != sharedCookieManager) CookieHandler.setDefault(sharedCookieManager);

        // hides player unwanted controls
        setControlIcons(false, false, false);

        // The retained snapshot is read and the static cleared at once, so only one new instance
        // adopts it. It is the object onPause builds from the player, the switcher and the session
        // tracker.
        n_2 snapshot = PlayerRetainer.retained;
        PlayerRetainer.retained = null;
        if (snapshot != null) {
            // Adopt the retained player instead of building a new one.
            restoredSession = true;
            // The switcher created with the field is released before the retained one replaces it.
            streamSwitcher.release();
            streamSwitcher = (P2PController) snapshot.r_2;
            player = (ExoPlayer) snapshot.q;
            ArchiveUrlTracker retainedState = (ArchiveUrlTracker) snapshot.s;
            if (retainedState != null) {
                // The pending flag and current URL move into this instance's tracker;
                // getAndSet(null) and pending = false leave the retained tracker empty.
                sessionState.pending = retainedState.pending;
                sessionState.currentUrl.set((String) retainedState.currentUrl.getAndSet(null));
                retainedState.pending = false;
            }

            playerView = findViewById(R.id.nSoftsPlayerView);
            playerView.setPlayer(player);
            playerView.setUseController(true);
            playerView.requestFocus();
            playerView.setControllerHideOnTouch(false);
            playerView.setControllerAutoShow(false);
            playerView.d();
            playerView.setBrightnessControl(new SelectionHolder(this));

            ((u1.w_2) player).p1(!isTvBox);
            rebindMediaSession();
            // The listener is added again because onPause removed it before the handoff.
            playerListener = new PlayerEventHandler(1, this);
            ((u1.w_2) player).n.a(playerListener);
            ((u1.w_2) player).W(true);
        } else {
            s2.n_2 extractorsFactory = PlayerFactory.createExtractors();
            u1.j_2 renderersFactory = PlayerFactory.createRenderers(this,
                    ((SharedPreferences) config.sharedPreferences).getBoolean("hardware_decoding", true));
            n2.q_2 trackSelector = PlayerFactory.createTrackSelector(this);

            u1.f_2 loadControlBuilder = new u1.f_2();
            loadControlBuilder.b();
            u1.h_2 loadControl = loadControlBuilder.a();

            k2.r mediaSourceFactory = new k2.r(dataSourceFactory, extractorsFactory);

            // Create the ExoPlayer instance
            u1.n_2 playerBuilder = new u1.n_2(this, renderersFactory);
            playerBuilder.d(trackSelector);
            playerBuilder.b(loadControl);
            playerBuilder.c(mediaSourceFactory);
            player = playerBuilder.a();

            // Handle audio focus for the player
            l1.e_2 audioAttributes = new l1.e_2(3, 0, 1, 1, 0, false, true);
            ((u1.w_2) player).l0(audioAttributes, true);
            ((u1.w_2) player).p1(!isTvBox);
            rebindMediaSession();

            playerView = findViewById(R.id.nSoftsPlayerView);
            playerView.setPlayer(player);
            playerView.setUseController(true);
            playerView.requestFocus();
            playerView.setControllerHideOnTouch(false);
            playerView.setControllerAutoShow(false);
            playerView.d();
            playerView.setBrightnessControl(new SelectionHolder(this));
            playerView.setControllerVisibilityListener(new ExoPlayerLiveListener(this));
            PlayerFactory.attachControls(this, playerView);

            playerListener = new PlayerEventHandler(1, this);
            ((u1.w_2) player).n.a(playerListener);
        }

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
            // Battery updates are registered only off TV; onDestroy unregisters the receiver and
            // nulls it.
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
        if (isPipSupported()) {
            pipButton.setVisibility(View.VISIBLE);
            pipButton.setOnClickListener(new PlayerLiveClickListener(this, 15));
        } else {
            pipButton.setVisibility(View.GONE);
        }

        // Close button handling based on device type.
        ImageView closeButton = findViewById(R.id.exo_controller_close);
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
        // Lock views may be missing from the layout, hence the null checks, and on TV locking is
        // not offered.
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

            // Sets the unlocked icon and overlay state without revealing the controller.
            setLocked(false, false);
        }

        if (restoredSession) {
            runOnUiThread(new LivePlayerRunnable(this, 0));
        } else {
            runOnUiThread(new LivePlayerRunnable(this, 3));
        }

        if (isTvBox) {
            // hide back button
            findViewById(R.id.iv_back_player).setVisibility(View.GONE);
            h.u_2.l();
        }

        r0_2 callback = new r0_2(this, 3);
        getOnBackPressedDispatcher().a(callback, this);
    }

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_player_live;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Removing before posting means repeated onStart calls never leave two startTask posts;
        // onStop removes it again.
        startHandler.removeCallbacks(startTask);
        startHandler.post(startTask);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only an instance that itself adopted a retained player hands it on, and only when
        // finishing or changing configuration. The player, switcher and session tracker go into
        // PlayerRetainer.retained, which the next onCreate takes and clears.
        if (restoredSession && player != null && (isFinishing() || isChangingConfigurations())) {
            // Hand the running player off to the next instance instead of releasing it.
            uiHandler.removeCallbacks(updateTask);
            errorHandler.removeCallbacks(retryTask);
            delayedHandler.removeCallbacks(dismissTask);
            setAudioEffectSession(false);
            ((u1.w_2) player).u(playerListener);
            if (playerView != null) playerView.setPlayer(null);
            // player is nulled and the switcher replaced right after the handoff, so onDestroy
            // neither releases the handed-off player nor calls release() on the switcher now held
            // by the retainer. Clearing restoredSession stops a second onPause from storing it
            // again.
            PlayerRetainer.retained = new n_2(player, streamSwitcher, sessionState);
            player = null;
            restoredSession = false;
            streamSwitcher = new P2PController();
        }
        if (Build.VERSION.SDK_INT < 24) {
            setPlayWhenReady(false);
        } else {
            if (PipCompat.isInPipMode(this)) {
                if (player != null && ((u1.w_2) player).j0()) {
                    ((u1.w_2) player).W(false);
                }
            } else {
                setPlayWhenReady(false);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        setPlayWhenReady(false);
        startHandler.removeCallbacks(startTask);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        setPlayWhenReady(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setPlayWhenReady(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (hideTimer != null) hideTimer.cancel();
        uiHandler.removeCallbacks(updateTask);
        errorHandler.removeCallbacks(retryTask);
        delayedHandler.removeCallbacks(dismissTask);
        streamSwitcher.release();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        // setAudioEffectSession reads the audio session from the player, so it runs while player
        // is still set and before release. After a handoff player is null and this whole block is
        // skipped.
        if (player != null) {
            // close audio effect session
            setAudioEffectSession(false);

            // remove player events
            ((u1.w_2) player).u(playerListener);
            // release player and reset
            ((u1.w_2) player).j1();
            player = null;
            sessionState.clear();
        }
        if (epgTask != null) {
            epgTask.a();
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
        super.onUserLeaveHint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Check if player is actually playing and device supports PIP
            if (isPipSupported() && player != null && ((u1.w_2) player).j0()) {
                enterPip();
            }
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPipMode, newConfig);
        inPipMode = isInPipMode;

        if (playerView == null) return;

        if (isInPipMode) {
            // hide player controls in PIP mode
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.d();
        } else {
            // show player controls again
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.i();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no player, whether not built yet or handed off, keys get the default handling.
        if (player == null) {
            return super.onKeyDown(keyCode, event);
        }

        // While locked, back only unlocks and reveals the controller, volume keys still work, and
        // every other key is consumed by the final return true.
        if (locked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setLocked(false, true);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                boolean isVolumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                // The second argument is true only for the first event of a key press and false
                // for auto-repeats.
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

                // Open overlays are closed before back can leave the activity.
                if (infoShown || listShown) {
                    handleBackOverlay();
                    return true;
                }

                // Outside TV, back leaves at once. On TV with player.j0() true, a first back hides
                // a shown controller and the next one leaves.
                if (!DeviceUtils.isTvBox(this)) {
                    finish();
                    return true;
                }

                if (player != null && ((u1.w_2) player).j0()) {
                    if (controllerShown) {
                        playerView.d();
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
                // The channel changes and the key still goes on to the default handling.
                playNext();
                return super.onKeyDown(keyCode, event);
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                playPrevious();
                return super.onKeyDown(keyCode, event);
            }

            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                ((u1.w_2) player).W(true);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                ((u1.w_2) player).W(false);
                return true;
            }

            // for volume controls
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                boolean isVolumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                adjustVolume(isVolumeUp, event.getRepeatCount() == 0);
                return true;
            }

            // Only confirm and select keys reach the toggle; all others get the default handling.
            // With ignoreToggle set, such a key is consumed without toggling.
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_SPACE
                    && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_BUTTON_A
                    && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER && keyCode != KeyEvent.KEYCODE_BUTTON_START) {
                return super.onKeyDown(keyCode, event);
            }

            if (!ignoreToggle) {
                togglePlayPause();
            }
        }

        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerView == null) {
            return super.onKeyUp(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Releasing back or volume down schedules the controller hide after 800 ms, matching
            // adjustVolume.
            playerView.postDelayed(playerView.hideControlsTask, 800L);
        }
        return super.onKeyUp(keyCode, event);
    }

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
        if (((u1.w_2) player).j0()) {
            ((u1.w_2) player).W(false);
        } else {
            ((u1.w_2) player).W(true);
        }
    }

    /**
     * Labels by frame height, largest first: 2160 gives 4K, 1440 2K, 1080 FHD, 720 HD, 576 "576p".
     * A height of 0 or below, no format or no player gives "--". The clock is refreshed as well.
     */
    public final void updateResolutionLabel() {
        if (resolutionText != null) {
            String label;
            if (player != null) {
                u1.w_2 exoPlayer = (u1.w_2) player;
                exoPlayer.A1();
                if (exoPlayer.U != null) {
                    exoPlayer.A1();
                    int height = exoPlayer.U.v;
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
        // "hh:mm a" turns 14:05 into "02:05 PM"; otherwise it shows "14:05". A missing config
        // falls back to 24h.
        String pattern = (config != null && config.is12HourFormat()) ? "hh:mm a" : "HH:mm";
        clockText.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()));
    }

    public final n_2 buildDataSourceFactory(boolean useBandwidthMeter) {
        f_2 transferListener = useBandwidthMeter ? bandwidthMeter : null;
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        // Each call installs a new CookieManager as the process-wide default, so after this runs
        // the default is not sharedCookieManager.
        CookieHandler.setDefault(cookieManager);
        p_2 httpFactory = new p_2();
        httpFactory.s = "Overcast/1.0.0";
        httpFactory.r = transferListener;
        httpFactory.v = true;
        httpFactory.w = true;
        n_2 factory = new n_2(this, httpFactory);
        // Every factory gets its own TrackerTransferListener over the same sessionState, so all of
        // them report into one tracker.
        factory.s = new TrackerTransferListener(sessionState);
        return factory;
    }

    /**
     * Broadcasts the opening or closing of an audio effect control session for the player's audio
     * session. player must not be null. The content type is only sent on open, and broadcast
     * failures are swallowed.
     */
    public final void setAudioEffectSession(boolean open) {
        Intent intent = new Intent(
                open
                        ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION
                        : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION
        );
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, ((u1.w_2) player).X0());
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
     * Checks run in order: device support, the picture-in-picture app op (API 26+, read through
     * AppOpsCompat from API 29), then player readiness. When the op is not allowed, the settings
     * page opens and PiP is not entered. A locked player is unlocked first.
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
            int mode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    ? AppOpsCompat.checkOp(appOpsManager, android.os.Process.myUid(), getPackageName())
                    : appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName());
            hasPiPPermission = (mode == AppOpsManager.MODE_ALLOWED);
        }

        if (!hasPiPPermission) {
            // Open PiP settings page
            Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.fromParts("package", getPackageName(), null));
            // The settings screen may not exist on a device, and starting an unresolved intent
            // would throw.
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

        if (locked) {
            setLocked(false, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            playerView.setControllerAutoShow(false);
            playerView.d();

            // get video format
            u1.w_2 exoPlayer = (u1.w_2) player;
            exoPlayer.A1();
            r format = exoPlayer.U;

            // set surface size to match video for better PIP rendering
            if (format != null) {
                int videoHeight = format.v;
                int videoWidth = format.u;
                View videoSurfaceView = playerView.getVideoSurfaceView();
                if (videoSurfaceView instanceof SurfaceView) {
                    SurfaceView surfaceView = (SurfaceView) videoSurfaceView;
                    // The fixed size is applied only to a SurfaceView with known, positive
                    // dimensions.
                    if (videoWidth > 0 && videoHeight > 0) {
                        surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    }
                }
            }

            // set pip aspect ratio
            Rational maxAspectRatio = new Rational(239, 100); // 2.39:1
            Rational minAspectRatio = new Rational(100, 239); // 1:2.39

            Rational videoAspect = AppUtils.getVideoAspectRatio(format);

            Rational pipAspectRatio;
            // The platform rejects PiP ratios outside 1:2.39 to 2.39:1, so the video ratio is
            // clamped: 32:9 (about 3.56) becomes 239/100, while 16:9 (about 1.78) is kept.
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
     * onComplete runs at once when no load can start (paging off, a load already running, or the
     * last page reached), so callers continue either way. pageLoading blocks a second request
     * while one is out. Playlist pages use CategoryTask; others use StreamListTask with
     * pageNumber.
     */
    public final void loadMorePages(LivePlayerRunnable onComplete) {
        if (!pagingEnabled || pageLoading || lastPage) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }

        pageLoading = true;
        PageLoadCallback callback = new PageLoadCallback(0, this, onComplete);
        if ("playlist".equals(pageType)) {
            new CategoryTask(this, totalPages, categoryId, callback).execute();
        } else {
            new StreamListTask(this, totalPages, categoryId, pageNumber, callback).execute();
        }
    }

    /**
     * Resets totalItems to 0 and counts only for the first page. The playlist type counts all live
     * streams, or only those whose categoryId matches; other types count by category. A count of 0
     * means unknown, and onCreate then never marks the last page from it.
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
                totalItems = dbHelper.getAllLive().size();
            } else {
                int count = 0;
                for (LiveStream stream : (ArrayList<LiveStream>) dbHelper.getAllLive()) {
                    if (categoryId.equals(stream.categoryId)) {
                        count++;
                    }
                }
                totalItems = count;
            }
        } else {
            totalItems = dbHelper.getLiveByCategory(categoryId).size();
        }
    }

    /**
     * Advances within the loaded list. At the end it fetches another page when one may exist and
     * lets the runnable continue after the load; otherwise it wraps to the first channel.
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
            loadMorePages(new LivePlayerRunnable(this, 4));
            return;
        }

        AppSettings.lastPageIndex = 0;
        playCurrentChannel();
    }

    /**
     * Steps back, wrapping from the first channel to the last. checkChannelsAvailable has ruled
     * out an empty list, so size - 1 is at least 0.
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
            // Session ids of zero or below are ignored. An earlier enhancer is released first so
            // only one exists. If construction fails the field stays null, which turns off the
            // long-press path in adjustVolume.
            if (audioSessionId <= 0) return; // invalid session
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
            }

            loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
            setAudioEffectSession(true);
        } catch (Exception e) {
            loudnessEnhancer = null;
        }
    }

    public final void rebindMediaSession() {
        if (epgTask != null) {
            epgTask.a();
        }
        try {
            epgTask = new q_2(this, player).a();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Audio and video use different index schemes. The audio dialog passes (group, track) pairs,
     * where group is the position among audio groups only, not among all of the player's groups.
     * The video dialog uses one flat index over all video tracks, with "auto" at 0.
     */
    public final void showTrackSelection(boolean isSound) {
        if (player == null) return;

        if (isSound) {
            // create the on-click listener for the chosen track
            ExoPlayerLiveListener listener = new ExoPlayerLiveListener(this);
            q1_2 tracks = ((u1.w_2) player).g0();
            ArrayList<p1_2> trackGroups = new ArrayList<>();

            // loop through all available track groups, keeping audio ones
            m6.a_2 iterator = tracks.a.listIterator(0);
            while (iterator.hasNext()) {
                p1_2 group = (p1_2) iterator.next();
                if (group.b.c == 1) {
                    trackGroups.add(group);
                }
            }

            if (trackGroups.isEmpty()) {
                Toast.makeText(this, "No audio tracks available", Toast.LENGTH_SHORT).show();
                return;
            }

            // build the track selection dialog
            h.j_2 builder = new h.j_2(this);
            builder.setTitle("Select Audio Track");

            // create track list
            ArrayList<String> trackLabels = new ArrayList<>();
            ArrayList<Pair<Integer, Integer>> trackIndices = new ArrayList<>();
            // -1 leaves no item preselected when no audio track is flagged as selected; if several
            // are flagged, the last one wins.
            int selectedIndex = -1;
            int currentIndex = 0;

            // add all available audio tracks with quality info
            for (int groupIndex = 0; groupIndex < trackGroups.size(); groupIndex++) {
                p1_2 currentGroup = trackGroups.get(groupIndex);

                // parse audio group format information
                for (int trackIndex = 0; trackIndex < currentGroup.a; trackIndex++) {
                    r format = currentGroup.b.d[trackIndex];
                    String trackName;

                    // create descriptive audio track name with quality information
                    if (format != null) {
                        String label = format.b;
                        String language = format.d;
                        int channelCount = format.F;
                        int sampleRate = format.G;

                        StringBuilder nameBuilder = new StringBuilder();

                        // append label or language
                        if (label != null) {
                            nameBuilder.append(label);
                        } else if (language != null) {
                            // The language tag becomes a display name. A blank result adds
                            // nothing, and a malformed tag is shown as-is.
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
                            // Integer division truncates: 44100 gives "44kHz" and 48000 gives
                            // "48kHz". A full label could read "English (2ch) 48kHz".
                            nameBuilder.append(" ").append(sampleRate / 1000).append("kHz");
                        }

                        // if no info available, use fallback
                        trackName = AppUtils.selectNonEmpty(getString(R.string.track_unknown), nameBuilder);
                    } else {
                        trackName = getString(R.string.track_unknown);
                    }

                    trackLabels.add(trackName);
                    trackIndices.add(new Pair<>(groupIndex, trackIndex));

                    // check if currently selected
                    if (currentGroup.e[trackIndex]) {
                        selectedIndex = currentIndex;
                    }
                    currentIndex++;
                }
            }

            // single choice items with current selection
            h.f_2 params = builder.a;
            params.m = trackLabels.toArray(new String[0]);
            params.o = new TrackOverrideClickListener(trackIndices, listener);
            params.t = selectedIndex;
            params.s = true;

            // add negative button
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        } else {
            ExoPlayerLiveListener listener = new ExoPlayerLiveListener(this);
            q1_2 tracks = ((u1.w_2) player).g0();

            // collect video track labels, "auto" comes first
            ArrayList<CharSequence> trackLabels = new ArrayList<>();
            trackLabels.add(getString(R.string.track_auto));
            m6.a_2 iterator = tracks.a.listIterator(0);
            // Stays 0 (auto) when no video track is flagged as selected; track k of the flat list
            // sits at k + 1.
            int selectedIndex = 0;
            int trackCount = 0;
            while (iterator.hasNext()) {
                p1_2 group = (p1_2) iterator.next();
                if (group.b.c != 2) {
                    continue;
                }
                for (int trackIndex = 0; trackIndex < group.a; trackIndex++) {
                    r format = group.b.d[trackIndex];
                    String trackName;
                    if (format == null) {
                        trackName = getString(R.string.track_unknown_quality);
                    } else {
                        int bitrate = format.j;
                        float frameRate = format.y;
                        StringBuilder nameBuilder = new StringBuilder();
                        int height = format.v;
                        if (height != -1) {
                            nameBuilder.append(height).append("p");
                        }
                        if (frameRate != -1.0F) {
                            // The frame rate is truncated: 29.97 gives "29fps".
                            nameBuilder.append(" @ ").append((int) frameRate).append("fps");
                        }
                        if (bitrate != -1) {
                            // Locale.US keeps the decimal point: 4,500,000 gives "4.50 Mbps".
                            nameBuilder.append(" - ").append(String.format(Locale.US, "%.2f Mbps", bitrate / 1000000F));
                        }
                        trackName = AppUtils.selectNonEmpty(getString(R.string.track_unknown_quality), nameBuilder);
                    }
                    trackLabels.add(trackName);
                    if (group.e[trackIndex]) {
                        selectedIndex = trackCount + 1;
                    }
                    trackCount++;
                }
            }
            Pair<List<CharSequence>, Integer> pair = new Pair<>(trackLabels, selectedIndex);

            // show dialog on screen
            h.j_2 builder = new h.j_2(this).setTitle(getString(R.string.select_video_track));
            h.f_2 params = builder.a;
            params.m = pair.first.toArray(new CharSequence[0]);
            params.o = new DialogClickListener(2, listener);
            params.t = pair.second;
            params.s = true;
            builder.setNegativeButton(android.R.string.cancel, null).create().show();
        }
    }

    public final void setControlIcons(boolean subTitleIcon, boolean videoIcon, boolean audioIcon) {

        // Skipped while finishing; otherwise the three buttons are expected to exist.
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
        // Does nothing when the saved index lies outside the list.
        if (channels.isEmpty() || AppSettings.lastPageIndex < 0 || AppSettings.lastPageIndex >= channels.size())
            return;

        findViewById(R.id.ll_channels_list).setOnClickListener(new PlayerLiveClickListener(this, 4));

        titleText.setText(channels.get(AppSettings.lastPageIndex).name);

        // The favourite icon is only updated for one_ui and stream logins.
        if (config.getLoginType().equals("one_ui") || config.getLoginType().equals("stream")) {
            favButton.setImageResource(appHelper.existsInTable("fav_live", channels.get(AppSettings.lastPageIndex).streamId) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        }
    }

    /**
     * A null player and any exception are ignored, so lifecycle callbacks can call this after a
     * handoff has nulled the player.
     */
    public final void setPlayWhenReady(boolean ready) {
        try {
            if (player == null) return;
            ((u1.w_2) player).W(ready);
        } catch (Exception e) {
            // ignored
        }
    }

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

        SharedPreferences.Editor editor = (SharedPreferences.Editor) config.editor;
        editor.putString("epg_stream_id", recentChannels.get(AppSettings.lastPageIndex).streamId);
        editor.apply();

        if (resetButton.getVisibility() == View.VISIBLE) {
            resetButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }

        SharedPreferences preferences = (SharedPreferences) config.sharedPreferences;
        // live_format 1 selects .ts; any other value, including the default 2, selects .m3u8.
        String streamExtension = preferences.getInt("live_format", 2) == 1 ? ".ts" : ".m3u8";
        String url = PlayerAPI.getLiveURL(preferences.getBoolean("is_xui", true), config.getServerUrl(""), config.getUserName(), config.getPassword(), recentChannels.get(AppSettings.lastPageIndex).streamId, streamExtension);

        // The short EPG is requested only while errorCount is 0 or 1 and the device is online;
        // higher counts skip it.
        if ((errorCount == 0 || errorCount == 1) && NetworkUtils.isConnected(this)) {
            new ApiTask(this, new DownloadListener(12, this), AppUtils.buildActionFormWithExtra("get_short_epg", "stream_id", recentChannels.get(AppSettings.lastPageIndex).streamId, config.getUserName(), config.getPassword())).execute();
        }

        // A null URL still lets the EPG request above go out, but starts no playback.
        if (url == null) {
            return;
        }

        sessionState.setUrl(url);

        // When the switcher takes the URL it starts playback itself and playUrl is skipped.
        // Otherwise its state is reset before the plain path. The URL is recorded in sessionState
        // before either path.
        if (player != null && streamSwitcher.shouldHandle(this, url)) {
            streamSwitcher.start(this, player, url, new ExoPlayerLiveListener(this));
            return;
        }

        streamSwitcher.reset();
        playUrl(url);
    }

    public final void playUrl(String url) {

        if (player == null) {
            return;
        }

        Uri uri = Uri.parse(url);

        k2.a_2 mediaSource;

        // URLs that P2PController classifies as HLS get an item built with the explicit MIME type
        // application/x-mpegURL, so the HLS source is used whatever the path ends with. Other URLs
        // are typed from the URI itself.
        if (P2PController.isHlsUrl(uri.toString())) {
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            l1.w_2 clippingBuilder = new l1.w_2();
            l1.z_2 drmBuilder = new l1.z_2();
            List streamKeys = Collections.EMPTY_LIST;
            u1_2 subtitleConfigurations = u1_2.u;
            b0_2 liveBuilder = new b0_2();
            e0_2 requestMetadata = e0_2.d;
            ee.b_2.x((Uri) drmBuilder.e == null || (UUID) drmBuilder.d != null);
            d0 localConfiguration = new d0(uri, "application/x-mpegURL",
                    (UUID) drmBuilder.d != null ? new a0_2(drmBuilder) : null, null,
                    streamKeys, null, subtitleConfigurations, -9223372036854775807L);
            mediaSource = hlsFactory.c(new i0_2("", new y_2(clippingBuilder), localConfiguration,
                    new c0_2(liveBuilder), l1.l0_2.K, requestMetadata));
        } else {
            int type = o1.i0_2.K(uri);
            i0_2 mediaItem = i0_2.b(uri);
            if (type == 0) {
                // DASH
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(new v0_2(dataSourceFactory), buildDataSourceFactory(false));
                mediaSource = dashFactory.c(mediaItem);
            } else if (type == 1) {
                // SmoothStreaming
                a2.g_2 ssChunkFactory = new a2.g_2(dataSourceFactory);
                SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(ssChunkFactory, buildDataSourceFactory(false));
                mediaSource = ssFactory.c(mediaItem);
            } else if (type == 2) {
                // HLS
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).c(mediaItem);
            } else if (type == 3) {
                // RTSP
                mediaSource = new RtspMediaSource.Factory().c(mediaItem);
            } else if (type == 4) {
                // progressive stream with the player's extractors
                s2.n_2 extractors = PlayerFactory.createExtractors();
                androidx.media3.decoder.mpegh.a_2 extractorFactory = new androidx.media3.decoder.mpegh.a_2(11, extractors);
                n_2 drmProvider = new n_2();
                jd.a_2 errorPolicy = new jd.a_2(18);
                z1.n_2 drmSessionManager = drmProvider.p(mediaItem);
                mediaSource = new k2.x0_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, errorPolicy, 1048576, null);
            } else {
                // progressive stream with default extractors
                s2.n_2 extractors = new s2.n_2();
                androidx.media3.decoder.mpegh.a_2 extractorFactory = new androidx.media3.decoder.mpegh.a_2(11, extractors);
                Object lock = new Object();
                jd.a_2 errorPolicy = new jd.a_2(18);
                a0_2 drmConfiguration = mediaItem.b.c;
                z1.f_2 drmManager = null;
                z1.n_2 drmSessionManager;
                if (drmConfiguration == null) {
                    drmSessionManager = z1.n_2.p;
                } else {
                    synchronized (lock) {
                        if (!drmConfiguration.equals(null)) {
                            drmManager = n_2.m(drmConfiguration);
                        }
                        drmSessionManager = drmManager;
                    }
                }
                mediaSource = new k2.x0_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, errorPolicy, 1048576, null);
            }
        }

        ((u1.w_2) player).q1(mediaSource);
        // boost loudness on the player's audio session
        enableLoudness(((u1.w_2) player).X0());
        ((u1.w_2) player).b();
        ((u1.w_2) player).W(true);

        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setVisibility(View.VISIBLE);

        int lastChannelPosition = AppSettings.lastPageIndex;
        ArrayList<LiveStream> channels = AppSettings.recentChannelIds;
        int maxChannelPosition = channels.size() - 1;
        // Previous hides at index 0. Next hides only at the last loaded channel when no more pages
        // can be fetched; e.g. 10 channels, index 9, paging off. INVISIBLE keeps their space in
        // the layout.
        previousButton.setVisibility(lastChannelPosition > 0 ? View.VISIBLE : View.INVISIBLE);
        boolean atEnd = lastChannelPosition >= maxChannelPosition && (!pagingEnabled || lastPage);
        nextButton.setVisibility(atEnd ? View.INVISIBLE : View.VISIBLE);

        // The stats updater runs only with P2P enabled; removing it first leaves a single pending
        // post.
        if (P2pSettings.isEnabled(this)) {
            uiHandler.removeCallbacks(updateTask);
            uiHandler.post(updateTask);
        }

        // add channel to recent list
        if (config.getLoginType().equals("one_ui") || config.getLoginType().equals("stream")) {
            try {
                LiveStream channel = channels.get(AppSettings.lastPageIndex);
                // The recent list is capped by live_limit (default 20), and a failure here does
                // not stop playback.
                int limit = ((SharedPreferences) config.sharedPreferences).getInt("live_limit", 20);
                appHelper.addToTable("recent_live", channel, limit);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Returns true when playback must not go ahead (empty channel list or no network), and callers
     * return on true. Each case shows its own toast.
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

    public final void setInfoPanel(boolean show) {
        if (show) {

            if (player == null) {
                return;
            }
            boolean isPlaying = ((u1.w_2) player).m();
            u1.w_2 exoPlayer = (u1.w_2) player;
            exoPlayer.A1();
            boolean isTracksAvailable = exoPlayer.U != null;

            // Unless both checks pass, a wait toast is shown and nothing changes.
            if (!(isPlaying && isTracksAvailable)) {
                Toasty.makeText(this, true, getString(R.string.please_wait_a_minute), Toast.LENGTH_SHORT);
                return;
            }

            playerView.setUseController(false); // Disable controller
            playerView.setControllerAutoShow(false);
            playerView.d();

            playerView.setPadding(100, 100, 100, 100);

            infoShown = true;
            findViewById(R.id.ll_media).setVisibility(View.VISIBLE);

            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new PlayerLiveClickListener(this, 20));
            findViewById(R.id.back_player_info).setOnClickListener(new PlayerLiveClickListener(this, 0));
            if (isTvBox) {
                findViewById(R.id.back_player_info).requestFocus();
            }

            String formattedInfo = AppUtils.getVideoInfo(player, true);

            TextView txtInfo = findViewById(R.id.text_info_video);
            txtInfo.setText(formattedInfo);

            String audioInfo = AppUtils.getAudioInfo(player);
            TextView txtAudioInfo = findViewById(R.id.text_info_audio);
            txtAudioInfo.setText(audioInfo);

        } else {

            playerView.setUseController(true); // Re-enable controller
            playerView.setControllerAutoShow(true);
            playerView.i();

            playerView.setPadding(0, 0, 0, 0);

            infoShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.ll_media).setVisibility(View.GONE);
        }
    }

    // for channel list shown
    public final void setChannelList(boolean show) {
        if (show) {

            playerView.setUseController(false); // Disable controller
            playerView.setControllerAutoShow(false);
            playerView.d();

            playerView.setPadding(100, 100, 100, 100);

            listShown = true;
            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new PlayerLiveClickListener(this, 19));

            RecyclerView recyclerView = findViewById(R.id.rv_dialog);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new q4.h_2());
            MultiTypeAdapter bindAdapter = new MultiTypeAdapter(this, AppSettings.recentChannelIds, new ExoPlayerLiveListener(this));
            recyclerView.setAdapter(bindAdapter);

            // drop previously added scroll listeners
            ArrayList scrollListeners = recyclerView.x0;
            // Listeners from earlier openings are cleared so each opening leaves exactly one
            // LiveScrollListener. A new adapter is built every time.
            if (scrollListeners != null) {
                scrollListeners.clear();
            }
            recyclerView.i(new LiveScrollListener(this, layoutManager, bindAdapter));

            // Scrolls to and highlights the current channel.
            recyclerView.f0(AppSettings.lastPageIndex);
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
            playerView.i();

            playerView.setPadding(0, 0, 0, 0);

            listShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.rv_dialog).setVisibility(View.GONE);
        }
    }

    public final void showLockOverlay() {
        if (lockOverlay == null || lockOverlayContent == null) return;

        // Any running animation is cancelled and alpha and scale reset, so an interrupted fade
        // never leaves the content dim or shrunk.
        lockOverlayContent.animate().cancel();
        lockOverlayContent.setAlpha(1f);
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setVisibility(View.VISIBLE);
        if (unlockButton != null) {
            unlockButton.requestFocus(); // Set focus to unlock button
        }
        // Removing first restarts the 3 s auto-hide instead of queueing a second one.
        lockOverlay.removeCallbacks(hideControlsTask);
        lockOverlay.postDelayed(hideControlsTask, 3000);
    }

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
     * Controller auto-show is always turned off here. Unlocking reveals the controller only when
     * shouldReveal is true; onCreate passes false, so the first screen starts without it.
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
            playerView.setControllerAutoShow(false);
            if (lockEnabled) {
                playerView.d();
            } else if (shouldReveal) {
                playerView.i();
            }
        }

        if (lockEnabled) {
            showLockOverlay();
        } else {
            hideLockOverlay();
        }
    }

    /**
     * Retry counting: calls made with errorCount 0 to 4 raise it to 1 to 5 and schedule a retry
     * 600 ms later, switching source from the third error on. The next call, with the count
     * already at 5, stops playback instead. Earlier retryTask posts are removed first.
     */
    public static void showError(ExoPlayerLiveActivity activity, String message) {
        if (activity.isFinishing()) return;
        activity.errorHandler.removeCallbacks(activity.retryTask);
        if (activity.errorCount >= 5) {
            // After a stop the counter restarts at 1, not 0; playCurrentChannel still requests the
            // short EPG for a count of 1.
            activity.errorCount = 1;
            ((u1.w_2) activity.player).stop();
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
                activity.streamSwitcher.switchSource();
            }
            Toast.makeText(activity, "Playback error - " + activity.errorCount + "/5 ", Toast.LENGTH_SHORT).show();

            new Handler(Looper.getMainLooper()).postDelayed(new LivePlayerRunnable(activity, 1), 600L);
        }
    }

    /**
     * The pending hide is cancelled first so the controls stay up while adjusting, then scheduled
     * again for 800 ms. At the maximum, a further increase goes to applyFast with the enhancer
     * instead of the system volume. longPress is dropped when no enhancer exists.
     */
    public final void adjustVolume(boolean increase, boolean longPress) {
        // disable hide controls
        playerView.removeCallbacks(playerView.hideControlsTask);

        // extract current volume
        int oldVol = VolumeController.getVolume(this, false, audioManager);
        boolean volumeShown = true;
        int maxVol = VolumeController.getVolume(this, true, audioManager);
        // The icon reflects the volume before the change: it is off only when the old volume was
        // 0.
        if (oldVol == 0) {
            volumeShown = false;
        }

        if (loudnessEnhancer == null) {
            longPress = false;
        }

        if (oldVol == maxVol && increase) {
            VolumeController.applyFast(playerView, loudnessEnhancer, increase, longPress, maxVol);
        } else {
            VolumeController.applyVolume(this, audioManager, playerView, increase, oldVol);
        }

        // Display volume icon
        playerView.setIconVolume(volumeShown);
        playerView.setHighlight(false);

        playerView.postDelayed(playerView.hideControlsTask, 800L);
    }
}
