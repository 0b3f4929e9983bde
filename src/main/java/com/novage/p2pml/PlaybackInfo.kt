package com.novage.p2pml

/** The player's position in seconds and its speed. */
data class PlaybackInfo(val currentTime: Double, val playbackRate: Float)

/** An inclusive byte range of a segment. */
data class ByteRange(val start: Long, val end: Long)
