package com.novage.p2pml.parser

import com.novage.p2pml.logger.Logger

/**
 * Sideband P2P metadata carried in an `#EXT-X-OVERCAST-P2P:` manifest tag, e.g.:
 *
 * ```
 * #EXT-X-OVERCAST-P2P:SWARM="vod-123",TRACKERS="wss://t1,wss://t2",STUN="stun:stun.example:3478",TURN="turn:user:pass@turn.example:3478",HTTPWIN=2400,P2PWIN=2400
 * #EXTM3U
 * ...
 * ```
 */
data class P2PManifestMetadata(
    val swarmId: String?,
    val trackers: List<String>,
    val stunServers: List<String>,
    val turnServers: List<String>,
    val statsUrl: String?,
    val httpWindowSeconds: Long?,
    val p2pWindowSeconds: Long?,
) {
    companion object {
        const val TAG_PREFIX = "#EXT-X-OVERCAST-P2P:"
        private const val TAG = "P2PManifestMetadata"

        /** Parse the first P2P tag line of a manifest, or null if absent. */
        fun parse(manifest: String): P2PManifestMetadata? {
            // Only the first tag line counts, and leading whitespace before the prefix is allowed.
            val tag = manifest.lines().firstOrNull { it.trimStart().startsWith(TAG_PREFIX) } ?: return null
            val attrs = parseAttributes(tag.trim().substring(TAG_PREFIX.length))
            val swarm = attrs["SWARM"]?.ifEmpty { null }
            // A missing or empty SWARM still returns metadata, with swarmId null.
            if (swarm == null) Logger.w(TAG, "P2P tag present but SWARM missing; ignoring")
            return P2PManifestMetadata(
                swarmId = swarm,
                trackers = splitList(attrs["TRACKERS"]),
                stunServers = splitList(attrs["STUN"]),
                turnServers = splitList(attrs["TURN"]),
                statsUrl = attrs["STATS"]?.ifEmpty { null },
                httpWindowSeconds = attrs["HTTPWIN"].parseWindowSeconds(),
                p2pWindowSeconds = attrs["P2PWIN"].parseWindowSeconds(),
            )
        }

        /** Remove all P2P tag lines from the manifest. */
        fun strip(manifest: String): String =
            manifest.lineSequence().filterNot { it.trimStart().startsWith(TAG_PREFIX) }.joinToString("\n")

        /** Parse a comma-separated `NAME="value",NAME=unquoted,...` attribute list. */
        private fun parseAttributes(spec: String): Map<String, String> {
            val out = mutableMapOf<String, String>()
            var i = 0
            while (i < spec.length) {
                // Text after the last '=' that has no '=' of its own is dropped.
                val eq = spec.indexOf('=', i)
                if (eq < 0) break
                val name = spec.substring(i, eq).trim()
                i = eq + 1
                val value = StringBuilder()
                if (i < spec.length && spec[i] == '"') {
                    i++ // opening quote; value runs until the next quote (commas allowed inside)
                    while (i < spec.length && spec[i] != '"') value.append(spec[i++])
                    // Also skips past the end when the closing quote is missing; the loop then
                    // ends.
                    i++ // closing quote
                } else {
                    // unquoted value runs until the next comma
                    while (i < spec.length && spec[i] != ',') value.append(spec[i++])
                }
                // When a name repeats, the later value wins.
                out[name] = value.toString()
                // Anything between a closing quote and the next comma is discarded, so
                // `A="x"y,B=1` gives A=x.
                while (i < spec.length && spec[i] != ',') i++ // skip separator to the next boundary
                i++
            }
            return out
        }

        /**
         * A non-numeric window becomes null rather than failing the parse.
         */
        private fun String?.parseWindowSeconds(): Long? = this?.toLongOrNull()

        private fun splitList(value: String?): List<String> =
            value
                ?.split(',')
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?: emptyList()
    }
}
