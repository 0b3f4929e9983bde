package com.novage.p2pml

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.novage.p2pml.interop.OnP2PReadyCallback
import com.novage.p2pml.interop.OnP2PReadyErrorCallback
import com.novage.p2pml.logger.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Process-wide lazy proxy acceleration.
 *
 * - [wrap] reuses the same engine per URL.
 * - The P2P server starts on the first wrap of a URL.
 * - Start failure, not ready in time, or non-HLS: always fall back to the original [url] so playback
 *   never depends only on 127.0.0.1.
 */
object OvercastProxy {
    private const val TAG = "OvercastProxy"

    private const val BASE_PORT = 8100
    private const val MAX_PORT = 8999
    private val portSeq = AtomicInteger(BASE_PORT)

    /** Default wait for the local proxy server to become ready. */
    private const val DEFAULT_TIMEOUT_MS = 2500L

    private val engines = ConcurrentHashMap<String, P2PMediaLoader>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun looksLikeHls(url: String): Boolean {
        val u = url.lowercase()
        // Loopback URLs are never wrapped, which keeps an already-proxied URL from being proxied
        // again.
        if (u.contains("127.0.0.1") || u.contains("localhost")) return false
        return u.contains(".m3u8") || u.contains("mpegurl") || u.contains("/manifest")
    }

    private fun nextPort(): Int {
        val p = portSeq.getAndIncrement()
        // The port is returned before the reset, so the sequence runs 8100 to 8999, then wraps
        // back to 8100.
        if (p >= MAX_PORT) portSeq.set(BASE_PORT)
        return p
    }

    /** Stops and forgets the engine created for [url], if any. */
    @JvmStatic
    fun release(url: String) {
        // Removing before stopping makes a repeated release of the same URL a no-op.
        engines.remove(url)?.let { engine ->
            try {
                engine.stop()
            } catch (e: Exception) {
                Logger.d(TAG, "release: ${e.message}")
            }
        }
    }

    @JvmStatic
    fun releaseAll() {
        // Keys are copied first because release removes entries while looping.
        for (key in engines.keys.toList()) {
            release(key)
        }
    }

    /** Runs [block] on the main thread and waits until it has finished. */
    private fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs directly, because posting and then waiting would block
        // the looper that has to run the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        val done = CountDownLatch(1)
        mainHandler.post {
            try {
                block()
            } finally {
                // Counting down in finally keeps the caller's untimed await from hanging if block
                // throws.
                done.countDown()
            }
        }
        done.await()
    }

    /**
     * Returns the local proxy URL for [url].
     * Non-HLS or timeout / failure returns the original URL.
     */
    @JvmStatic
    @JvmOverloads
    fun wrap(
        context: Context,
        url: String,
        /** Max wait for server ready; default 2500ms. */
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
    ): String {
        if (!looksLikeHls(url)) return url
        try {
            engines[url]?.let { return it.getManifestUrl(url) }

            val appCtx = context.applicationContext
            val ready = CountDownLatch(1)
            val failed = AtomicBoolean(false)
            // Start time for the playback clock reported to the engine.
            val start = SystemClock.elapsedRealtime()

            val engine = P2PMediaLoader(
                object : OnP2PReadyCallback {
                    override fun onReady() = Unit
                },
                object : OnP2PReadyErrorCallback {
                    override fun onError(error: String) {
                        Logger.e(TAG, "P2P init error: $error")
                        failed.set(true)
                        ready.countDown()
                    }
                },
                manifestUrl = "",
                port = nextPort(),
                serverReadyListener = { ready.countDown() },
            )
            // Stored before start so that release(url) on any failure path finds and stops this
            // engine.
            engines.putIfAbsent(url, engine)?.let { return it.getManifestUrl(url) }

            runOnMain {
                try {
                    engine.start(appCtx) {
                        // Time elapsed since wrap stands in for the playback position.
                        val t = (SystemClock.elapsedRealtime() - start) / 1000.0
                        PlaybackInfo(currentTime = t, playbackRate = 1.0f)
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "start failed: ${e.message}", e)
                    failed.set(true)
                    ready.countDown()
                }
            }

            // Reached on timeout (await returns false) or when the error callback or a start
            // exception set failed; either path also counts down, so failures return before the
            // full timeout. Releasing drops the engine, so the next wrap of this URL starts
            // afresh.
            if (!ready.await(timeoutMs, TimeUnit.MILLISECONDS) || failed.get()) {
                Logger.e(TAG, "proxy not ready in ${timeoutMs}ms; using origin URL")
                release(url)
                return url
            }
            return engine.getManifestUrl(url)
        } catch (e: Exception) {
            Logger.e(TAG, "wrap failed, using origin URL: ${e.message}", e)
            release(url)
            return url
        }
    }
}
