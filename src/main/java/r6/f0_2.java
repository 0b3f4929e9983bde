/*
 * Settable Guava future; j forwards to set, which returns false once the future is already
 * complete.
 */
package r6;

import com.google.common.util.concurrent.AbstractFuture;

public class f0_2 extends AbstractFuture<Object> implements a0_2 {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    public boolean j(Object value) {
        return set(value);
    }
}
