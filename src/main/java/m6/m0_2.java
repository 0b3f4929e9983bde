/*
 * Maps string keys to lists of strings and keeps the keys in insertion order through a
 * LinkedHashMap. The constructor copies each entry's values into an l0_2. get returns that list,
 * or an empty one for a missing key, so callers never receive null. KeyMap and KeySet expose the
 * keys, and l_3 walks them in insertion order.
 */
package m6;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class m0_2 {
    public final KeyMap u = new KeyMap();

    public m0_2(Map<String, List<String>> entries) {
        for (Map.Entry<String, List<String>> entry : entries.entrySet()) {
            this.u.values.put(entry.getKey(), l0_2.p(entry.getValue()));
        }
    }

    public l0_2 get(String key) {
        l0_2 values = this.u.values.get(key);
        // A missing key gives a fresh empty l0_2 on each call, and it is not stored in the map.
        return values != null ? values : l0_2.p(Collections.emptyList());
    }

    public static class KeyMap {
        public final LinkedHashMap<String, l0_2> values = new LinkedHashMap<>();

        public KeySet keySet() {
            // Wraps the map's live key view, so keys put into values later also show up here.
            return new KeySet(this.values.keySet());
        }
    }

    public static class KeySet {
        public final Set<String> keys;

        public KeySet(Set<String> keys) {
            this.keys = keys;
        }

        public Iterator<String> l_3() {
            return this.keys.iterator();
        }
    }
}
