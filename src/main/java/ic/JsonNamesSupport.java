package ic;

import ec.DescriptorKind;
import ec.SerialDescriptor;
import hc.Json;

/** Checks that a descriptor may carry alternative names: only classes and enums may. */
public final class JsonNamesSupport {
    public static void checkDescriptor(SerialDescriptor descriptor, Json json) {
        DescriptorKind kind = descriptor.getKind();
        if (kind != DescriptorKind.CLASS && kind != DescriptorKind.ENUM) {
            throw new JsonException("Alternative names are not supported for " + descriptor);
        }
    }
}
