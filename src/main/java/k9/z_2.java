package k9;

import names.FqName;
import p9.b_2;

/** A class descriptor with its member scope. */
public class z_2 {
    public Scope scope;

    public Scope i0() {
        return scope;
    }

    /** Finds a member class by name. */
    public interface Scope {
        Object e(FqName name, b_2 location);
    }

    public Supertypes supertypes;

    public Supertypes k() {
        return supertypes;
    }

    /** The supertypes of a class. */
    public interface Supertypes {
        java.util.Collection<za.x_2> b();
    }
}
