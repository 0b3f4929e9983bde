/*
 * Typed event keys for the P2P core, plus the data classes they carry. Because the constructor is
 * private, the six companion instances are the only keys, and each one's type parameter fixes the
 * data type a matching listener receives. The error details embed JsError, which is the only class
 * here marked serializable.
 */
package com.novage.p2pml

import kotlinx.serialization.Serializable

/** The events of the P2P core, each with the type of its data. */
class CoreEventMap<T> private constructor(val eventName: String) {
    companion object {
        @JvmField val OnPeerConnect = CoreEventMap<PeerDetails>("onPeerConnect")

        @JvmField val OnPeerClose = CoreEventMap<PeerDetails>("onPeerClose")

        @JvmField val OnChunkDownloaded = CoreEventMap<ChunkDownloadedDetails>("onChunkDownloaded")

        @JvmField val OnChunkUploaded = CoreEventMap<ChunkUploadedDetails>("onChunkUploaded")

        @JvmField val OnPeerError = CoreEventMap<PeerErrorDetails>("onPeerError")

        @JvmField val OnTrackerError = CoreEventMap<TrackerErrorDetails>("onTrackerError")
    }
}

/**
 * Serializable, so kotlinx.serialization can decode error objects into this class.
 */
@Serializable
data class JsError(val type: String, val message: String)

data class PeerDetails(val peerId: String, val streamType: String)

/**
 * peerId is nullable, so a downloaded chunk can be reported without a peer.
 */
data class ChunkDownloadedDetails(val bytesLength: Long, val downloadSource: String, val peerId: String?)

data class ChunkUploadedDetails(val bytesLength: Long, val peerId: String)

data class PeerErrorDetails(val peerId: String, val streamType: String, val error: JsError)

data class TrackerErrorDetails(val streamType: String, val error: JsError)
