package com.novage.p2pml.interop

/** Receives the data of one core event. */
fun interface EventListener<T> {
    fun onEvent(data: T)
}

/** Told when the P2P engine is ready. */
fun interface OnP2PReadyCallback {
    fun onReady()
}

/** Told when the P2P engine could not start. */
fun interface OnP2PReadyErrorCallback {
    fun onError(error: String)
}
