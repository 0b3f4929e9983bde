/*
 * Appends an int and a suffix to a caller-supplied builder.
 */
package u1;

/** String building helper. */
public final class a1_2 {
    public static String i(int value, String suffix, StringBuilder sb) {
        // Returns the builder's whole text and changes the caller's builder. For example, sb "w"
        // with i(3, "px", sb) gives "w3px".
        return sb.append(value).append(suffix).toString();
    }
}
