/*
 * An Exception subclass that carries only a message and adds no behavior.
 */
package com.novage.p2pml.utils

class SegmentNotFoundException(message: String) : Exception(message)
