/*
 * List filled once from a collection, with static factories. o returns a builder, p copies a
 * collection, t returns a one-element list, and q gives an unmodifiable list over a copy of an
 * array.
 */
package m6;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Read-only list (ImmutableList) and its factory. */
public class l0_2 extends g0_2 {
    public l0_2(Collection items) {
        super.addAll(items);
    }

    public static i0_2 o() {
        return new i0_2();
    }

    public static l0_2 p(Collection items) {
        return new l0_2(items);
    }

    public static List t(Object item) {
        return Collections.singletonList(item);
    }

    public static final j0 r = new j0();

    public static List q(Object[] items) {
        // Cloning the array keeps later writes to the caller's array out of the returned list.
        return Collections.unmodifiableList(java.util.Arrays.asList(items.clone()));
    }
}
