/*
 * Adds helpers to media3 HLS playlist segments: URLs are resolved against a base URL through
 * Utils, byte ranges become inclusive ByteRange values, and getRuntimeUrl joins both so each
 * segment gets one URL string.
 */
@file:JvmName("ParserExtensionsKt")

package com.novage.p2pml.parser

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist.Segment as PlaylistSegment

import com.novage.p2pml.ByteRange
import com.novage.p2pml.utils.Utils

fun PlaylistSegment.getAbsoluteUrl(baseUrl: String): String = Utils.getAbsoluteUrl(baseUrl, url)

val PlaylistSegment.byteRange: ByteRange?
    get() =
        if (byteRangeLength == -1L) {
            null
        } else {
            // The end is inclusive: offset 100 and length 50 give 100-149.
            ByteRange(byteRangeOffset, byteRangeOffset + byteRangeLength - 1)
        }

fun PlaylistSegment.getRuntimeUrl(baseUrl: String): String {
    val absoluteUrl = getAbsoluteUrl(baseUrl)
    val byteRange = byteRange ?: return absoluteUrl
    // Different byte ranges of one file get distinct URLs, e.g. "...|100-149".
    return "$absoluteUrl|${byteRange.start}-${byteRange.end}"
}
