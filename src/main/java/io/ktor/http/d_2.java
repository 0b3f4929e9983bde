/*
 * Function that returns the simple class name of its argument whatever kind holds, and throws on
 * null. m always throws IllegalArgumentException with the message followed by the value, and f
 * does nothing.
 */
package io.ktor.http;

import java.util.function.Function;

/** Kind 10 maps an object to its simple class name. */
public class d_2 implements Function<Object, Object> {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    public static void m(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    @Override
    public Object apply(Object value) {
        return value.getClass().getSimpleName();
    }

    public static void f() {
    }
}
