/*
 * Pairs an extension descriptor with the class it extends; singularFromFieldSetType hands each
 * stored value back unchanged.
 */
package protobuf;

/** An extension of a message type. */
public class GeneratedExtension {
    public final Class<?> containingType;
    public final ExtensionDescriptor descriptor;

    public GeneratedExtension(Class<?> containingType, ExtensionDescriptor descriptor) {
        this.containingType = containingType;
        this.descriptor = descriptor;
    }

    public Object singularFromFieldSetType(Object value) {
        return value;
    }
}
