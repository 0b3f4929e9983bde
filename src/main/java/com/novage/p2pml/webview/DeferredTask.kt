/*
 * DeferredTask is a callable whose invoke runs one of several unrelated actions on its two untyped
 * arguments, chosen by kind: running a WebViewManager action, building an enum descriptor, handing
 * an HTTP/2 stream to its listener, applying peer settings, reporting settings to the listener,
 * mapping alternative JSON names, reading a URL path, decoding a cookie value, installing a
 * WebSocket extension, or finding a pattern match. Kind 3 schedules a kind 4 task and passes it a
 * Ref holder, so the listener receives the merged settings. Each branch casts first and second
 * without checking, so a wrong type throws ClassCastException.
 */
package com.novage.p2pml.webview

import app.adapters.ConnectionHolder
import dd.TaskRunner
import ec.DescriptorKind
import ec.SerialDescriptor
import gc.DescriptorBuilder
import gc.EnumDescriptor
import gc.EnumSerializer
import hc.Json
import hc.JsonNames
import hd.ErrorCode
import hd.Http2Connection
import hd.Http2Stream
import hd.Settings
import ic.JsonException
import ic.JsonNamesSupport
import io.ktor.http.CookieEncoding
import io.ktor.http.Url
import io.ktor.http.decodeCookieValue
import io.ktor.server.request.RequestCookies
import io.ktor.websocket.WebSocketExtensionFactory
import io.ktor.websocket.WebSocketExtensionsConfig
import java.io.IOException
import kd.Logger
import kotlin.jvm.internal.Ref
import app.util2.MatchResultImpl
import app.util2.PatternHolder

/**
 * Shared function object: [kind] selects which action runs with [first] and [second].
 */
class DeferredTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 to 8 each have their own branch; any other value, including a negative one,
        // falls through to the pattern match in else.
        when (kind) {
            0 -> return WebViewManager.runAction(first as WebViewManager, second as () -> Unit)
            1 -> {
                val serializer = first as EnumSerializer
                val serialName = second as String
                val values = serializer.values
                // For example, a serializer named "Color" with values RED and BLUE gives a
                // two-element descriptor whose elements are RED and BLUE, each added with false.
                val descriptor: DescriptorBuilder = EnumDescriptor(serialName, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                return descriptor
            }
            2 -> {
                val connection = first as Http2Connection
                val stream = second as Http2Stream
                // An IOException from the listener is logged and the stream is closed with
                // PROTOCOL_ERROR; a failure while closing is dropped so the task still returns
                // Unit, but other exception types propagate.
                try {
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    Logger.instance.log("Http2Connection.Listener failure for " + connection.connectionName, 4, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }
            3 -> {
                val holder = first as ConnectionHolder
                val settings = second as Settings
                val newSettings = Ref.ObjectRef<Settings>()
                val connection = holder.connection as Http2Connection
                val delta: Long
                var streamsToNotify: Array<Http2Stream>? = null
                // The writer lock is taken before the connection lock and held through the
                // acknowledgement below, so the ack is written after peerSettings has changed;
                // other code that takes both locks in the opposite order could deadlock.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previousPeerSettings = connection.peerSettings
                        val merged = Settings()
                        // Start from the previous peer settings, then overlay the received ones.
                        for (i in 0 until 10) {
                            // Bit i of mask marks slot i as set; for example, mask 0b101 copies
                            // only values[0] and values[2].
                            if ((1 shl i and previousPeerSettings.mask) != 0) {
                                merged.set(i, previousPeerSettings.values[i])
                            }
                        }
                        // Received values overwrite the previous ones slot by slot, and a slot set
                        // in neither mask stays unset.
                        for (i in 0 until 10) {
                            if ((1 shl i and settings.mask) != 0) {
                                merged.set(i, settings.values[i])
                            }
                        }
                        newSettings.element = merged
                        // Example: if the previous initial window is 65535 and the merged one is
                        // 100000, delta is 34465 and is added to every stream's writeBytesMaximum;
                        // a smaller window gives a negative delta, which shrinks each limit.
                        delta = merged.initialWindowSize().toLong() - previousPeerSettings.initialWindowSize()
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            // The streams are copied while the lock is held, so their limits can
                            // be adjusted later without holding the connection lock.
                            streamsToNotify = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = newSettings.element
                        // The listener is not called under these locks; kind 4 calls it later from
                        // the writer queue, reading the Ref that already holds the merged
                        // settings.
                        TaskRunner.execute(
                            connection.writerQueue,
                            connection.connectionName + " onSettings",
                            0L,
                            DeferredTask(4, connection, newSettings),
                            6,
                        )
                    }
                    try {
                        // If writing the acknowledgement fails, the whole connection is closed
                        // with PROTOCOL_ERROR as both codes.
                        connection.writer.applyAndAckSettings(newSettings.element)
                    } catch (e: IOException) {
                        val errorCode = ErrorCode.PROTOCOL_ERROR
                        connection.close(errorCode, errorCode, e)
                    }
                }
                val streams = streamsToNotify
                if (streams != null) {
                    for (stream in streams) {
                        // Each stream is updated under its own monitor, and notifyAll runs only
                        // when the window grew, which wakes threads waiting on that stream.
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val connection = first as Http2Connection
                val settingsRef = second as Ref.ObjectRef<*>
                connection.listener.onSettings(connection, settingsRef.element as Settings)
                return Unit
            }
            5 -> {
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val map = LinkedHashMap<String, Int>()
                JsonNamesSupport.checkDescriptor(descriptor, json)
                val elementsCount = descriptor.elementsCount
                for (i in 0 until elementsCount) {
                    val names = descriptor.getElementAnnotations(i)
                        .filterIsInstance<JsonNames>()
                        .singleOrNull()
                        ?.names
                    // singleOrNull gives null when an element has no JsonNames annotation or more
                    // than one, so such an element adds no names.
                    if (names != null) {
                        for (name in names) {
                            val entity = if (descriptor.kind == DescriptorKind.ENUM) {
                                "enum value"
                            } else {
                                "property"
                            }
                            // A name claimed by an earlier element throws, and so does a name
                            // listed twice for the same element, because the map already holds it.
                            if (map.containsKey(name)) {
                                throw JsonException(
                                    "The suggested name '" + name + "' for " + entity + " " + descriptor.getElementName(i) +
                                        " is already one of the names for " + entity + " " +
                                        descriptor.getElementName(map.getValue(name)) + " in " + descriptor,
                                )
                            }
                            map[name] = i
                        }
                    }
                }
                // When no element has alternative names, a shared empty map is returned instead of
                // the new LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            6 -> return (second as Url).encodedPath
            7 -> return decodeCookieValue(first as String, second as CookieEncoding)
            8 -> return (first as WebSocketExtensionFactory<Any, *>).install(second as Any.() -> Unit)
            else -> {
                val holder = first as PatternHolder
                val input = second as CharSequence
                val matcher = holder.pattern.matcher(input)
                // find(0) resets the matcher and searches from the start of input; when nothing
                // matches, the result is null.
                return if (matcher.find(0)) MatchResultImpl(matcher, input) else null
            }
        }
    }
}
