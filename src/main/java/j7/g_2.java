/*
 * Keeps listeners in a LinkedHashSet, so they stay in insertion order without duplicates.
 * getListeners returns that live set, not a copy.
 */
package j7;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class g_2 {
    public final Set<g7.b_2> listeners = new LinkedHashSet<>();

    public Collection<g7.b_2> getListeners() {
        return this.listeners;
    }

    public Object getInstance() {
        return this;
    }
}
