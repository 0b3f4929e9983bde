/*
 * Dotted qualified name kept as a string inside an FqNameUnsafe; equality, hashing and toString
 * all use that string.
 */
package names;

/** A dotted qualified name. */
public final class FqName {
    public final FqNameUnsafe unsafe;

    public FqName(String fqName) {
        this.unsafe = new FqNameUnsafe(fqName);
    }

    public FqNameUnsafe getUnsafe() {
        return unsafe;
    }

    public String b() {
        return unsafe.fqName;
    }

    /**
     * Drops the last dotted segment: "a.b.C" gives "a.b", and a name without a dot gives the empty
     * root name.
     */
    public FqName parent() {
        int dot = unsafe.fqName.lastIndexOf('.');
        return new FqName(dot < 0 ? "" : unsafe.fqName.substring(0, dot));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FqName && ((FqName) o).unsafe.fqName.equals(unsafe.fqName);
    }

    @Override
    public int hashCode() {
        return unsafe.fqName.hashCode();
    }

    @Override
    public String toString() {
        return unsafe.fqName;
    }
}
