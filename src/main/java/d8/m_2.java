/*
 * B0 returns a list's first element, or null for an empty list.
 */
package d8;

import java.util.List;

/** Collection helpers. */
public class m_2 {
    public static Object B0(List<?> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
