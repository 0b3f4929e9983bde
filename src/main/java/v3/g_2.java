package v3;

import java.util.function.Supplier;

/** Reads a lazily computed property value. */
public final class g_2 {
    public static Object c(Object lazyValue, Object property) {
        return ((Supplier<?>) lazyValue).get();
    }
}
