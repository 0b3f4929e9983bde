/*
 * Wraps any value in a new r6.x_2, or returns a reference after checking that it is non-null.
 */
package y8;

public final class e0_2 {
    public static r6.x_2 U(Object value) {
        return new r6.x_2(value);
    }

    public static Object j(Object reference, String message) {
        // Throws with the caller's message, so the failure names what was missing.
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }
}
