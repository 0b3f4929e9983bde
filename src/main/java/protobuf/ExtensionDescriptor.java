/*
 * Immutable field number and repeated flag. The class defines no equals or hashCode, so FieldSet
 * lookups match only the same instance.
 */
package protobuf;

/** Describes one extension field. */
public final class ExtensionDescriptor {
    public final int number;
    public final boolean isRepeated;

    public ExtensionDescriptor(int number, boolean isRepeated) {
        this.number = number;
        this.isRepeated = isRepeated;
    }
}
