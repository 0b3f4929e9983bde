/*
 * Reads and writes private fields of ProcessLifecycleOwner through reflection and exposes them as
 * extension properties. Each access looks the field up again by name and makes it accessible, so a
 * missing field throws NoSuchFieldException at that access.
 */
package app.dispatch

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner

/** ProcessLifecycleOwner's registry, counters and flags under the names ActionTask uses. */
private fun lifecycleField(name: String) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }

internal val ProcessLifecycleOwner.v: LifecycleRegistry
    get() = lifecycleField("registry").get(this) as LifecycleRegistry

internal val ProcessLifecycleOwner.r: Int
    get() = lifecycleField("resumedCounter").getInt(this)

internal val ProcessLifecycleOwner.q: Int
    get() = lifecycleField("startedCounter").getInt(this)

/**
 * Writing these flags only changes the stored booleans; no lifecycle event is dispatched.
 */
internal var ProcessLifecycleOwner.s: Boolean
    get() = lifecycleField("pauseSent").getBoolean(this)
    set(value) = lifecycleField("pauseSent").setBoolean(this, value)

internal var ProcessLifecycleOwner.t: Boolean
    get() = lifecycleField("stopSent").getBoolean(this)
    set(value) = lifecycleField("stopSent").setBoolean(this, value)
