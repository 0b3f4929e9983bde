/*
 * Runs an HTTP server on the loopback address that sits between the player and the P2P engine. A
 * worker thread accepts connections and hands each one to its own worker. A "manifest" request
 * fetches the playlist with OkHttp, passes any P2P metadata to the stats reporter and the engine,
 * and rewrites every URI to point back at this server. A "segment" request is answered with bytes
 * from the WebView engine. start binds the port and creates the engine; stop tears everything
 * down.
 */
package com.novage.p2pml

import android.content.Context

import androidx.media3.exoplayer.ExoPlayer

import com.novage.p2pml.interop.EventListener
import com.novage.p2pml.interop.OnP2PReadyCallback
import com.novage.p2pml.interop.OnP2PReadyErrorCallback
import com.novage.p2pml.logger.Logger
import com.novage.p2pml.parser.P2PManifestMetadata
import com.novage.p2pml.parser.buildCoreConfigJson
import com.novage.p2pml.stats.StatsReporter
import com.novage.p2pml.utils.EventEmitter
import com.novage.p2pml.utils.SegmentNotFoundException
import com.novage.p2pml.utils.Utils
import com.novage.p2pml.webview.WebViewManager

import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import okhttp3.OkHttpClient
import okhttp3.Request

/** Serves HLS playlists and segments from a local server on 127.0.0.1 and hands segment fetching to the P2P engine. */
class P2PMediaLoader(
    private val onP2PReadyCallback: OnP2PReadyCallback,
    private val onP2PReadyErrorCallback: OnP2PReadyErrorCallback,
    val manifestUrl: String = "",
    private val coreConfigJson: String = "",
    private val port: Int = DEFAULT_PORT,
    private val enableDebugLogs: Boolean = false,
    private val serverReadyListener: () -> Unit = {},
) {
    // Alternate constructor with a manifest URL of "" and the default ready listener.
    constructor(
        onP2PReadyCallback: OnP2PReadyCallback,
        onP2PReadyErrorCallback: OnP2PReadyErrorCallback,
        serverPort: Int,
        coreConfigJson: String,
        enableDebugLogs: Boolean,
    ) : this(onP2PReadyCallback, onP2PReadyErrorCallback, "", coreConfigJson, serverPort, enableDebugLogs)

    // Shared with the engine and the stats reporter, so listeners added here receive their events.
    private val eventEmitter = EventEmitter()
    private val httpClient = OkHttpClient()
    // SupervisorJob keeps one failed child coroutine from cancelling the others. The scope is
    // cancelled in stop.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val statsReporter = StatsReporter(httpClient, scope, eventEmitter)
    private val workers = Executors.newCachedThreadPool()
    private var serverSocket: ServerSocket? = null
    private var engine: WebViewManager? = null

    // The type parameter makes the listener's data type match the event key's.
    fun <T> addEventListener(event: CoreEventMap<T>, listener: EventListener<T>) {
        eventEmitter.addEventListener(event, listener)
    }

    fun start(context: Context, exoPlayer: ExoPlayer) {
        // The position is converted from milliseconds to seconds, so 12500 ms becomes 12.5. The
        // lambda reads the player each time it is called.
        start(context) { PlaybackInfo(exoPlayer.currentPosition / 1000.0, exoPlayer.playbackParameters.speed) }
    }

    fun start(context: Context, playbackInfo: () -> PlaybackInfo) {
        // Throws IllegalStateException while a server socket is already held.
        check(serverSocket == null) { "P2PMediaLoader is already started" }
        Logger.setDebugMode(enableDebugLogs)
        val socket = ServerSocket()
        try {
            // reuseAddress must be set before bind, so a port left in TIME_WAIT by an earlier
            // socket can be bound again.
            socket.reuseAddress = true
            socket.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port))
        } catch (e: Exception) {
            // The unbound socket is closed before the error is rethrown, and serverSocket stays
            // null.
            socket.close()
            throw e
        }
        serverSocket = socket
        // Accepting runs on the pool, so start returns right away.
        workers.execute { acceptLoop(socket) }
        // Called after bind, when the socket is already listening, so manifest URLs can be
        // requested from here on.
        serverReadyListener()
        // Engine failures go to the error callback instead of being thrown, and the server keeps
        // running. onReady fires when the engine reports that it is ready.
        try {
            val manager = WebViewManager(context, httpClient, eventEmitter)
            engine = manager
            manager.initCoreEngine(coreConfigJson, playbackInfo) { onP2PReadyCallback.onReady() }
        } catch (e: Exception) {
            onP2PReadyErrorCallback.onError(e.message ?: e.toString())
        }
    }

    // The whole playlist URL becomes one encoded query value, so "a/b.m3u8" turns into
    // "a%2Fb.m3u8" after "?manifest=".
    fun getManifestUrl(url: String): String = "http://127.0.0.1:$port/?manifest=" + URLEncoder.encode(url, "UTF-8")

    // Each step skips parts that were never created. Closing the socket makes accept fail, which
    // ends acceptLoop, and shutdownNow interrupts the workers still running.
    fun stop() {
        statsReporter.stop()
        engine?.destroy()
        engine = null
        serverSocket?.close()
        serverSocket = null
        scope.cancel()
        workers.shutdownNow()
        eventEmitter.removeAllListeners()
    }

    private fun acceptLoop(socket: ServerSocket) {
        // Ends once stop closes the socket. accept then throws, and the loop returns.
        while (!socket.isClosed) {
            val client = try {
                socket.accept()
            } catch (e: IOException) {
                return
            }
            // Each connection gets its own worker, so a slow segment does not hold up accepting.
            workers.execute { serve(client) }
        }
    }

    private fun serve(client: Socket) {
        // use closes the connection after one response, which matches the Connection: close
        // header.
        client.use {
            val reader = client.getInputStream().bufferedReader()
            // The request line looks like "GET /?segment=x HTTP/1.1", and token 1 is the target.
            // With no line, or no second token, nothing is sent back.
            val target = reader.readLine()?.split(' ')?.getOrNull(1) ?: return
            // Skips the request headers up to the blank line; a null at end of stream also ends
            // the loop.
            while (!reader.readLine().isNullOrEmpty()) {
            }
            val out = client.getOutputStream()
            try {
                // "/?manifest=abc" gives key "manifest" and value "abc". The value is everything
                // after the first '=', which arrives whole because it was URL-encoded. A target
                // without '?' gives an empty key, which falls to the else branch.
                val query = target.substringAfter('?', "")
                val value = URLDecoder.decode(query.substringAfter('=', ""), "UTF-8")
                when (query.substringBefore('=')) {
                    "manifest" -> respond(out, "200 OK", "application/vnd.apple.mpegurl", fetchManifest(value).toByteArray())
                    "segment" -> respond(out, "200 OK", "application/octet-stream", (engine ?: throw SegmentNotFoundException(value)).requestSegment(value))
                    else -> throw SegmentNotFoundException(target)
                }
            } catch (e: Exception) {
                // Every failure after the headers are read, including an unknown key or a missing
                // engine, becomes a 502 with the message as its body.
                Logger.w(TAG, "Request $target failed: ${e.message}")
                respond(out, "502 Bad Gateway", "text/plain", (e.message ?: "").toByteArray())
            }
        }
    }

    private fun respond(out: OutputStream, status: String, type: String, body: ByteArray) {
        // Content-Length is the byte length of the body. No keep-alive is offered, because the
        // socket closes after this response.
        out.write("HTTP/1.1 $status\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray())
        out.write(body)
        out.flush()
    }

    // A non-2xx response throws, and serve turns that into a 502. The P2P metadata is used for
    // stats and engine config, then removed from the text before the lines are rewritten. The
    // result is joined with "\n", whatever line endings the original had.
    private fun fetchManifest(url: String): String {
        val text = httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            response.body!!.string()
        }
        val meta = P2PManifestMetadata.parse(text)
        if (meta != null) {
            statsReporter.onMetadata(meta.statsUrl)
            engine?.applyDynamicConfig(buildCoreConfigJson(coreConfigJson, meta))
        }
        return P2PManifestMetadata.strip(text).lines().joinToString("\n") { line -> rewriteLine(url, line) }
    }

    // Blank lines pass through unchanged. Lines that are not tags are URIs. In tag lines, only
    // URI="..." attributes are rewritten; other tags stay as they are.
    private fun rewriteLine(baseUrl: String, line: String): String {
        val trimmed = line.trim()
        if (trimmed.isEmpty()) return line
        if (!trimmed.startsWith("#")) return localUrl(Utils.getAbsoluteUrl(baseUrl, trimmed))
        return URI_ATTRIBUTE.replace(line) { "URI=\"" + localUrl(Utils.getAbsoluteUrl(baseUrl, it.groupValues[1])) + "\"" }
    }

    private fun localUrl(absoluteUrl: String): String {
        // The path is checked without its query, so "v.m3u8?t=1" is a manifest and "s.ts" is a
        // segment. Nested playlists therefore return to fetchManifest and get rewritten too.
        val kind = if (absoluteUrl.substringBefore('?').endsWith(".m3u8")) "manifest" else "segment"
        return "http://127.0.0.1:$port/?$kind=" + URLEncoder.encode(absoluteUrl, "UTF-8")
    }

    private companion object {
        const val TAG = "P2PMediaLoader"
        const val DEFAULT_PORT = 8080
        /**
         * Captures the non-empty text between the quotes after URI=, which cannot itself contain a
         * quote.
         */
        val URI_ATTRIBUTE = Regex("URI=\"([^\"]+)\"")
    }
}
