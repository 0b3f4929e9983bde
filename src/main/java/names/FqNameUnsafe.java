/*
 * Holds the string of a qualified name, where the empty string means the root.
 */
package names;

/** The string form of a qualified name. */
public final class FqNameUnsafe {
    public final String fqName;

    public FqNameUnsafe(String fqName) {
        this.fqName = fqName;
    }

    public boolean isRoot() {
        return fqName.isEmpty();
    }

    /**
     * With no dot, lastIndexOf gives -1, so the whole string is returned.
     */
    public FqName shortName() {
        return new FqName(fqName.substring(fqName.lastIndexOf('.') + 1));
    }
}
