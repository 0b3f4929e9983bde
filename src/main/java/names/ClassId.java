/*
 * Identifies a class by its package name, its name relative to that package and a local flag.
 * equals and hashCode compare all three fields, so ClassId values can serve as map keys.
 */
package names;

import java.util.Objects;

/** A class named by its package and its name inside the package. */
public final class ClassId {
    public final FqName packageFqName;
    public final FqName relativeClassName;
    public final boolean isLocal;

    public ClassId(FqName packageFqName, FqName relativeClassName, boolean isLocal) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
        this.isLocal = isLocal;
    }

    public ClassId(FqName packageFqName, FqName relativeClassName) {
        this(packageFqName, relativeClassName, false);
    }

    /**
     * With the root (empty) package the relative name is returned as is, which avoids a leading
     * dot: package "" and name "A.B" give "A.B", while package "p" gives "p.A.B".
     */
    public FqName asSingleFqName() {
        if (packageFqName.getUnsafe().isRoot()) {
            return relativeClassName;
        }
        return new FqName(packageFqName + "." + relativeClassName);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClassId)) {
            return false;
        }
        ClassId other = (ClassId) o;
        return packageFqName.equals(other.packageFqName) && relativeClassName.equals(other.relativeClassName)
                && isLocal == other.isLocal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageFqName, relativeClassName, isLocal);
    }
}
