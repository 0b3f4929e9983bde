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
import android.provider.Settings;
import android.support.v4.media.session.x_2;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.nemosofts.b_2;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.d_2;

import c.s_2;

import app.media.v0_2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.overcast.player.R;

import e4.v_2;

import listeners.DownloadListener;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import k2.x0_2;

import app.welmetro.callbacks.BatteryReceiver;
import app.welmetro.callbacks.PlayerClickListener;
import app.welmetro.callbacks.PlayerEventHandler;
import app.welmetro.callbacks.PlayerUiListener;

import l1.a0_2;
import l1.b0_2;
import l1.e0_2;
import l1.i0_2;
import l1.l0_2;
import l1.r;
import l1.y_2;

import m6.u1_2;

import app.adapter.MultiTypeAdapter;

import n2.q_2;

import config.AppSettings;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.PreferenceHelper;
import lantevik.welmetro.utils.player.CustomPlayerView;

import q1.g_2;
import q1.n_2;
import q1.p_2;

import models.EpisodeItem;
import models.Movie;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import u1.w_2;

import app.p2p.P2PController;

import app.player.controls.ArchiveUrlTracker;
import app.player.controls.BrightnessControl;
import app.player.controls.CustomTrackNameProvider;
import app.player.controls.PlaybackUrlListener;

import audio.VolumeHelper;
import network.ConnectivityUtils;
import playback.PlayerFactory;
import app.session.AppStore;

public class ExoPlayerActivity extends b_2 {

    public static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public LinearLayout skipNextView;

    public String movieId = "";
    public String videoContainer = ".mp4";
    public String movieRating = "";
    public String moviePoster = "";
    public String videoUrl = "";
    public String videoTitle = "";

    public SecretKeySpec secretKey;
    public Cipher cipher = null;
    public final byte[] aesKeyBytes = "AES_KEY_16_BYTES".getBytes();
    public final byte[] aesIvBytes  = "AES_IV_16_BYTES_".getBytes();

    public w_2 player;
    public CustomPlayerView playerView;
    public c4.w_2 mediaSession;
    public o2.f_2 bandwidthMeter;
    public g_2 dataSourceFactory;
    public AudioManager audioManager;
    public LoudnessEnhancer loudnessEnhancer;
    public BatteryReceiver batteryReceiver;
    public PlayerEventHandler playerListener;
    public boolean isTvBox;

    public PreferenceHelper preferences;
    public DatabaseHelper playbackHistory;
    public AppStore apiSettings;

    public CastContext castContext;
    public CastSession castSession;
    public SessionManager sessionManager;

    public String playerType = "";

    public final ArchiveUrlTracker streamInfo = new ArchiveUrlTracker();
    public final P2PController castHelper = new P2PController();

    public boolean seekDisabled;
    public boolean infoPanelOpen     = false;
    public boolean episodeDialogOpen = false;
    public boolean isInPipMode       = false;
    public int     retryCount        = 0;
    public int     repeatMode        = 1;

    public TextView   titleView;
    public ProgressBar progressBar;

    public CountDownTimer countDownTimer;
    public long timerDurationMs;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final d_2 progressRunnable = new d_2(10, this);

    // ── Player Lock ───────────────────────────────────────────────────
    public boolean playerLocked    = false;
    public View toolbar;
    public boolean toolbarShown;
    public ImageView lockButton;
    public ImageView unlockButton;
    public View      lockOverlay;
    public View      lockOverlayContent;
    public final Runnable hideOverlayRunnable = this::hideLockOverlay;
    // ──────────────────────────────────────────────────────────────────

    public final DownloadListener castListener = new DownloadListener(11, this);

