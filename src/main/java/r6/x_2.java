/*
 * Future completed with its value at construction; r is a shared instance completed with null.
 */
package r6;

import com.google.common.util.concurrent.AbstractFuture;

public class x_2 extends AbstractFuture<Object> implements a0_2 {
    public static final x_2 r = new x_2(null);
    public final Object q;

    public x_2(Object value) {
        this.q = value;
        set(value);
    }
}
