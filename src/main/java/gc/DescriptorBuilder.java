/*
 * Collects element names and optional flags in two parallel lists. addElement appends to both, so
 * index k in each list describes the same element. Duplicate names are kept.
 */
package gc;

import java.util.ArrayList;
import java.util.List;

/** Collects the elements of a descriptor. */
public class DescriptorBuilder {
    public final String serialName;
    public final List<String> elementNames = new ArrayList<>();
    public final List<Boolean> elementOptionality = new ArrayList<>();

    public DescriptorBuilder(String serialName) {
        this.serialName = serialName;
    }

    public void addElement(String name, boolean isOptional) {
        elementNames.add(name);
        elementOptionality.add(isOptional);
    }
}
