/*
 * Parses header numbers into non-negative ints.
 */
package netutil;

/** Number parsing for header values. */
public final class Util {

    /**
     * Null or unparsable text gives defaultValue, and so does text beyond the long range. Negative
     * values clamp to 0 and large ones to Integer.MAX_VALUE: "-5" gives 0, and "3000000000" gives
     * 2147483647.
     */
    public static int toNonNegativeInt(int defaultValue, String value) {
        if (value == null) {
            return defaultValue;
        }
        try {
            long parsed = Long.parseLong(value);
            if (parsed > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            return parsed < 0 ? 0 : (int) parsed;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
