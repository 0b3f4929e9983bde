package y9;

import k9.z_2;
import names.FqName;

/** A package fragment; z.d resolves its Java classes. */
public class o_2 {
    public final Components z;

    public o_2(Components z) {
        this.z = z;
    }

    /** The components of a package fragment. */
    public static final class Components {
        public Resolver d;
    }

    /** Resolves a Java class to its descriptor. */
    public interface Resolver {
        z_2 v(FqName name, n9.o_2 javaClass);
    }

    public static final Object[] C = new Object[1];
    public java.util.function.Supplier<java.util.Map<?, ?>> y;
}
