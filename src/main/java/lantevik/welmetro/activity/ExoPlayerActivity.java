/*
 * Hosts a landscape video player built on Media3 ExoPlayer. onCreate reads the intent extras into
 * the string fields, builds the bandwidth meter, data source factory, player, media session and
 * controller views, then calls preparePlayback. preparePlayback turns playerType and those fields,
 * or the shared AppSettings episode list and index, into a URL. It hands that URL to startPlayback
 * either directly or through the P2P controller's callback, and startPlayback picks a media source
 * by content type and starts at a saved position. Locking, overlays, picture-in-picture and the
 * lifecycle callbacks all switch the same playerView controller flags, and onDestroy saves the
 * position before it releases the player.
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
import android.provider.Settings;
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

import androidx.fragment.app.ScreenBackCallback;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.d_2;

import androidx.activity.EdgeToEdge;

import androidx.media3.exoplayer.dash.DefaultDashChunkSource;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.overcast.player.R;

import androidx.media3.ui.PlayerControlView;

import listeners.DownloadListener;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.welmetro.callbacks.BatteryReceiver;
import app.welmetro.callbacks.PlayerClickHandler;
import app.welmetro.callbacks.PlayerEventHandler;
import app.welmetro.callbacks.PlayerVisibilityListener;

import androidx.media3.common.util.Util;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Format;


import app.adapter.MultiTypeAdapter;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import config.AppSettings;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.PreferenceHelper;
import lantevik.welmetro.utils.player.CustomPlayerView;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import model.StreamKey;
import model.Movie;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import androidx.media3.exoplayer.ExoPlayer;

import app.p2p.P2PController;

import app.player.controls.ArchiveUrlTracker;
import app.player.controls.SelectionHolder;
import androidx.media3.ui.DefaultTrackNameProvider;
import app.player.controls.PlaybackUrlListener;

import audio.VolumeHelper;
import androidx.nemosofts.utils.NetworkUtils;
import playback.PlayerFactory;
import app.session.AppStore;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.media3.session.MediaSession;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;

public class ExoPlayerActivity extends ActivityHost {

    /**
     * Shared by every instance and installed as the process-wide default CookieHandler, both in
     * onCreate and in each createHttpFactory call, so cookies a stream host sets are sent back on
     * later HTTP requests in the same process. ACCEPT_ORIGINAL_SERVER keeps only cookies whose
     * domain matches the host that sent them.
     */
    public static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Hidden in onCreate. For episodes it is shown again only when the lock is released with
     * toolbarShown set, and playNextEpisode hides it once there is no later episode.
     */
    public LinearLayout skipNextView;

    /**
     * Movie extras from the intent. movieId and videoContainer feed PlayerAPI.getMovieURL, and
     * onCreate overwrites these defaults for the movie type.
     */
    public String movieId = "";
    public String videoContainer = ".mp4";
    public String movieRating = "";
    public String moviePoster = "";
    /**
     * videoUrl is played as-is by the single, local and download types. videoTitle is shown in the
     * title view and sent as cast metadata, and the episodes path overwrites it with the current
     * episode title.
     */
    public String videoUrl = "";
    public String videoTitle = "";

    /**
     * Set only for the download type in onCreate, where the key and cipher go into the data source
     * factory for that type.
     */
    public SecretKeySpec secretKey;
    public Cipher cipher = null;

    public ExoPlayer player;
    public CustomPlayerView playerView;
    public MediaSession mediaSession;
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Chosen once in onCreate by playerType and reused both by the default media source factory
     * and by every media source that startPlayback builds.
     */
    public DataSource.Factory dataSourceFactory;
    public AudioManager audioManager;
    /**
     * Recreated for each audio session by applyLoudnessGain and left null when that fails;
     * adjustVolume then never asks for a full step.
     */
    public LoudnessEnhancer loudnessEnhancer;
    public BatteryReceiver batteryReceiver;
    public PlayerEventHandler playerListener;
    /**
     * Read once in onCreate. When true, the battery, lock, close, back and cast controls are
     * hidden, and pausing on noisy audio is turned off.
     */
    public boolean isTvBox;

    public PreferenceHelper preferences;
    public DatabaseHelper playbackHistory;
    /**
     * Supplies the server base URL and credentials to PlayerAPI, and the prefs read for hardware
     * decoding, the VR and subtitle buttons and the recent movie limit.
     */
    public AppStore apiSettings;

    public CastContext castContext;
    public CastSession castSession;
    public SessionManager sessionManager;

    /**
     * Selects where the URL comes from. single, local and download use videoUrl, movie builds a
     * URL from movieId, and episodes reads AppSettings.recentCategoryIds at
     * AppSettings.lastSortMode; any other value plays nothing.
     */
    public String playerType = "";

    /**
     * Receives the playback URL in preparePlayback and is handed to the PlaybackUrlListener of
     * every factory that createHttpFactory builds. onDestroy calls deleteRemote on it after the
     * player is released.
     */
    public final ArchiveUrlTracker streamInfo = new ArchiveUrlTracker();
    /**
     * Drives peer-to-peer loading rather than casting. preparePlayback asks shouldUseP2P and then
     * either starts it or releases the loader, and onDestroy stops it.
     */
    public final P2PController castHelper = new P2PController();
    public TextView p2pStatsView;

    /**
     * When true, the select keys and the DPAD left/right keys fall through to default handling
     * instead of toggling play or seeking by 10 seconds.
     */
    public boolean seekDisabled;
    public boolean infoPanelOpen     = false;
    public boolean episodeDialogOpen = false;
    public boolean isInPipMode       = false;
    public int     retryCount        = 0;
    /** A playback retry held back while the screen was stopped. */
    public boolean retryOnStart;
    public int     repeatMode        = 1;

    public TextView   titleView;
    public ProgressBar progressBar;

    public CountDownTimer countDownTimer;
    /**
     * Minutes from AppSettings.cacheTimeoutMinutes converted to milliseconds in onCreate; for
     * example, 5 minutes gives 300000. countDownTimer is cancelled in onDestroy.
     */
    public long timerDurationMs;

    /**
     * Main-looper handler that carries progressRunnable. startPlayback removes any pending post
     * before posting again, and onDestroy removes it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final d_2 progressRunnable = new d_2(10, this);

    // ── Player Lock ───────────────────────────────────────────────────
    public boolean playerLocked    = false;
    public int resizeMode = 1;
    public View toolbar;
    /**
     * Remembered toolbar state. setPlayerLocked restores it on unlock, and the TV back key checks
     * it to hide the controller before finishing.
     */
    public boolean toolbarShown;
    public ImageView lockButton;
    public ImageView unlockButton;
    public View      lockOverlay;
    public View      lockOverlayContent;
    /**
     * A single fixed instance, so that removeCallbacks in showLockOverlay, hideLockOverlay and
     * setPlayerLocked can cancel the pending auto-hide.
     */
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
        // There is nothing to prepare before onCreate has built the player or after onDestroy has
        // cleared it.
        if (player == null) {
            return;
        }

        // An empty type is treated as a single direct URL, the same default onCreate applies.
        if (TextUtils.isEmpty(playerType)) playerType = "single";

        boolean isLocal    = "local".equals(playerType);
        boolean isDownload = "download".equals(playerType);

        // Local files and downloads play offline; every other type needs a connection and stops
        // here with a toast.
        if (!isLocal && !isDownload && !NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }

        if ("episodes".equals(playerType) && AppSettings.recentCategoryIds.isEmpty()) {
            Toasty.makeText(this, true, getString(R.string.err_no_data_found), 0);
            return;
        }

        // Guards the track.get calls below: with 3 episodes, an index of 3 or -1 stops here
        // instead of throwing IndexOutOfBoundsException.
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
                // The three direct types share one path that needs only videoUrl from the intent.
                if (TextUtils.isEmpty(videoUrl)) {
                    Toast.makeText(this, "Missing video url", Toast.LENGTH_SHORT).show();
                    return;
                }
                url = videoUrl;
                playerTitle.setText(videoTitle);
                break;

            case "episodes": {
                ArrayList<StreamKey> track = AppSettings.recentCategoryIds;
                String episodeId       = track.get(AppSettings.lastSortMode).id;
                String episodeExt      = track.get(AppSettings.lastSortMode).containerExtension;
                if (TextUtils.isEmpty(episodeId)) {
                    Toast.makeText(this, "Missing episode data", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The episode URL is built from the server base URL, the credentials, the episode
                // id and its container extension. The position saved under epi_seek, keyed by id
                // and title, lets playback resume where it stopped.
                url = PlayerAPI.getEpisodeURL(
                        apiSettings.buildUrl(""), apiSettings.getUsername(),
                        apiSettings.getPassword(), episodeId, episodeExt);
                StreamKey episode = track.get(AppSettings.lastSortMode);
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
                // Same pattern as for episodes, but the resume position is looked up under
                // movie_seek with movieId and videoTitle, the keys onDestroy writes.
                url = PlayerAPI.getMovieURL(
                        apiSettings.buildUrl(""), apiSettings.getUsername(),
                        apiSettings.getPassword(), movieId, videoContainer);
                startPosition = playbackHistory.getSavedPosition("movie_seek", movieId, videoTitle);
                playerTitle.setText(videoTitle);
                break;

            // An unknown player type leaves url null, so the method returns after setting the
            // title and plays nothing.
            default:
                url = null;
                playerTitle.setText(videoTitle);
                break;
        }

        if (url == null) {
            return;
        }

        // Recorded before either playback path starts, so it already holds this URL when loading
        // begins.
        streamInfo.setSource(url);

        // Check if P2P should be used for this URL; if yes, start P2P and
        // continue playback from its callback.
        boolean usePeerToPeer = player != null
                && castHelper.shouldUseP2P(this, url);

        // The start position is copied into an effectively final local so the lambda can capture
        // it. startPlayback then runs from the P2P callback with the local URL that callback
        // supplies.
        if (usePeerToPeer) {
            final int resumePosition = startPosition;
            castHelper.startP2P(this, player, url, localUrl -> startPlayback(resumePosition, localUrl));
        } else {
            // Without P2P, any loader left from a previous item is released before the resolved
            // URL is played.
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
        // The P2P callback can arrive after onDestroy has nulled the player, so this guard stops a
        // late start.
        if (player == null) return;

        Uri uri = Uri.parse(url);
        MediaSource mediaSource;

        // A local manifest served by the P2P controller is forced to HLS with an explicit mime
        // type, rather than leaving the format to inference from the URI.
        if (P2PController.isLocalManifestUrl(uri.toString())) {
            // HLS media item built by hand with the m3u8 mime type
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            mediaSource = hlsFactory.createMediaSource(new MediaItem.Builder().setUri(uri)
                    .setMimeType("application/x-mpegURL").build());
        } else {
            // inferContentType returns the library's content type constants: 0 for DASH, 1 for
            // SmoothStreaming, 2 for HLS, 3 for RTSP and 4 for other. The switch below maps each
            // to a source factory, so a path ending in .m3u8 gives 2 and an HLS source.
            int type = Util.inferContentType(uri);
            MediaItem mediaItem = MediaItem.fromUri(uri);

            // Downloaded files always use a progressive source with the stock extractors, read
            // through the download data source factory, whatever the URL looks like.
            if ("download".equals(playerType)) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .createMediaSource(mediaItem);
            } else {
                mediaSource = switch (type) {
                    // For DASH and SmoothStreaming, segments are loaded through dataSourceFactory
                    // while the manifest uses createHttpFactory(false), so manifest loads report
                    // to no bandwidth meter.
                    case 0 -> new DashMediaSource.Factory(
                            new DefaultDashChunkSource.Factory(dataSourceFactory),
                            createHttpFactory(false)).createMediaSource(mediaItem);

                    case 1 -> new SsMediaSource.Factory(
                            new DefaultSsChunkSource.Factory(dataSourceFactory),
                            createHttpFactory(false)).createMediaSource(mediaItem);

                    case 2 -> new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

                    case 3 -> new RtspMediaSource.Factory().createMediaSource(mediaItem);

                    // Type 4 uses the extractors configured by PlayerFactory, while any unmatched
                    // value falls back to the stock DefaultExtractorsFactory.
                    case 4 -> {
                        DefaultExtractorsFactory extractorsFactory = PlayerFactory.createExtractorFactory();
                        yield new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                .createMediaSource(mediaItem);
                    }

                    default -> {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        yield new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                .createMediaSource(mediaItem);
                    }
                };
            }
        }

        // The order matters. The source is set first, then the loudness enhancer is attached to
        // the current audio session. The seek to the saved position is queued before prepare so
        // loading begins there, and playWhenReady makes playback start as soon as it is ready.
        player.setMediaSource(mediaSource);
        applyLoudnessGain(player.getAudioSessionId());
        player.seekTo(player.getCurrentMediaItemIndex(), startPosition);
        player.setPlayWhenReady(true);
        player.prepare();

        // Movies are added to the recent_movie list, capped by the movie_limit preference (20 by
        // default). Any failure here is swallowed so history never blocks playback.
        try {
            if (playbackHistory != null && "movie".equals(playerType)) {
                Movie movie = new Movie(videoTitle, movieId, moviePoster, movieRating, "");
                playbackHistory.addToFav("recent_movie", movie,
                        ((SharedPreferences) apiSettings.prefs).getInt("movie_limit", 20));
            }
        } catch (Exception e) {
        }

        // progressRunnable is scheduled only while connected; removing it first keeps a repeated
        // start from queuing it twice.
        if (NetworkUtils.isConnected(this)) {
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.post(progressRunnable);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // CAST
    // ─────────────────────────────────────────────────────────────────────────

    public final void castToDevice() {
        // Casting needs a connected session. The URL is rebuilt for movie and episode types, other
        // types send videoUrl as stored, and the receiver autoplays it as a buffered stream with a
        // MIME type derived from the URL.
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
            ArrayList<StreamKey> track = AppSettings.recentCategoryIds;
            String episodeId  = track.get(AppSettings.lastSortMode).id;
            String episodeExt = track.get(AppSettings.lastSortMode).containerExtension;
            url = PlayerAPI.getEpisodeURL(
                    apiSettings.buildUrl(""), apiSettings.getUsername(),
                    apiSettings.getPassword(), episodeId, episodeExt);
            // Keeps videoTitle on the current episode so the cast metadata title matches what is
            // sent.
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

        // A connected session can still return no remote media client, so that is checked before
        // load.
        if (castSession.getRemoteMediaClient() == null) {
            Toast.makeText(this, "Cast device not connected", Toast.LENGTH_SHORT).show();
            return;
        }
        castSession.getRemoteMediaClient().load(mediaInfo, loadOptions);
    }

    /**
     * Builds a DefaultDataSource.Factory backed by HTTP. With withBandwidthMeter true, the shared
     * meter sees the HTTP transfers and builds its estimates from them; with false, no meter is
     * set. Each call re-installs the shared cookie manager as the default and adds a
     * PlaybackUrlListener bound to streamInfo.
     */
    public final DefaultDataSource.Factory createHttpFactory(boolean withBandwidthMeter) {
        DefaultBandwidthMeter meter = withBandwidthMeter ? bandwidthMeter : null;
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(cookieManager);
        DefaultHttpDataSource.Factory httpConfig = new DefaultHttpDataSource.Factory();
        httpConfig.setUserAgent("ExamplePlayer/1.0.0");
        httpConfig.setTransferListener(meter);
        // Redirects that change protocol, such as http to https, are followed, and a POST keeps
        // its method across a 302 redirect.
        httpConfig.setAllowCrossProtocolRedirects(true);
        httpConfig.setKeepPostFor302Redirects(true);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this, httpConfig);
        factory.setTransferListener(new PlaybackUrlListener(streamInfo));
        return factory;
    }

    /**
     * Closes at most one overlay per call, checking the episode list first; the close views and
     * the back key go through here.
     */
    public final void closeOverlays() {
        if      (episodeDialogOpen)  toggleEpisodeList(false);
        else if (infoPanelOpen) toggleInfoPanel(false);
    }

    /**
     * Hides the lock overlay content and clears focus from the unlock button.
     */
    public final void hideLockOverlay() {
        // Only the content is hidden. lockOverlay keeps its visibility and click handler, and
        // INVISIBLE keeps the content's layout size for the next showLockOverlay.
        if (lockOverlay == null || lockOverlayContent == null) return;
        // Cancels a pending auto-hide so a manual hide and the timer do not both run; when this
        // call comes from the timer itself, the removal does nothing.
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

    /**
     * Moves by offsetMs, clamped to the range 0 to duration. At 5 s, an offset of -10000 lands on
     * 0; at 95 s of a 100 s item, +10000 lands on 100 s.
     */
    public final void seekBy(long offsetMs) {
        try {
            if (player == null) return;
            long pos = player.getCurrentPosition();
            long dur = player.getDuration();
            // This value is C.TIME_UNSET, the duration before the item is known, so no seek is
            // attempted.
            if (dur == -9223372036854775807L) {
                return;
            }
            pos = Math.max(0L, Math.min(pos + offsetMs, dur));
            player.seekTo(player.getCurrentMediaItemIndex(), pos);
        } catch (Exception e) {
        }
    }

    /**
     * Changes only playWhenReady; the lifecycle callbacks use it to pause and resume without
     * releasing anything.
     */
    public final void setPlayerPlaying(boolean play) {
        try {
            if (player == null) return;
            player.setPlayWhenReady(play);
        } catch (Exception e) {
        }
    }

    /**
     * The two readings from VolumeHelper choose the path. When they match and the key is up,
     * boostVolume drives the loudness enhancer; otherwise changeVolume steps the stream volume.
     * The pending playerView.hideRunnable is removed first and posted again 800 ms later, so it
     * runs only after the last press.
     */
    public final void adjustVolume(boolean up, boolean fullStep) {
        if (audioManager == null) return;
        if (playerView != null) {
            playerView.removeCallbacks(playerView.hideRunnable);
        }

        int oldVolume  = VolumeHelper.getVolume(this, false, audioManager);
        int newVolume  = VolumeHelper.getVolume(this, true, audioManager);
        // Taken from the volume before the change, so the icon below reflects the old state.
        boolean isMuted      = oldVolume == 0;
        // Without an enhancer there is nothing to boost, so a full step is never requested.
        if (loudnessEnhancer == null) fullStep = false;

        if (oldVolume == newVolume && up) {
            VolumeHelper.boostVolume(playerView, loudnessEnhancer, up, fullStep, newVolume);
        } else {
            VolumeHelper.changeVolume(this, audioManager, playerView, loudnessEnhancer, up, oldVolume);
        }

        if (playerView != null) {
            playerView.setIconVolume(!isMuted);
            playerView.setHighlight(false);
            playerView.postDelayed(playerView.hideRunnable, 800L);
        }
    }

    /**
     * A session id of 0 or below means there is no audio session yet, so nothing is attached. The
     * previous enhancer is released before a new one replaces it, and any failure leaves the field
     * null, which adjustVolume treats as having no enhancer.
     */
    public final void applyLoudnessGain(int audioSessionId) {
        try {
            if (audioSessionId <= 0) {
                return;
            }
            if (loudnessEnhancer != null) loudnessEnhancer.release();
            loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
            broadcastAudioSession(true);
        } catch (Exception e) {
            loudnessEnhancer = null;
        }
    }

    /**
     * Announces the player's audio session to audio effect control apps with the standard
     * AudioEffect open and close broadcasts. It reads player.getAudioSessionId, so onDestroy must
     * call it before the player is released and nulled.
     */
    public final void broadcastAudioSession(boolean open) {
        Intent intent = new Intent(open ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        try {
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * PiP needs API 26 and the device feature. This check decides both the button's visibility in
     * onCreate and automatic entry in onUserLeaveHint.
     */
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
        // The user can turn PiP off per app, so the app op is checked. From API 29
        // unsafeCheckOpNoThrow is used, because checkOpNoThrow is deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName())
                    : appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName());
            hasPip = mode == AppOpsManager.MODE_ALLOWED;
        }
        // Without the permission, the app's PiP settings screen is opened if some activity handles
        // it, and the player stays where it is.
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
        // A locked player is unlocked first, so the lock overlay and the hidden controller state
        // do not carry into the PiP window.
        if (playerLocked) setPlayerLocked(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            playerView.setControllerAutoShow(false);
            playerView.hideController();

            // When the video size is known and the view is a SurfaceView, its buffer is fixed to
            // the video's pixel size before the window shrinks.
            Format videoFormat = player.getVideoFormat();
            if (videoFormat != null) {
                int videoHeight = videoFormat.height;
                int videoWidth  = videoFormat.width;
                View view = playerView.getVideoSurfaceView();
                if (view instanceof SurfaceView
                        && videoWidth > 0 && videoHeight > 0) {
                    ((SurfaceView) view).getHolder().setFixedSize(videoWidth, videoHeight);
                }
            }

            // Android accepts PiP aspect ratios only between 1:2.39 and 2.39:1 and throws
            // otherwise, so the ratio is clamped. A 3840x1600 video (2.4:1) is sent as 239/100,
            // while 16:9 passes unchanged.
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

    /**
     * Returns the whole percent watched, or 0 when the duration is unknown or not positive
     * (TIME_UNSET is negative). For example, 30000 ms of 120000 ms gives 25; multiplying by 100
     * before dividing keeps the precision in long arithmetic.
     */
    public final int getProgressPercent() {
        if (player == null || player.getDuration() <= 0L) return 0;
        return (int) (player.getCurrentPosition() * 100L / player.getDuration());
    }

    public final void togglePlayPause() {
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        } else {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Advances AppSettings.lastSortMode and replays. At the last index (for example index 4 of 5
     * episodes), or for any non-episode type, it only hides the skip button. The index is shared
     * static state, so the episode list, cast URL and resume keys all follow it.
     */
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
            // Disabling the controller, not just hiding it, stops taps from bringing it back while
            // locked; unlocking shows it right away.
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
        // Cancels any running animation and shows the content fully opaque at normal scale,
        // undoing what hideLockOverlay set.
        if (lockOverlay == null || lockOverlayContent == null) return;
        lockOverlayContent.animate().cancel();
        lockOverlayContent.setAlpha(1f);
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setVisibility(View.VISIBLE);
        // Focus on the unlock button lets a key press reach it without touch.
        if (unlockButton != null) {
            unlockButton.requestFocus();
        }
        // Auto-hide overlay after 3 seconds
        lockOverlay.removeCallbacks(hideOverlayRunnable);
        lockOverlay.postDelayed(hideOverlayRunnable, 3000L);
    }
    // ──────────────────────────────────────────────────────────────────────────

    public final void toggleEpisodeList(boolean show) {
        // Opening disables and hides the controller and pads the player view by 100 px on each
        // side; closing restores all of it. episodeDialogOpen tells closeOverlays and the back key
        // that this overlay is showing.
        if (show) {
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setPadding(100, 100, 100, 100);
            episodeDialogOpen = true;

            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(v -> closeOverlays());

            RecyclerView recyclerView = findViewById(R.id.rv_dialog);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // A new adapter over the shared episode list is built on each open, with the current
            // index selected and scrolled to, so the highlight follows lastSortMode.
            MultiTypeAdapter adapter = new MultiTypeAdapter(this, AppSettings.recentCategoryIds, new PlayerVisibilityListener(this));
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(AppSettings.lastSortMode);
            adapter.selectedPosition = AppSettings.lastSortMode;
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            // On TV the list takes focus so the DPAD moves through the episodes.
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

    /**
     * The panel opens only while the player is actually playing and has a video format, because
     * its text comes from AppUtils reading the live player; otherwise a wait toast is shown.
     */
    public final void toggleInfoPanel(boolean show) {
        if (show) {
            if (player == null) return;
            boolean ready = player.isPlaying();
            boolean hasVideoFormat = player.getVideoFormat() != null;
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
        // Landscape is requested before super.onCreate and before the window setup that follows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        ActivityTracker.setupScreenOn(this);
        ActivityTracker.setupDisplay(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            app.util.AppUtils.hideSystemBars(getWindow());
        }

        preferences = new PreferenceHelper((Context) this);
        playbackHistory = new DatabaseHelper(this);
        apiSettings = new AppStore(this, 27);
        isTvBox = DeviceUtils.isTvBox(this);

        // The player_type extra decides which extras are read. The episodes type reads none here
        // and relies on AppSettings instead.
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
        // For example, a timeout of 5 minutes gives 300000 ms.
        timerDurationMs = AppSettings.cacheTimeoutMinutes * 60000L;

        // Installs the static cookie manager as the process default, unless it already is.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The keys are the library's network type constants, passed to setInitialBitrateEstimate.
        // The first gets an initial estimate of 1,000,000 bits per second, and the others get the
        // TIME_UNSET constant.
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
        DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(getApplicationContext());
        initialBitrates.forEach(meterBuilder::setInitialBitrateEstimate);
        bandwidthMeter = meterBuilder.build();

        // Downloads read through a factory built from an AES/CTR cipher and the key from
        // DownloadService, and the cipher is created only once per instance. Every other type uses
        // the HTTP factory with the bandwidth meter attached.
        if ("download".equals(playerType)) {
            if (cipher == null) {
                secretKey = DownloadService.downloadKey(this);
                try {
                    cipher = Cipher.getInstance("AES/CTR/NoPadding");
                } catch (Exception e) {
                    Log.e("ExoPlayerActivity", "Error onCreate mCipher: ", e);
                }
            }
            dataSourceFactory = new c4.h_2(cipher, secretKey, bandwidthMeter, 20);
        } else {
            dataSourceFactory = createHttpFactory(true);
        }

        // The default media source factory is given the same data source factory, so items the
        // player resolves on its own read through the same data path.
        DefaultExtractorsFactory extractorsFactory = PlayerFactory.createExtractorFactory();
        DefaultRenderersFactory renderersFactory = PlayerFactory.createRenderersFactory(this,
                ((SharedPreferences) apiSettings.prefs).getBoolean("hardware_decoding", true));
        DefaultTrackSelector trackSelector = PlayerFactory.createTrackSelector(this);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);
        // The library's default buffer durations are set explicitly.
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        loadControlBuilder.setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
        DefaultLoadControl loadControl = loadControlBuilder.build();
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
        playerBuilder.setTrackSelector(trackSelector);
        playerBuilder.setLoadControl(loadControl);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        player = playerBuilder.build();

        // Passing true lets the player handle audio focus, pausing or ducking when another app
        // takes it. Unplugging headphones pauses playback, except on TV boxes.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
        player.setAudioAttributes(audioAttributes, true);
        player.setHandleAudioBecomingNoisy(!isTvBox);

        // Any previous session is released before a new one is built; a failure to build is
        // swallowed, leaving playback without a session.
        if (mediaSession != null) {
            mediaSession.release();
        }
        try {
            mediaSession = new MediaSession.Builder(this, player).build();
        } catch (Exception e) {
        }

        playerView = findViewById(R.id.nSoftsPlayerView);
        playerView.setPlayer(player);
        playerView.setShowVrButton(((SharedPreferences) apiSettings.prefs).getBoolean("ui_player_vr", true));
        playerView.setShowSubtitleButton(((SharedPreferences) apiSettings.prefs).getBoolean("ui_player_subtitle", true));
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new SelectionHolder(this));
        playerView.setControllerVisibilityListener(new PlayerVisibilityListener(this));

        View view = playerView;
        if (view != null) {
            // Replace the controller's track name provider through its private field
            try {
                PlayerControlView controlView = view.findViewById(R.id.exo_controller);
                DefaultTrackNameProvider trackNameProvider = new DefaultTrackNameProvider(getResources());
                // This depends on the private field name trackNameProvider in PlayerControlView.
                // If that field is missing or not accessible, the exception is logged and the
                // controller keeps its default provider.
                Field declaredField = PlayerControlView.class.getDeclaredField("trackNameProvider");
                declaredField.setAccessible(true);
                declaredField.set(controlView, trackNameProvider);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("PlayerUtils", "Failed to set custom track name provider", e);
            } catch (Exception e) {
                Log.e("PlayerUtils", "Unexpected error setting track name provider", e);
            }
        }
        PlayerFactory.configurePlayerView(this, playerView);

        // The listener is kept in a field so onDestroy can remove this same instance.
        playerListener = new PlayerEventHandler(0, this);
        player.addListener(playerListener);

        ImageView batteryInfo = findViewById(R.id.exo_battery_info);
        // The battery receiver is registered only off TV, and onDestroy unregisters it only when
        // it is non-null, which keeps registering and unregistering paired.
        if (!isTvBox) {
            batteryReceiver = new BatteryReceiver(batteryInfo, 0);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, filter);
        } else {
            batteryInfo.setVisibility(View.INVISIBLE);
        }

        // These controls share PlayerClickHandler; the int argument selects which action each one
        // runs.
        findViewById(R.id.exo_resize).setOnClickListener(new PlayerClickHandler(this, 4));
        findViewById(R.id.exo_media_info).setOnClickListener(new PlayerClickHandler(this, 5));
        findViewById(R.id.back_player).setOnClickListener(new PlayerClickHandler(this, 6));

        ImageView controllerClose = findViewById(R.id.exo_controller_close);
        if (!isTvBox) {
            controllerClose.setOnClickListener(new PlayerClickHandler(this, 7));
        } else if (controllerClose.getVisibility() != View.GONE) {
            controllerClose.setVisibility(View.GONE);
        }

        // Episode controls appear only for the episodes type, and the skip button starts hidden.
        if ("episodes".equals(playerType)) {
            skipNextView.setVisibility(View.GONE);
            skipNextView.setOnClickListener(new PlayerClickHandler(this, 8));
            findViewById(R.id.exo_episodes).setVisibility(View.VISIBLE);
            findViewById(R.id.exo_episodes).setOnClickListener(new PlayerClickHandler(this, 9));
        }

        ImageView pipButton = findViewById(R.id.exo_pip);
        if (isPipSupported()) {
            pipButton.setVisibility(View.VISIBLE);
            pipButton.setOnClickListener(new PlayerClickHandler(this, 10));
        } else {
            pipButton.setVisibility(View.GONE);
        }

        toolbar = findViewById(R.id.player_toolbar);
        lockOverlay = findViewById(R.id.player_lock_overlay);
        lockOverlayContent = findViewById(R.id.player_lock_overlay_content);
        lockButton = findViewById(R.id.exo_lock);
        unlockButton = findViewById(R.id.btn_unlock_player);
        // TV boxes get no lock. Elsewhere, setPlayerLocked(false) puts the lock icon, overlay,
        // controller and toolbar into the unlocked state at start.
        if (isTvBox) {
            if (lockButton != null) lockButton.setVisibility(View.GONE);
            if (lockOverlay != null) lockOverlay.setVisibility(View.GONE);
        } else {
            if (lockOverlay != null) lockOverlay.setOnClickListener(new PlayerClickHandler(this, 1));
            if (lockButton != null) lockButton.setOnClickListener(new PlayerClickHandler(this, 2));
            if (unlockButton != null) unlockButton.setOnClickListener(new PlayerClickHandler(this, 3));
            setPlayerLocked(false);
        }

        // onCreate runs on the UI thread, so runOnUiThread calls preparePlayback at once, before
        // the cast setup below.
        runOnUiThread(this::preparePlayback);

        MediaRouteButton routeButton = findViewById(R.id.media_route_button);
        // Casting is offered only for network streams on non-TV devices.
        // CastContext.getSharedInstance can throw; the cast fields then stay null, so onResume and
        // onPause skip the listener.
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
                castContext = null;
                sessionManager = null;
                routeButton.setVisibility(View.GONE);
            }
        } else {
            routeButton.setVisibility(View.GONE);
        }

        ScreenBackCallback backCallback = new ScreenBackCallback(this, 2);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        if (isTvBox) {
            findViewById(R.id.back_player).setVisibility(View.GONE);
            androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode();
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown order matters. Timers and P2P stop first, and positions are saved while the
        // player still exists. The close broadcast reads the player's session id, and only after
        // that is the player released and nulled.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mainHandler.removeCallbacks(progressRunnable);
        castHelper.stop();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        try {
            if (player != null && playbackHistory != null) {
                if ("movie".equals(playerType)) {
                    // Saves the position in ms and the percent watched under movie_seek or
                    // epi_seek, with the same id and title keys that preparePlayback reads back.
                    playbackHistory.updatePosition("movie_seek", String.valueOf(player.getCurrentPosition()),
                            String.valueOf(getProgressPercent()), movieId, videoTitle);
                } else if ("episodes".equals(playerType)) {
                    StreamKey episode = (StreamKey) AppSettings.recentCategoryIds.get(AppSettings.lastSortMode);
                    playbackHistory.updatePosition("epi_seek", String.valueOf(player.getCurrentPosition()),
                            String.valueOf(getProgressPercent()), episode.id, episode.title);
                }
            }
        } catch (Exception e) {
        }
        if (player != null) {
            broadcastAudioSession(false);
            player.removeListener(playerListener);
            player.release();
            player = null;
            streamInfo.deleteRemote();
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a player, every key keeps its default handling.
        if (player == null) {
            return super.onKeyDown(keyCode, event);
        }
        boolean locked = playerLocked;
        // While locked, only back and the volume keys act. Back unlocks, volume still changes, and
        // every other key is consumed so it cannot reach the controller.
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
                // With no overlay open, back finishes on phones. On a TV box, while playing with
                // the toolbar shown, it first hides the controller, so a second back is needed to
                // leave. With an overlay open, back closes it.
                if (!infoPanelOpen && !episodeDialogOpen) {
                    if (!DeviceUtils.isTvBox(this)) {
                        finish();
                        return true;
                    }
                    if (player != null && player.getPlayWhenReady()) {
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
                // Select keys toggle play only while seeking is allowed; otherwise they go to the
                // default handler, so the focused control gets them.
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
                player.setPlayWhenReady(true);
                return true;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.setPlayWhenReady(false);
                return true;

            // Rewind and forward move 10 seconds each way through seekBy, which clamps at both
            // ends of the item.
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
                // Only the first press, with repeat count 0, asks for a full boost step; held
                // repeats do not.
                adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, event.getRepeatCount() == 0);
                return true;

            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerView == null) {
            return super.onKeyUp(keyCode, event);
        }
        // Posts playerView.hideRunnable 800 ms after back or volume down is released, the same
        // delay adjustVolume uses.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.hideRunnable, 800L);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removes the cast listener that onResume added.
        if (castContext != null && sessionManager != null) {
            sessionManager.removeSessionManagerListener(castListener, CastSession.class);
        }
        // In PiP the activity is paused but still visible, so playback continues; otherwise it
        // pauses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInPictureInPictureMode()) {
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
        // isInPipMode mirrors the system state. In PiP the controller is turned off, and it is
        // turned back on and shown on return.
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
        // Resumes playback, then runs a retry that was held back while the screen was stopped. The
        // flag is cleared first so the retry runs only once.
        setPlayerPlaying(true);
        if (retryOnStart) {
            retryOnStart = false;
            preparePlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes playback whenever the activity returns to the foreground, and registers the cast
        // listener that onPause removes.
        setPlayerPlaying(true);
        if (castContext != null && sessionManager != null) {
            sessionManager.addSessionManagerListener(castListener, CastSession.class);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping pauses playback, which also covers a PiP window being dismissed, since that
        // stops the activity.
        setPlayerPlaying(false);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app while playback is requested enters PiP automatically; a paused player is
        // left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPipSupported()) {
            if (player != null && player.getPlayWhenReady()) {
                enterPictureInPicture();
            }
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_player_exoplayer;
    }
}
