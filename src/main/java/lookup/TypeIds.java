/*
 * Builds a TypeId from the name and the local entry found at the same index of a NameTable.
 */
package lookup;

import ids.TypeId;
import names.NameTable;

public final class TypeIds {
    public static TypeId get(NameTable table, int index) {
        return new TypeId(table.names.get(index), table.local.get(index));
    }
}
