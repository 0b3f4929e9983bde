/*
 * Trims leading and trailing whitespace through String.trim and returns a new String.
 */
package mb;

/** Text helpers. */
public final class p_2 {
    public static CharSequence l1(CharSequence text) {
        return text.toString().trim();
    }
}
