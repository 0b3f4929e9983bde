/*
 * Strips every backtick from a name and leaves all other characters unchanged.
 */
package names;

/** Normalizes declaration names. */
public final class NameNormalizer {
    public static String normalize(String name) {
        return name.replace("`", "");
    }
}
