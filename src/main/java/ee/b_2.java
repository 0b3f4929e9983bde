/*
 * Short wrappers over the media3 Assertions argument, state and null checks, plus a proxy factory.
 */
package ee;

import androidx.media3.common.util.Assertions;

public final class b_2 {
    public static void j(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void x(boolean expression) {
        Assertions.checkState(expression);
    }

    public static Object p(Object reference, String message) {
        return Assertions.checkNotNull(reference, message);
    }

    public static Object e(Class<?> type, java.lang.reflect.InvocationHandler handler) {
        // A null handler yields null instead of a proxy; otherwise the proxy implements type and
        // is defined through this class's loader.
        if (handler == null) {
            return null;
        }
        return java.lang.reflect.Proxy.newProxyInstance(b_2.class.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
