/*
 * Pairs a delegate with a Throwable. Each of the four interface calls (fold, get, minusKey, plus)
 * is forwarded straight to the delegate, so the stored exception never changes their results. The
 * exception can only be read through its public field.
 */
package app.coroutines.internal;

import g8.h_2;
import g8.i;

import r8.p_2;

public final class ContextWithException implements g8.i {

    public final i delegate;
    public final Throwable exception;

    public ContextWithException(i delegate, Throwable exception) {
        this.delegate = delegate;
        this.exception = exception;
    }

    @Override
    public final Object fold(Object initial, p_2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public final g8.g_2 get(h_2 key) {
        return delegate.get(key);
    }

    @Override
    public final g8.i minusKey(h_2 key) {
        return delegate.minusKey(key);
    }

    @Override
    public final g8.i plus(g8.i context) {
        return delegate.plus(context);
    }
}
