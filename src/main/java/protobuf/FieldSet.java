package protobuf;

import java.util.HashMap;
import java.util.Map;

/** The extension values of a message by descriptor. */
public final class FieldSet {
    public final Map<ExtensionDescriptor, Object> fields = new HashMap<>();
}
