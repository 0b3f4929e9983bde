@file:JvmName("P2PManifestMetadataKt")

package com.novage.p2pml.parser

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Build the JSON config string, overlaying manifest metadata onto the [baseConfigJson].
 * Manifest values override the base config where they are present.
 *
 * ICE servers go under `rtcConfig.iceServers` as `RTCIceServer`-shaped objects
 * (`urls`, `username`, `credential`).
 */
internal fun buildCoreConfigJson(
    baseConfigJson: String,
    meta: P2PManifestMetadata?,
): String {
    // Base JSON that is invalid or not an object is treated as empty for the merge.
    val base = runCatching { if (baseConfigJson.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(baseConfigJson).jsonObject }
        .getOrDefault(JsonObject(emptyMap()))
    // With no metadata the base string is returned unchanged, and blank becomes "{}".
    if (meta == null) return if (baseConfigJson.isBlank()) "{}" else baseConfigJson

    return JsonObject(
        base +
            buildMap {
                meta.swarmId?.let { put("swarmId", JsonPrimitive(it)) }
                if (meta.trackers.isNotEmpty()) put("announceTrackers", JsonArray(meta.trackers.map(::JsonPrimitive)))
                // This replaces any rtcConfig in the base as a whole, so its other fields are lost
                // whenever the metadata lists ICE servers.
                if (meta.stunServers.isNotEmpty() || meta.turnServers.isNotEmpty()) {
                    put("rtcConfig", JsonObject(mapOf("iceServers" to iceServersArray(meta))))
                }
                meta.httpWindowSeconds?.let { put("highDemandTimeWindow", JsonPrimitive(it)) }
            },
    ).toString()
}

private fun iceServersArray(meta: P2PManifestMetadata): JsonArray =
    JsonArray(
        buildList {
            meta.stunServers.forEach { add(JsonObject(mapOf("urls" to JsonPrimitive(it)))) }
            meta.turnServers.forEach { turn ->
                // turn:user:pass@host:port -> {urls:"turn:host:port", username, credential}
                val conn = turn.indexOf('@')
                // An '@' at index 0 is not taken as credentials. The "turn" prefix also matches
                // "turns".
                if (conn > 0 && turn.startsWith("turn")) {
                    val scheme = turn.substringBefore(':') // "turn" or "turns"
                    val creds = turn.substring(scheme.length + 1, conn) // "user:pass"
                    val hostPort = turn.substring(conn + 1)
                    val username = creds.substringBefore(':')
                    // The credential is empty when creds has no colon.
                    val credential = creds.substringAfter(':', "")
                    add(
                        JsonObject(
                            mapOf(
                                "urls" to JsonPrimitive("$scheme:$hostPort"),
                                "username" to JsonPrimitive(username),
                                "credential" to JsonPrimitive(credential),
                            ),
                        ),
                    )
                } else {
                    add(JsonObject(mapOf("urls" to JsonPrimitive(turn))))
                }
            }
        },
    )
