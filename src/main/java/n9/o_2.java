package n9;

import names.FqName;

/** A Java class seen through reflection: b is the class. */
public class o_2 {
    public final Class<?> b;

    public o_2(Class<?> b) {
        this.b = b;
    }

    public FqName Z() {
        return b.isAnonymousClass() || b.isLocalClass() ? null : new FqName(b.getName().replace('$', '.'));
    }

    public FqName b0() {
        return new FqName(b.getSimpleName());
    }
}
