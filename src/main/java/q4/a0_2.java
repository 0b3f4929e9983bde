/*
 * Static helpers that each throw at once: a checked IOException, an IllegalArgumentException, or
 * an IllegalStateException with or without a message.
 */
package q4;

import java.io.IOException;

/** Throws for a canceled call. */
public final class a0_2 {
    public static void r(String message) throws IOException {
        throw new IOException(message);
    }

    public static void i(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void o(String message) {
        throw new IllegalStateException(message);
    }

    public static void l() {
        throw new IllegalStateException();
    }
}
