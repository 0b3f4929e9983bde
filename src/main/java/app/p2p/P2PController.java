/*
 * Decides whether a stream may use P2P, runs a P2PMediaLoader for it and tells a FallbackCallback
 * which URL to play. startP2P queues a P2PStartTask on a single-thread executor. That task,
 * P2PReadyCallback and P2PTimeoutTask report through postResult, which posts to the main thread,
 * where only the latest start's result is delivered. The lock guards loader and stopped,
 * releaseLoader detaches the loader, and stop shuts both executors down.
 */
package app.p2p;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import app.welmetro.callbacks.CallbackRunnable;
import app.welmetro.callbacks.PlatformCompat;

import com.novage.p2pml.P2PMediaLoader;

import okhttp3.OkHttpClient;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.p2p.P2PStartTask;

import app.overcast.wrapper.TaggedHolder;

/**
 * Runs a {@link P2PMediaLoader} for the eligible HLS stream and degrades to the CDN URL
 * when P2P initialization fails, is still pending after the timeout, or errors.
 *
 * Each start bumps {@code versionCounter}; results posted for an older start are dropped.
 */
public final class P2PController {

    /**
     * Static, so all controllers share it; P2PStartTask draws loader ports from it, starting at
     * 8100.
     */
    public static final AtomicInteger portCounter = new AtomicInteger(8100);

    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.followRedirects(false);
        b.followSslRedirects(false);
        b.connectTimeout(8L, TimeUnit.SECONDS);
        b.readTimeout(8L, TimeUnit.SECONDS);
        httpClient = new OkHttpClient(b);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bumped once per P2PStartTask run; a posted result is delivered only while its version is
     * still the current value.
     */
    public final AtomicLong versionCounter = new AtomicLong(0);
    /**
     * Guards loader and stopped, so a start and a stop cannot both miss each other.
     */
    public final Object lock = new Object();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Reset to zero on each fresh loader start and increased by ChunkStatsListener.
     */
    public final AtomicLong httpBytes = new AtomicLong(0);
    public final AtomicLong p2pBytes = new AtomicLong(0);
    public final AtomicLong uploadBytes = new AtomicLong(0);
    public final Set<String> livePeers = PlatformCompat.newConcurrentKeySet();

    public volatile String currentUrl;
    /**
     * Set by demoteIfFailing; after that, shouldUseP2P refuses P2P for this exact URL.
     */
    public volatile String demotedUrl;
    public volatile String pendingUrl;

    public P2PMediaLoader loader;
    public final ExecutorService startExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public boolean stopped;

    public WifiManager.MulticastLock multicastLock;

    public static boolean isLocalManifestUrl(String url) {
        return url != null && url.startsWith("http://127.0.0.1:") && url.contains("?manifest=");
    }

    /**
     * Asks the loader for its proxy URL; an empty result or any throwable yields the original URL
     * instead.
     */
    public static String resolveManifestUrl(P2PMediaLoader loader, String originalUrl) {
        try {
            String proxyUrl = loader.getManifestUrl(originalUrl);
            if (TextUtils.isEmpty(proxyUrl)) return originalUrl;
            return proxyUrl;
        } catch (Throwable t) {
            Log.w("P2PController", "getManifestUrl failed, falling back to CDN: " + t.getMessage());
            return originalUrl;
        }
    }

    /**
     * Declines below Android N, for the demoted URL, or when the stored is_p2p preference is false
     * (it defaults to true). Otherwise the part before '?' must contain ".m3u8" in any case and
     * the URL must lack "/archive/". For example, "/live/Index.M3U8?t=1" qualifies, but
     * "/play?f=a.m3u8" does not, because the extension is in the query.
     */
    public final boolean shouldUseP2P(androidx.nemosofts.ActivityHost context, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false;
        if (TextUtils.equals(url, demotedUrl)) return false;
        new TaggedHolder(context);
        SharedPreferences prefs = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        prefs.edit();
        if (!prefs.getBoolean("is_p2p", true))
            return false;

        boolean isHTTP = false;
        if (!TextUtils.isEmpty(url)) {
            String lower = url.toLowerCase();
            int q = lower.indexOf('?');
            if (q >= 0) lower = lower.substring(0, q);
            isHTTP = lower.contains(".m3u8");
        }

        return isHTTP && (url == null || !url.toLowerCase().contains("/archive/"));
    }

    /**
     * Below Android N, or once the start executor is shut down, the tag is delivered at once
     * without any version check; otherwise a P2PStartTask is queued.
     */
    public final void startP2P(androidx.nemosofts.ActivityHost context, ExoPlayer player, String tag, FallbackCallback listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            listener.deliver(tag);
            return;
        }

        this.pendingUrl = null;
        try {
            this.startExecutor.execute(new P2PStartTask(this, context, player, tag, tag, listener));
        } catch (RejectedExecutionException ignored) {
            // After stop the plain URL is delivered, as a start in flight would.
            listener.deliver(tag);
        }
    }

    /**
     * Records the current URL as demoted and drops its loader; it does nothing when no URL has
     * been started or that URL is already demoted.
     */
    public final void demoteIfFailing() {
        String current = this.currentUrl;
        if (current == null || TextUtils.equals(current, demotedUrl)) return;
        Log.w("P2PController", "Demoting stream to CDN-only after repeated playback failures");
        demotedUrl = current;
        releaseLoader();
    }

    public final void postResult(final long version, final FallbackCallback callback, final String url) {
        mainHandler.post(new VersionedCallback(this, version, callback, url));
    }

    public final P2PMediaLoader currentLoader() {
        synchronized (lock) {
            return loader;
        }
    }

    public final void stop() {
        synchronized (lock) {
            stopped = true;
        }
        mainHandler.removeCallbacksAndMessages(null);
        // Runs before executor.shutdown so the detached loader can still be queued on it.
        releaseLoader();
        executor.shutdown();
        startExecutor.shutdown();
    }

    /**
     * The loader is swapped out under lock, so only one caller gets it. The multicast lock is
     * released if it is held, and a failed release is ignored. If executor is already shut down,
     * the loader is dropped without being passed on.
     */
    public final void releaseLoader() {
        P2PMediaLoader toStop;
        synchronized (lock) {
            toStop = loader;
            loader = null;
        }

        WifiManager.MulticastLock toRelease = multicastLock;
        multicastLock = null;
        if (toRelease != null && toRelease.isHeld()) {
            try {
                toRelease.release();
            } catch (Throwable t) {
            }
        }

        if (toStop != null) {
            try {
                executor.execute(new CallbackRunnable(24, toStop));
            } catch (RejectedExecutionException ignored) {
            }
        }
    }
}
