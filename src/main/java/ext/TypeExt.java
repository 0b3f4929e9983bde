/*
 * Looks up a type's enclosing type in the table, or returns null when outerTypeId is negative.
 */
package ext;

import core.TypeTable;
import proto.TypeProto;

public final class TypeExt {
    public static TypeProto outerOf(TypeProto type, TypeTable table) {
        return type.outerTypeId < 0 ? null : table.types.get(type.outerTypeId);
    }
}
