/*
 * t throws NullPointerException for null and otherwise does nothing.
 */
package io.ktor.server.http.content;

import java.util.Objects;

public final class f_2 {
    public static void t(Object value) {
        Objects.requireNonNull(value);
    }
}
