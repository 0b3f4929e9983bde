/*
 * Stores listeners in a list per event key, and emit calls them in the order they were added. The
 * stored lists lose the type T, so emit casts each listener back without a check.
 */
package com.novage.p2pml.utils

import com.novage.p2pml.CoreEventMap
import com.novage.p2pml.interop.EventListener

class EventEmitter {
    private val listeners = mutableMapOf<CoreEventMap<out Any?>, MutableList<EventListener<out Any?>>>()

    fun <T> addEventListener(
        event: CoreEventMap<T>,
        listener: EventListener<T>,
    ) {
        // Duplicates are not checked, so adding the same listener twice makes emit call it twice.
        val eventListeners = listeners.getOrPut(event) { mutableListOf() }
        @Suppress("UNCHECKED_CAST")
        eventListeners.add(listener as EventListener<out Any?>)
    }

    fun <T> removeEventListener(
        event: CoreEventMap<T>,
        listener: EventListener<T>,
    ) {
        val eventListeners = listeners[event] ?: return
        // This removes only the first matching entry. An emptied list stays in the map.
        eventListeners.remove(listener)
    }

    fun <T> emit(
        event: CoreEventMap<T>,
        data: T,
    ) {
        val eventListeners = listeners[event] ?: return
        @Suppress("UNCHECKED_CAST")
        eventListeners.forEach { listener ->
            (listener as EventListener<T>).onEvent(data)
        }
    }

    fun <T> hasListeners(event: CoreEventMap<T>): Boolean {
        // Checks that the list is non-empty, because a key with an emptied list is still present
        // in the map.
        return listeners[event]?.isNotEmpty() == true
    }

    fun removeAllListeners() {
        listeners.clear()
    }
}
