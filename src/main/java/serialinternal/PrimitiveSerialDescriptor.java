/*
 * Immutable pair of a serial name and its kind, both stored as given.
 */
package serialinternal;

import common.Kind;

/** Descriptor of a primitive value. */
public final class PrimitiveSerialDescriptor {
    public final String serialName;
    public final Kind kind;

    public PrimitiveSerialDescriptor(String serialName, Kind kind) {
        this.serialName = serialName;
        this.kind = kind;
    }
}
