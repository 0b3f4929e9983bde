/*
 * Finds the first index at or after start, a negative start counting as 0, where other occurs in
 * str, optionally ignoring case; -1 if none.
 */
package app.util2;

public final class StringMatcher {
    public static int indexOf(String str, String other, int start, boolean ignoreCase) {
        for (int index = Math.max(start, 0); index <= str.length() - other.length(); index++) {
            if (str.regionMatches(ignoreCase, index, other, 0, other.length())) {
                return index;
            }
        }
        return -1;
    }
}
