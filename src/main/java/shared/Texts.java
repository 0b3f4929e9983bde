/*
 * Append helpers: builder joins three strings, and concat adds a long and a suffix, then returns
 * the text.
 */
package shared;

/** String building helpers. */
public final class Texts {

    public static StringBuilder builder(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static String concat(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
