package app.dispatch;

import java.util.LinkedHashMap;

/** A map in insertion or access order. */
public class e_2 extends LinkedHashMap<Object, Object> {
    public e_2(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
