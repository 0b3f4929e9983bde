/*
 * Holds a descriptor's serial name, kind, element count, type parameters and source builder, all
 * fixed at construction.
 */
package descriptors;

import common.Kind;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** A descriptor built from a ClassDescriptorBuilder. */
public final class SerialDescriptorImpl {
    public final String serialName;
    public final Kind kind;
    public final int elementsCount;
    public final List<SerialDescriptor> typeParameters;
    /**
     * The builder is kept by reference, so names later added to its elementNames list show through
     * this field.
     */
    public final ClassDescriptorBuilder builder;

    public SerialDescriptorImpl(String serialName, Kind kind, int elementsCount,
            List<SerialDescriptor> typeParameters, ClassDescriptorBuilder builder) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementsCount = elementsCount;
        this.typeParameters = typeParameters;
        this.builder = builder;
    }
}
