/*
 * Holds the given list of TypeProto entries by reference, unchanged.
 */
package core;

import java.util.List;
import proto.TypeProto;

public class TypeTable {
    public final List<TypeProto> types;

    public TypeTable(List<TypeProto> types) {
        this.types = types;
    }
}
