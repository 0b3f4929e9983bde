package ec;

/** Kinds of serial descriptors. */
public enum DescriptorKind {
    CLASS, ENUM
}
