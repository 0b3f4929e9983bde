/*
 * Concatenates its arguments with no separator, so join("a", "b") returns "ab".
 */
package app.session;

/** Joins strings. */
public final class TextJoiner {
    public static String join(String... parts) {
        return String.join("", parts);
    }
}
