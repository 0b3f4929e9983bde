package gc;

/** The descriptor of an enum with its number of constants. */
public final class EnumDescriptor extends DescriptorBuilder {
    public final int elementsCount;

    public EnumDescriptor(String serialName, int elementsCount) {
        super(serialName);
        this.elementsCount = elementsCount;
    }
}
