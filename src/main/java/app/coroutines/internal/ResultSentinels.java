/*
 * Holds one shared constant, NULL_SENTINEL, which is built once when the class loads.
 */
package app.coroutines.internal;

import e4.h0_2;

public abstract class ResultSentinels {

    public static final h0_2 NULL_SENTINEL = new h0_2("NULL", 5);
}
