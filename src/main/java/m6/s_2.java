/*
 * Static helpers that check a value is not negative and map each item of a list into a new list.
 */
package m6;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** List helpers. */
public final class s_2 {
    /**
     * Returns the value unchanged when it is zero or more, so the check can sit inline; e.g. d(-1,
     * "count") throws "count cannot be negative but was: -1".
     */
    public static int d(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /**
     * Applies function to each item in iteration order; an empty list gives an empty new list.
     */
    public static List v(List list, Function function) {
        List out = new ArrayList();
        for (Object item : list) {
            out.add(function.apply(item));
        }
        return out;
    }
}
