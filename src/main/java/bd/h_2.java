/*
 * Copies the list into a new ArrayList and wraps that copy as unmodifiable, so later changes to
 * the source list do not show through.
 */
package bd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Immutable copies. */
public final class h_2 {
    public static List j(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
