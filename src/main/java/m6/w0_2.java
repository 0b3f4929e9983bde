/*
 * Set view over an unmodifiable copy of a collection. Duplicates collapse to their first
 * occurrence, and iteration follows first-insertion order because the copy is a LinkedHashSet.
 */
package m6;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class w0_2 extends AbstractSet<Object> {
    public final Set<Object> items;

    public w0_2(Collection items) {
        // Copying here means later changes to the source collection never reach this set.
        this.items = Collections.unmodifiableSet(new LinkedHashSet<Object>(items));
    }

    public static w0_2 p(Collection items) {
        return new w0_2(items);
    }

    @Override
    public Iterator<Object> iterator() {
        return this.items.iterator();
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
