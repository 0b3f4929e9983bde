/*
 * Pairs a stream-type string with a JsError as a serializable warning payload.
 */
package com.novage.p2pml

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization requires JsError to be serializable for this to compile.
 */
@Serializable
data class TrackerWarningDetails(
    val streamType: String,
    val warning: JsError,
)
