/*
 * Type node with a list of nested argument types; outerTypeId starts at -1.
 */
package proto;

import java.util.ArrayList;
import java.util.List;

public class TypeProto {
    public final List<TypeProto> arguments = new ArrayList<>();
    public int outerTypeId = -1;
}
