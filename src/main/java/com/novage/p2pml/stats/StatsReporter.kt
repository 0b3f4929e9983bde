package com.novage.p2pml.stats

import com.novage.p2pml.ChunkDownloadedDetails
import com.novage.p2pml.ChunkUploadedDetails
import com.novage.p2pml.CoreEventMap
import com.novage.p2pml.interop.EventListener
import com.novage.p2pml.logger.Logger
import com.novage.p2pml.utils.EventEmitter

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Reports this peer's P2P traffic counters to a stats server over a WebSocket.
 *
 * Chunk byte sizes are accumulated as they arrive and flushed to the server every
 * [FLUSH_INTERVAL_MS] as a `{"p2pIn":<delta>,"p2pOut":<delta>}` frame.
 *
 * A frame is also forced once [IDLE_FRAME_MS] have passed without one, even when both deltas
 * are zero.
 */
internal class StatsReporter(
    private val httpClient: OkHttpClient,
    private val scope: CoroutineScope,
    private val eventEmitter: EventEmitter,
) {
    // Accessed from several threads; @Volatile gives the cross-thread visibility. Every write
    // is a whole-value assignment.
    @Volatile private var listenersAttached = false

    @Volatile private var startedUrl: String? = null

    private val pendingIn = AtomicLong(0)
    private val pendingOut = AtomicLong(0)

    private var webSocket: WebSocket? = null
    private var pumpJob: Job? = null

    /**
     * No-op unless [statsUrl] is non-empty and differs from the URL already started.
     */
    fun onMetadata(statsUrl: String?) {
        if (statsUrl.isNullOrEmpty()) return
        // Repeating the same URL keeps the existing socket and pump.
        if (statsUrl == startedUrl) return
        startedUrl = statsUrl

        attachListeners()
        webSocket?.close(NORMAL_CLOSURE, null)
        connect(statsUrl)
        startPump()
    }

    fun stop() {
        pumpJob?.cancel()
        pumpJob = null
        // This is a final unforced flush, so nothing is sent when both deltas are zero.
        flush(force = false)
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
        startedUrl = null
        // Clearing after the final flush drops any bytes it could not hand over.
        pendingIn.set(0)
        pendingOut.set(0)
    }

    private fun attachListeners() {
        // Listeners are attached once per instance and stop() leaves them attached. A later
        // onMetadata therefore must not add a second pair, which would count every chunk twice.
        if (listenersAttached) return
        listenersAttached = true

        val downloadedMap = CoreEventMap.OnChunkDownloaded
        eventEmitter.addEventListener(
            downloadedMap,
            EventListener<ChunkDownloadedDetails> { details ->
                // Only bytes downloaded from peers count toward p2pIn.
                if (details.downloadSource == "p2p") {
                    pendingIn.addAndGet(details.bytesLength)
                }
            },
        )

        val uploadedMap = CoreEventMap.OnChunkUploaded
        eventEmitter.addEventListener(
            uploadedMap,
            EventListener<ChunkUploadedDetails> { details ->
                pendingOut.addAndGet(details.bytesLength)
            },
        )
    }

    private fun connect(url: String) {
        val request = Request.Builder().url(url).build()
        // The stats socket uses its own client with WebSocket pings enabled.
        val client =
            httpClient
                .newBuilder()
                .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .build()
        webSocket =
            client.newWebSocket(
                request,
                object : WebSocketListener() {
                    override fun onOpen(
                        webSocket: WebSocket,
                        response: Response,
                    ) {
                        Logger.d(TAG, "Stats socket open")
                    }

                    override fun onFailure(
                        webSocket: WebSocket,
                        t: Throwable,
                        response: Response?,
                    ) {
                        Logger.w(TAG, "Stats socket failed (${response?.code ?: "no response"}): ${t.message}")
                        // Clearing the field makes flush return false from now on, while the
                        // counters keep growing.
                        if (this@StatsReporter.webSocket === webSocket) this@StatsReporter.webSocket = null
                    }

                    override fun onClosed(
                        webSocket: WebSocket,
                        code: Int,
                        reason: String,
                    ) {
                        Logger.d(TAG, "Stats socket closed: $code $reason")
                        if (this@StatsReporter.webSocket === webSocket) this@StatsReporter.webSocket = null
                    }
                },
            )
    }

    private fun startPump() {
        // Cancelling first keeps a single flush loop running.
        pumpJob?.cancel()
        pumpJob =
            scope.launch {
                // Time since the last frame was sent; reaching IDLE_FRAME_MS forces a frame.
                var sinceLastFrameMs = 0L
                while (isActive) {
                    delay(FLUSH_INTERVAL_MS)
                    // With 3000 ms ticks and a 30000 ms idle limit, ten silent ticks bring the
                    // counter to 30000. The eleventh tick then forces a frame, about 33 s after
                    // the last one.
                    sinceLastFrameMs =
                        if (flush(force = sinceLastFrameMs >= IDLE_FRAME_MS)) {
                            0L
                        } else {
                            sinceLastFrameMs + FLUSH_INTERVAL_MS
                        }
                }
            }
    }

    /**
     * Drains both counters and writes one frame. Returns `true` only when a frame was handed to
     * the socket. Returns `false` when no socket is open, when both deltas are zero and
     * [force] is not set, or when the socket rejected the frame; in the last case the deltas
     * are put back to retry on a later flush.
     */
    private fun flush(force: Boolean): Boolean {
        // With no socket the counters are left undrained, so bytes keep accumulating until a
        // socket exists.
        val socket = webSocket ?: return false
        val inDelta = pendingIn.getAndSet(0)
        val outDelta = pendingOut.getAndSet(0)
        // Both counters are drained before this check, so returning here loses nothing because
        // both were zero. A listener adding bytes after the drain is kept for the next flush.
        if (inDelta == 0L && outDelta == 0L && !force) return false

        val message =
            // Zero deltas are written as 0 rather than omitted.
            "{\"p2pIn\":$inDelta,\"p2pOut\":$outDelta}"
        // OkHttp's send returns false when the socket is closing or closed, or its outgoing queue
        // is full.
        if (socket.send(message)) return true

        // The deltas are put back with addAndGet rather than set, so bytes counted since the drain
        // survive. For example, 500 drained plus 200 arriving meanwhile leaves 700.
        pendingIn.addAndGet(inDelta)
        pendingOut.addAndGet(outDelta)
        Logger.w(TAG, "Stats frame rejected; will retry with the next flush")
        return false
    }

    companion object {
        private const val TAG = "StatsReporter"
        private const val NORMAL_CLOSURE = 1000
        private const val FLUSH_INTERVAL_MS = 3000L

        /**
         * Longest silence between two `stats` frames; after it a frame is forced even when no
         * data moved.
         */
        private const val IDLE_FRAME_MS = 30_000L
        private const val PING_INTERVAL_SECONDS = 30L

        private const val P2P_SOURCE = "p2p"
    }
}
