package za;

import h9.g_2;

/** A type; g0() gives its constructor. */
public class x_2 {
    public Constructor constructor;

    public Constructor g0() {
        return constructor;
    }

    /** A type constructor; a() gives its declaration, or null. */
    public interface Constructor {
        g_2 a();
    }
}
