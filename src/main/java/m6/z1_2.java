/*
 * Builds an ordered map from a flat array of key and value strings.
 */
package m6;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class z1_2 {
    /**
     * Reads size key/value pairs from an array laid out key, value, key, value, mapping each key
     * to a one-element list; e.g. size 2 with {"a","1","b","2"} gives a=[1], b=[2]; a repeated key
     * keeps its first position but its last value.
     */
    public static Map<String, List<String>> g(int size, Object[] pairs, Object unused) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (int index = 0; index < size * 2; index += 2) {
            map.put((String) pairs[index], Collections.singletonList((String) pairs[index + 1]));
        }
        return map;
    }
}
