/*
 * Stores extension values in a FieldSet keyed by descriptor. hasExtension and getExtension both
 * first check that the extension belongs to this message's class.
 */
package protobuf;

/** A message that carries extension fields. */
public class ExtendableMessage {
    public final FieldSet extensions = new FieldSet();

    public void verifyExtensionContainingType(GeneratedExtension extension) {
        // Throws IllegalArgumentException when this object is not an instance of the extension's
        // containing type.
        if (!extension.containingType.isInstance(this)) {
            throw new IllegalArgumentException("This extension is for a different message type.  Please make sure that you are not suppressing any generics type warnings.");
        }
    }

    public boolean hasExtension(GeneratedExtension extension) {
        verifyExtensionContainingType(extension);
        return extensions.fields.containsKey(extension.descriptor);
    }

    public Object getExtension(GeneratedExtension extension) {
        verifyExtensionContainingType(extension);
        // An absent value reaches singularFromFieldSetType as null, because HashMap.get returns
        // null for a missing key.
        return extension.singularFromFieldSetType(extensions.fields.get(extension.descriptor));
    }
}
