/*
 * Multimap that keeps keys in insertion order with a list of values per key. v creates a key's
 * list on first use and appends to it, keeping duplicates. expectedKeys only sizes the map.
 */
package ic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Collects values under keys, in insertion order. */
public class f_2 {
    public final LinkedHashMap<String, List<String>> entries;

    public f_2(int expectedKeys, byte marker) {
        entries = new LinkedHashMap<>(expectedKeys);
    }

    public void v(String key, String value) {
        entries.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
}
