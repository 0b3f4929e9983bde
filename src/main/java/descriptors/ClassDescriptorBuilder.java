package descriptors;

import java.util.ArrayList;
import java.util.List;

/** Collects the elements of a descriptor being built. */
public final class ClassDescriptorBuilder {
    public final String serialName;
    public final List<String> elementNames = new ArrayList<>();

    public ClassDescriptorBuilder(String serialName) {
        this.serialName = serialName;
    }
}
