/*
 * The empty context. fold returns the initial value, get finds nothing, minusKey returns the same
 * object, and plus returns the other context as given.
 */
package g8;

public final class j_2 implements i {
    public static final j_2 q = new j_2();

    @Override
    public Object fold(Object initial, r8.p_2 operation) {
        return initial;
    }

    @Override
    public g_2 get(h_2 key) {
        return null;
    }

    @Override
    public i minusKey(h_2 key) {
        return this;
    }

    @Override
    public i plus(i context) {
        return context;
    }
}