    // ─────────────────────────────────────────────────────────────────────────
    // PLAYBACK
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Resolves the correct URL based on player type and delegates to startPlayback().
     * Handles P2P playback when needed.
     */
    public final void preparePlayback() {
        if (player == null) {
            Random random = AppUtils.random;
            return;
        }

        if (TextUtils.isEmpty(playerType)) playerType = "single";

        boolean isLocal    = "local".equals(playerType);
        boolean isDownload = "download".equals(playerType);

        if (!isLocal && !isDownload && !NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }

        if ("episodes".equals(playerType) && AppSettings.recentCategoryIds.isEmpty()) {
            Toasty.makeText(this, true, getString(R.string.err_no_data_found), 0);
            return;
        }

        if ("episodes".equals(playerType)
                && (AppSettings.lastSortMode < 0
                || AppSettings.lastSortMode >= AppSettings.recentCategoryIds.size())) {
            Toasty.makeText(this, true, getString(R.string.err_no_data_found), 0);
            return;
        }

        String  url;
        int     startPosition = 0;
        TextView playerTitle  = findViewById(R.id.player_title);

        switch (playerType) {
            case "single":
            case "local":
            case "download":
                if (TextUtils.isEmpty(videoUrl)) {
                    Toast.makeText(this, "Missing video url", Toast.LENGTH_SHORT).show();
                    return;
                }
                url = videoUrl;
                playerTitle.setText(videoTitle);
                break;

            case "episodes": {
                ArrayList<EpisodeItem> track = AppSettings.recentCategoryIds;
                String episodeId       = track.get(AppSettings.lastSortMode).id;
                String episodeExt      = track.get(AppSettings.lastSortMode).containerExtension;
                if (TextUtils.isEmpty(episodeId)) {
                    Toast.makeText(this, "Missing episode data", Toast.LENGTH_SHORT).show();
                    return;
                }
                url = PlayerAPI.getEpisodeURL(
                        apiSettings.buildUrl(""), apiSettings.getUsername(),
                        apiSettings.getPassword(), episodeId, episodeExt);
                EpisodeItem episode = track.get(AppSettings.lastSortMode);
                startPosition = playbackHistory.getSavedPosition("epi_seek", episode.id, episode.title);
                videoTitle = episode.title;
                playerTitle.setText(episode.title);
                break;
            }

            case "movie":
                if (TextUtils.isEmpty(movieId)) {
                    Toast.makeText(this, "Missing movie data", Toast.LENGTH_SHORT).show();
                    return;
                }
                url = PlayerAPI.getMovieURL(
                        apiSettings.buildUrl(""), apiSettings.getUsername(),
                        apiSettings.getPassword(), movieId, videoContainer);
                startPosition = playbackHistory.getSavedPosition("movie_seek", movieId, videoTitle);
                playerTitle.setText(videoTitle);
                break;

            default:
                url = null;
                playerTitle.setText(videoTitle);
                break;
        }

        if (url == null) {
            Random random = AppUtils.random;
            return;
        }

        streamInfo.setSource(url);

        // Check if P2P should be used for this URL; if yes, start P2P and
        // continue playback from its callback.
        boolean usePeerToPeer = player != null
                && castHelper.shouldUseP2P(this, url);

        if (usePeerToPeer) {
            final int resumePosition = startPosition;
            castHelper.startP2P(this, player, url, localUrl -> startPlayback(resumePosition, localUrl));
        } else {
            castHelper.releaseLoader();
            startPlayback(startPosition, url);
        }
    }

