/*
 * Stateless singleton: getContext returns the shared j_2.q value, and resumeWith discards every
 * result it receives.
 */
package app.coroutines.internal;

import g8.i;
import g8.j_2;

public final class EmptyContinuation implements g8.d_2 {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();


    @Override
    public final i getContext() {
        return j_2.q;
    }

    @Override
    public final void resumeWith(Object result) {
        // Results are ignored
    }
}
