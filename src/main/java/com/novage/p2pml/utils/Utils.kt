package com.novage.p2pml.utils

import java.net.URI

object Utils {
    /** Resolves [url] against the playlist URL [baseUrl]. */
    fun getAbsoluteUrl(baseUrl: String, url: String): String = URI(baseUrl).resolve(url).toString()
}
