/*
 * Sends tagged log messages to LogUtil through one process-wide object, so one debug flag set by
 * setDebugMode controls d() output for every caller, while w() and e() choose the LogUtil overload
 * by whether a throwable is given.
 */
package com.novage.p2pml.logger

import logging.LogUtil

object Logger {
    private var isDebugEnabled: Boolean = false

    fun setDebugMode(isDebugEnabled: Boolean) {
        this.isDebugEnabled = isDebugEnabled
    }

    fun d(
        tag: String,
        message: String,
    ) {
        // Debug output is dropped unless setDebugMode(true) was called; warnings and errors are
        // always logged.
        if (isDebugEnabled) {
            LogUtil.debug(tag, message)
        }
    }

    fun w(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    ) {
        // A null throwable calls the two-argument LogUtil overload instead of passing null
        // through.
        if (throwable != null) {
            LogUtil.warn(tag, message, throwable)
        } else {
            LogUtil.warn(tag, message)
        }
    }

    fun e(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    ) {
        if (throwable != null) {
            LogUtil.error(tag, message, throwable)
        } else {
            LogUtil.error(tag, message)
        }
    }
}