    /**
     * Sets up the media source for the URL (DRM configuration if present), applies loudness gain,
     * seeks to startPosition, and starts playback.
     *
     * @param startPosition  Position in milliseconds to resume from.
     * @param url  The resolved playback URL.
     */
    public final void startPlayback(int startPosition, String url) {
        if (player == null) return;

        Uri uri = Uri.parse(url);
        k2.a_2 mediaSource;

        if (P2PController.isLocalManifestUrl(uri.toString())) {
            // HLS media item built by hand with the m3u8 mime type
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            l1.w_2 clippingBuilder = new l1.w_2();
            l1.z_2 drmBuilder = new l1.z_2();
            List streamKeys = Collections.EMPTY_LIST;
            u1_2 subtitles = u1_2.u;
            b0_2 liveBuilder = new b0_2();
            e0_2 requestMetadata = e0_2.d;
            ee.b_2.x((Uri) drmBuilder.e == null || (UUID) drmBuilder.d != null);
            l1.d0 localConfiguration = new l1.d0(uri, "application/x-mpegURL",
                    (UUID) drmBuilder.d != null ? new a0_2(drmBuilder) : null, null,
                    streamKeys, null, subtitles, -9223372036854775807L);
            mediaSource = hlsFactory.c(new i0_2("", new y_2(clippingBuilder), localConfiguration,
                    new l1.c0_2(liveBuilder), l0_2.K, requestMetadata));
        } else {
            int type = o1.i0_2.K(uri);
            i0_2 mediaItem = i0_2.b(uri);

            if ("download".equals(playerType)) {
                s2.n_2 extractorsFactory = new s2.n_2();
                androidx.media3.decoder.mpegh.a_2 extractorFactory =
                        new androidx.media3.decoder.mpegh.a_2(11, extractorsFactory);
                Object lock = new Object();
                jd.a_2 loadErrorPolicy = new jd.a_2(18);
                a0_2 drmConfiguration = mediaItem.b.c;
                z1.n_2 drmSessionManager = null;
                if (drmConfiguration == null) {
                    drmSessionManager = z1.n_2.p;
                } else {
                    synchronized (lock) {
                        if (!drmConfiguration.equals(null)) {
                            drmSessionManager = n_2.m(drmConfiguration);
                        }
                        drmSessionManager.getClass();
                    }
                }
                mediaSource = new x0_2(mediaItem, dataSourceFactory, extractorFactory,
                        drmSessionManager, loadErrorPolicy, 1048576, null);
            } else {
                mediaSource = switch (type) {
                    case 0 -> new DashMediaSource.Factory(
                            new v0_2(dataSourceFactory),
                            createHttpFactory(false)).c(mediaItem);

                    case 1 -> new SsMediaSource.Factory(
                            new a2.g_2(dataSourceFactory),
                            createHttpFactory(false)).c(mediaItem);

                    case 2 -> new HlsMediaSource.Factory(dataSourceFactory).c(mediaItem);

                    case 3 -> new RtspMediaSource.Factory().c(mediaItem);

                    case 4 -> {
                        s2.n_2 extractorsFactory = PlayerFactory.createExtractorFactory();
                        androidx.media3.decoder.mpegh.a_2 extractorFactory =
                                new androidx.media3.decoder.mpegh.a_2(11, extractorsFactory);
                        n_2 drmProvider = new n_2();
                        jd.a_2 loadErrorPolicy = new jd.a_2(18);
                        z1.n_2 drmSessionManager = drmProvider.p(mediaItem);
                        yield new x0_2(mediaItem, dataSourceFactory, extractorFactory,
                                drmSessionManager, loadErrorPolicy, 1048576, null);
                    }

                    default -> {
                        s2.n_2 extractorsFactory = new s2.n_2();
                        androidx.media3.decoder.mpegh.a_2 extractorFactory =
                                new androidx.media3.decoder.mpegh.a_2(11, extractorsFactory);
                        n_2 drmProvider = new n_2();
                        jd.a_2 loadErrorPolicy = new jd.a_2(18);
                        z1.n_2 drmSessionManager = drmProvider.p(mediaItem);
                        yield new x0_2(mediaItem, dataSourceFactory, extractorFactory,
                                drmSessionManager, loadErrorPolicy, 1048576, null);
                    }
                };
            }
        }

        player.q1(mediaSource);
        applyLoudnessGain(player.X0());
        player.m1(player.o0(), startPosition, false);
        player.W(true);
        player.b();

        try {
            if (playbackHistory != null && "movie".equals(playerType)) {
                Movie movie = new Movie(videoTitle, movieId, moviePoster, movieRating, "");
                playbackHistory.addRecent("recent_movie", movie,
                        ((SharedPreferences) apiSettings.sharedPreferences).getInt("movie_limit", 20));
            }
        } catch (Exception e) {
            Random random = AppUtils.random;
        }

        if (ConnectivityUtils.hasNetwork(this)) {
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.post(progressRunnable);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // CAST
    // ─────────────────────────────────────────────────────────────────────────

    public final void castToDevice() {
        if (castSession == null || !castSession.isConnected()) {
            Toast.makeText(this, "Cast device not connected", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = videoUrl;
        if ("movie".equals(playerType)) {
            url = PlayerAPI.getMovieURL(
                    apiSettings.buildUrl(""), apiSettings.getUsername(),
                    apiSettings.getPassword(), movieId, videoContainer);
        } else if ("episodes".equals(playerType)) {
            ArrayList<EpisodeItem> track = AppSettings.recentCategoryIds;
            String episodeId  = track.get(AppSettings.lastSortMode).id;
            String episodeExt = track.get(AppSettings.lastSortMode).containerExtension;
            url = PlayerAPI.getEpisodeURL(
                    apiSettings.buildUrl(""), apiSettings.getUsername(),
                    apiSettings.getPassword(), episodeId, episodeExt);
            videoTitle = track.get(AppSettings.lastSortMode).title;
        }

        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, videoTitle);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, getString(R.string.app_name));

        var mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(FormatUtils.getMimeType(url))
                .setMetadata(metadata)
                .build();

        MediaLoadOptions loadOptions = new MediaLoadOptions.Builder()
                .setAutoplay(true)
                .build();

        if (castSession.getRemoteMediaClient() == null) {
            Toast.makeText(this, "Cast device not connected", Toast.LENGTH_SHORT).show();
            return;
        }
        castSession.getRemoteMediaClient().load(mediaInfo, loadOptions);
    }

    public final n_2 createHttpFactory(boolean withBandwidthMeter) {
        o2.f_2 meter = withBandwidthMeter ? bandwidthMeter : null;
        CookieManager secureManager = new CookieManager();
        secureManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(secureManager);
        p_2 httpConfig = new p_2();
        httpConfig.s = "ExamplePlayer/1.0.0";
        httpConfig.r = meter;
        httpConfig.v = true;
        httpConfig.w = true;
        n_2 factory = new n_2(this, httpConfig);
        factory.s = new PlaybackUrlListener(streamInfo);
        return factory;
    }

    public final void closeOverlays() {
        if      (episodeDialogOpen)  toggleEpisodeList(false);
        else if (infoPanelOpen) toggleInfoPanel(false);
    }

    /**
     * Hides the lock overlay content and clears focus from the unlock button.
     */
    public final void hideLockOverlay() {
        if (lockOverlay == null || lockOverlayContent == null) return;
        lockOverlay.removeCallbacks(hideOverlayRunnable);
        lockOverlayContent.animate().cancel();
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setAlpha(0f);
        lockOverlayContent.setVisibility(View.INVISIBLE);
        if (unlockButton != null) {
            unlockButton.clearFocus();
        }
    }

    public final void seekBy(long offsetMs) {
        try {
            if (player == null) return;
            long pos = player.P0();
            long dur = player.getDuration();
            if (dur == -9223372036854775807L) {
                Random random = AppUtils.random;
                return;
            }
            pos = Math.max(0L, Math.min(pos + offsetMs, dur));
            player.m1(player.o0(), pos, false);
        } catch (Exception e) {
            Random random = AppUtils.random;
        }
    }

    public final void setPlayerPlaying(boolean play) {
        try {
            if (player == null) return;
            player.W(play);
        } catch (Exception e) {
            Random random = AppUtils.random;
        }
    }

    public final void adjustVolume(boolean up, boolean fullStep) {
        if (audioManager == null) return;
        if (playerView != null) {
            playerView.removeCallbacks(playerView.hideRunnable);
        }

        int oldVolume  = VolumeHelper.getVolume(this, false, audioManager);
        int newVolume  = VolumeHelper.getVolume(this, true, audioManager);
        boolean isMuted      = oldVolume == 0;
        if (loudnessEnhancer == null) fullStep = false;

        if (oldVolume == newVolume && up) {
            VolumeHelper.boostVolume(playerView, loudnessEnhancer, up, fullStep, newVolume);
        } else {
            VolumeHelper.changeVolume(this, audioManager, playerView, up, oldVolume);
        }

        if (playerView != null) {
            playerView.setIconVolume(!isMuted);
            playerView.setHighlight(false);
            playerView.postDelayed(playerView.hideRunnable, 800L);
        }
    }

    public final void applyLoudnessGain(int audioSessionId) {
        try {
            if (audioSessionId <= 0) {
                Random random = AppUtils.random;
                return;
            }
            if (loudnessEnhancer != null) loudnessEnhancer.release();
            loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
            broadcastAudioSession(true);
        } catch (Exception e) {
            Random random = AppUtils.random;
            loudnessEnhancer = null;
        }
    }

    public final void broadcastAudioSession(boolean open) {
        Intent intent = new Intent(open ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.X0());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        try {
            sendBroadcast(intent);
        } catch (Exception e) {
            Random random = AppUtils.random;
        }
    }

    public final boolean isPipSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    public final void enterPictureInPicture() {
        if (!isPipSupported()) {
            Toasty.makeText(this, true, "PiP not supported or Player not ready", 0);
            return;
        }
        boolean hasPip = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName())
                    : appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName());
            hasPip = mode == AppOpsManager.MODE_ALLOWED;
        }
        if (!hasPip) {
            Intent intent = new Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return;
        }
        if (player == null || playerView == null) {
            Toasty.makeText(this, true, "Player not ready", 0);
            return;
        }
        if (playerLocked) setPlayerLocked(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            playerView.setControllerAutoShow(false);
            playerView.hideController();

            player.A1();
            r videoFormat = player.U;
            if (videoFormat != null) {
                int videoHeight = videoFormat.v;
                int videoWidth  = videoFormat.u;
                View view = playerView.getVideoSurfaceView();
                if (view instanceof SurfaceView
                        && videoWidth > 0 && videoHeight > 0) {
                    ((SurfaceView) view).getHolder().setFixedSize(videoWidth, videoHeight);
                }
            }

            Rational maxAspect = new Rational(239, 100);
            Rational minAspect = new Rational(100, 239);
            Rational aspect = AppUtils.getVideoAspectRatio(videoFormat);
            Rational aspectRatio = aspect.floatValue() > maxAspect.floatValue() ? maxAspect
                    : aspect.floatValue() < minAspect.floatValue() ? minAspect : aspect;

            enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(aspectRatio)
                    .build());
        }
    }

    public final int getProgressPercent() {
        if (player == null || player.getDuration() <= 0L) return 0;
        return (int) (player.P0() * 100L / player.getDuration());
    }

    public final void togglePlayPause() {
        if (player.j0()) {
            player.W(false);
        } else {
            player.W(true);
        }
    }

    public final void playNextEpisode() {
        if (!"episodes".equals(playerType)
                || AppSettings.lastSortMode >= AppSettings.recentCategoryIds.size() - 1) {
            skipNextView.setVisibility(View.GONE);
            return;
        }
        AppSettings.lastSortMode++;
        preparePlayback();
    }


    // ── Player Lock ───────────────────────────────────────────────────────────
    /**
     * Locks or unlocks the player.
     * When locked the controller is hidden and a lock-icon overlay is shown.
     */
    public final void setPlayerLocked(boolean locked) {
        playerLocked = locked;

        // Update lock icon and accessibility label
        if (lockButton != null) {
            lockButton.setImageResource(locked ? R.drawable.ic_lock : R.drawable.ic_unlock);
            lockButton.setContentDescription(
                    getString(locked ? R.string.unlock : R.string.lock_player));
        }

        // Toggle overlay
        if (lockOverlay != null) {
            if (locked) {
                lockOverlay.setVisibility(View.VISIBLE);
            } else {
                lockOverlay.setVisibility(View.GONE);
                lockOverlay.removeCallbacks(hideOverlayRunnable);
            }
        }

        // Controller visibility
        if (playerView != null) {
            playerView.setUseController(!locked);
            playerView.setControllerAutoShow(!locked);
            if (locked) { playerView.hideController(); } else { playerView.showController(); }
        }

        if (locked) {
            // Entering lock: hide the toolbar and skip button, show the overlay instead.
            if (toolbar != null) toolbar.setVisibility(View.GONE);
            if (skipNextView != null) skipNextView.setVisibility(View.GONE);
            showLockOverlay();
        } else {
            // Exiting lock: restore the toolbar to whatever state it was in,
            // then hide the overlay.
            if (toolbar != null)
                toolbar.setVisibility(toolbarShown ? View.VISIBLE : View.GONE);
            if ("episodes".equals(playerType) && skipNextView != null)
                skipNextView.setVisibility(toolbarShown ? View.VISIBLE : View.GONE);
            hideLockOverlay();
        }
    }

    /**
     * Shows the lock overlay briefly.
     */
    public final void showLockOverlay() {
        if (lockOverlay == null || lockOverlayContent == null) return;
        lockOverlayContent.animate().cancel();
        lockOverlayContent.setAlpha(1f);
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setVisibility(View.VISIBLE);
        if (unlockButton != null) {
            unlockButton.requestFocus();
        }
        // Auto-hide overlay after 3 seconds
        lockOverlay.removeCallbacks(hideOverlayRunnable);
        lockOverlay.postDelayed(hideOverlayRunnable, 3000L);
    }
    // ──────────────────────────────────────────────────────────────────────────

    public final void toggleEpisodeList(boolean show) {
        if (show) {
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setPadding(100, 100, 100, 100);
            episodeDialogOpen = true;

            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(v -> closeOverlays());

            RecyclerView recyclerView = findViewById(R.id.rv_dialog);
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            recyclerView.setItemAnimator(new q4.h_2());

            MultiTypeAdapter adapter = new MultiTypeAdapter(this, AppSettings.recentCategoryIds, new PlayerUiListener(this));
            recyclerView.setAdapter(adapter);
            recyclerView.f0(AppSettings.lastSortMode);
            adapter.selectedPosition = AppSettings.lastSortMode;
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            if (isTvBox) recyclerView.requestFocus();
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0, 0, 0, 0);
            episodeDialogOpen = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.rv_dialog).setVisibility(View.GONE);
        }
    }

    public final void toggleInfoPanel(boolean show) {
        if (show) {
            if (player == null) return;
            boolean ready = player.m();
            player.A1();
            boolean hasVideoFormat = player.U != null;
            if (!ready || !hasVideoFormat) {
                Toasty.makeText(this, true, getString(R.string.please_wait_a_minute), 0);
                return;
            }
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setPadding(100, 100, 100, 100);
            infoPanelOpen = true;

            findViewById(R.id.ll_media).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(v -> closeOverlays());
            findViewById(R.id.back_player_info).setOnClickListener(v -> closeOverlays());
            if (isTvBox)  findViewById(R.id.back_player_info).requestFocus();

            ((TextView) findViewById(R.id.text_info_video)).setText(
                    AppUtils.getVideoInfo(player, false));
            ((TextView) findViewById(R.id.text_info_audio)).setText(
                    AppUtils.getAudioInfo(player));
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0, 0, 0, 0);
            infoPanelOpen = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.ll_media).setVisibility(View.GONE);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        s_2.a(this);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupStatusBar(this);
        ActivityTracker.setupNavigationBar(this);
        ActivityTracker.setupDisplay(this);
        if (Build.VERSION.SDK_INT >= 35) {
            x_2.B(getWindow());
        }

        preferences = new PreferenceHelper((Context) this);
        playbackHistory = new DatabaseHelper(this);
        apiSettings = new AppStore(this, 27);
        isTvBox = DeviceUtils.isTvBox(this);

        playerType = getIntent().getStringExtra("player_type");
        if (TextUtils.isEmpty(playerType)) playerType = "single";

        Intent intent = getIntent();
        if ("movie".equals(playerType)) {
            movieId = intent.getStringExtra("movie_id");
            videoTitle = intent.getStringExtra("movie_title");
            videoContainer = intent.getStringExtra("movie_container");
            movieRating = intent.getStringExtra("movie_rating");
            moviePoster = intent.getStringExtra("movie_poster");
        } else if ("local".equals(playerType) || "single".equals(playerType) || "download".equals(playerType)) {
            videoTitle = intent.getStringExtra("video_name");
            videoUrl = intent.getStringExtra("video_url");
        }

        progressBar = findViewById(R.id.exo_pb_player);
        skipNextView = findViewById(R.id.exo_skip_next);
        skipNextView.setVisibility(View.GONE);
        timerDurationMs = AppSettings.timerMinutes * 60000L;

        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        Long unset = -9223372036854775807L;
        HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
        initialBitrates.put(0, 1000000L);
        initialBitrates.put(2, unset);
        initialBitrates.put(3, unset);
        initialBitrates.put(4, unset);
        initialBitrates.put(5, unset);
        initialBitrates.put(10, unset);
        initialBitrates.put(9, unset);
        initialBitrates.put(7, unset);
        bandwidthMeter = new o2.f_2(getApplicationContext(), initialBitrates);

        if ("download".equals(playerType)) {
            if (cipher == null) {
                secretKey = new SecretKeySpec(aesKeyBytes, "AES");
                try {
                    cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(aesIvBytes));
                } catch (Exception e) {
                    Log.e("ExoPlayerActivity", "Error onCreate mCipher: ", e);
                }
            }
            dataSourceFactory = new c4.h_2(cipher, secretKey, new IvParameterSpec(aesIvBytes), bandwidthMeter, 20);
        } else {
            dataSourceFactory = createHttpFactory(true);
        }

        s2.n_2 extractorsFactory = PlayerFactory.createExtractorFactory();
        u1.j_2 renderersFactory = PlayerFactory.createRenderersFactory(this,
                ((SharedPreferences) apiSettings.sharedPreferences).getBoolean("hardware_decoding", true));
        q_2 trackSelector = PlayerFactory.createTrackSelector(this);
        k2.r mediaSourceFactory = new k2.r(dataSourceFactory, extractorsFactory);
        u1.f_2 loadControlBuilder = new u1.f_2();
        loadControlBuilder.b();
        u1.h_2 loadControl = loadControlBuilder.a();
        u1.n_2 playerBuilder = new u1.n_2(this, renderersFactory);
        playerBuilder.d(trackSelector);
        playerBuilder.b(loadControl);
        playerBuilder.c(mediaSourceFactory);
        player = playerBuilder.a();

        l1.e_2 audioAttributes = new l1.e_2(3, 0, 1, 1, 0, false, true);
        player.l0(audioAttributes, true);
        player.p1(!isTvBox);

        if (mediaSession != null) {
            mediaSession.a();
        }
        try {
            mediaSession = new c4.q_2(this, player).a();
        } catch (Exception e) {
            Random random = AppUtils.random;
        }

        playerView = findViewById(R.id.nSoftsPlayerView);
        playerView.setPlayer(player);
        playerView.setShowVrButton(((SharedPreferences) apiSettings.sharedPreferences).getBoolean("ui_player_vr", true));
        playerView.setShowSubtitleButton(((SharedPreferences) apiSettings.sharedPreferences).getBoolean("ui_player_subtitle", true));
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessControl(this));
        playerView.setControllerVisibilityListener(new PlayerUiListener(this));

        View view = playerView;
        if (view != null) {
            // Replace the controller's track name provider through its private field
            try {
                v_2 controlView = view.findViewById(R.id.exo_controller);
                CustomTrackNameProvider trackNameProvider = new CustomTrackNameProvider(getResources());
                Field declaredField = v_2.class.getDeclaredField("G");
                declaredField.setAccessible(true);
                declaredField.set(controlView, trackNameProvider);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("PlayerUtils", "Failed to set custom track name provider", e);
            } catch (Exception e) {
                Log.e("PlayerUtils", "Unexpected error setting track name provider", e);
            }
        }
        PlayerFactory.configurePlayerView(this, playerView);

        playerListener = new PlayerEventHandler(0, this);
        player.n.a(playerListener);

        ImageView batteryInfo = findViewById(R.id.exo_battery_info);
        if (!isTvBox) {
            batteryReceiver = new BatteryReceiver(batteryInfo, 0);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, filter);
        } else {
            batteryInfo.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.exo_resize).setOnClickListener(new PlayerClickListener(this, 4));
        findViewById(R.id.exo_media_info).setOnClickListener(new PlayerClickListener(this, 5));
        findViewById(R.id.back_player).setOnClickListener(new PlayerClickListener(this, 6));

        ImageView controllerClose = findViewById(R.id.exo_controller_close);
        if (!isTvBox) {
            controllerClose.setOnClickListener(new PlayerClickListener(this, 7));
        } else if (controllerClose.getVisibility() != View.GONE) {
            controllerClose.setVisibility(View.GONE);
        }

        if ("episodes".equals(playerType)) {
            skipNextView.setVisibility(View.GONE);
            skipNextView.setOnClickListener(new PlayerClickListener(this, 8));
            findViewById(R.id.exo_episodes).setVisibility(View.VISIBLE);
            findViewById(R.id.exo_episodes).setOnClickListener(new PlayerClickListener(this, 9));
        }

        ImageView pipButton = findViewById(R.id.exo_pip);
        if (isPipSupported()) {
            pipButton.setVisibility(View.VISIBLE);
            pipButton.setOnClickListener(new PlayerClickListener(this, 10));
        } else {
            pipButton.setVisibility(View.GONE);
        }

        toolbar = findViewById(R.id.player_toolbar);
        lockOverlay = findViewById(R.id.player_lock_overlay);
        lockOverlayContent = findViewById(R.id.player_lock_overlay_content);
        lockButton = findViewById(R.id.exo_lock);
        unlockButton = findViewById(R.id.btn_unlock_player);
        if (isTvBox) {
            if (lockButton != null) lockButton.setVisibility(View.GONE);
            if (lockOverlay != null) lockOverlay.setVisibility(View.GONE);
        } else {
            if (lockOverlay != null) lockOverlay.setOnClickListener(new PlayerClickListener(this, 1));
            if (lockButton != null) lockButton.setOnClickListener(new PlayerClickListener(this, 2));
            if (unlockButton != null) unlockButton.setOnClickListener(new PlayerClickListener(this, 3));
            setPlayerLocked(false);
        }

        runOnUiThread(this::preparePlayback);

        MediaRouteButton routeButton = findViewById(R.id.media_route_button);
        if (!isTvBox && !"local".equals(playerType) && !"download".equals(playerType)) {
            try {
                castContext = CastContext.getSharedInstance(this);
                if (castContext != null) {
                    sessionManager = castContext.getSessionManager();
                    CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), routeButton);
                    routeButton.setVisibility(View.VISIBLE);
                } else {
                    routeButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Random random = AppUtils.random;
                castContext = null;
                sessionManager = null;
                routeButton.setVisibility(View.GONE);
            }
        } else {
            routeButton.setVisibility(View.GONE);
        }

        r0_2 backCallback = new r0_2(this, 2);
        getOnBackPressedDispatcher().a(backCallback, this);
        if (isTvBox) {
            findViewById(R.id.back_player).setVisibility(View.GONE);
            h.u_2.l();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mainHandler.removeCallbacks(progressRunnable);
        castHelper.release();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        try {
            if (player != null && playbackHistory != null) {
                if ("movie".equals(playerType)) {
                    playbackHistory.updatePosition("movie_seek", String.valueOf(player.P0()),
                            String.valueOf(getProgressPercent()), movieId, videoTitle);
                } else if ("episodes".equals(playerType)) {
                    EpisodeItem episode = (EpisodeItem) AppSettings.recentCategoryIds.get(AppSettings.lastSortMode);
                    playbackHistory.updatePosition("epi_seek", String.valueOf(player.P0()),
                            String.valueOf(getProgressPercent()), episode.id, episode.title);
                }
            }
        } catch (Exception e) {
            Random random = AppUtils.random;
        }
        if (player != null) {
            broadcastAudioSession(false);
            player.u(playerListener);
            player.j1();
            player = null;
            streamInfo.clear();
        }
        if (mediaSession != null) {
            mediaSession.a();
            mediaSession = null;
        }
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (player == null) {
            return super.onKeyDown(keyCode, event);
        }
        boolean locked = playerLocked;
        if (locked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setPlayerLocked(false);
                return true;
            }
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true;
            }
            adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, event.getRepeatCount() == 0);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_BACK:
                if (locked) {
                    setPlayerLocked(false);
                    return true;
                }
                if (!infoPanelOpen && !episodeDialogOpen) {
                    if (!DeviceUtils.isTvBox(this)) {
                        finish();
                        return true;
                    }
                    if (player != null && player.j0()) {
                        if (toolbarShown) {
                            playerView.hideController();
                            toolbarShown = false;
                            return true;
                        }
                        finish();
                        return true;
                    }
                    finish();
                    return true;
                }
                closeOverlays();
                return true;

            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!seekDisabled) {
                    togglePlayPause();
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                togglePlayPause();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.W(true);
                return true;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.W(false);
                return true;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!seekDisabled) {
                    seekBy(-10000L);
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!seekDisabled) {
                    seekBy(10000L);
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, event.getRepeatCount() == 0);
                return true;

            default: {
                Random random = AppUtils.random;
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerView == null) {
            return super.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.hideRunnable, 800L);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (castContext != null && sessionManager != null) {
            sessionManager.removeSessionManagerListener(castListener, CastSession.class);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInPictureInPictureMode()) {
                if (player != null && player.j0()) {
                    player.W(false);
                }
                return;
            }
            setPlayerPlaying(false);
            return;
        }
        setPlayerPlaying(false);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        isInPipMode = isInPictureInPictureMode;
        PlayerView view = playerView;
        if (view == null) {
            return;
        }
        if (isInPictureInPictureMode) {
            view.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            return;
        }
        view.setUseController(true);
        playerView.setControllerAutoShow(true);
        playerView.showController();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        setPlayerPlaying(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setPlayerPlaying(true);
        if (castContext != null && sessionManager != null) {
            sessionManager.addSessionManagerListener(castListener, CastSession.class);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        setPlayerPlaying(false);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPipSupported()) {
            if (player != null && player.j0()) {
                enterPictureInPicture();
            }
        }
    }

    @Override
    public final int z() {
        return R.layout.activity_player_exoplayer;
    }
}
