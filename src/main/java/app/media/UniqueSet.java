/*
 * Wraps a set of elements in an m6.w0_2 made by p, and equality and hashing are delegated to that
 * wrapped collection.
 */
package app.media;

import java.util.HashSet;
import java.util.Objects;

public final class UniqueSet {
    public static final String ZERO_STRING;
    public final m6.w0_2 items;

    static {
        // Builds and discards an instance from an empty set, then stores 0 written in base 36.
        HashSet set = new HashSet<>();
        new UniqueSet(set);
        ZERO_STRING = Integer.toString(0, 36);
    }

    public UniqueSet(final HashSet elements) {
        this.items = m6.w0_2.p(elements);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UniqueSet)) {
            return false;
        }
        final UniqueSet set = (UniqueSet)o;
        return this.items.equals(set.items);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.items);
    }
}
