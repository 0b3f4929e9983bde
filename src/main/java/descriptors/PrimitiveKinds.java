package descriptors;

import common.Kind;

/** The kind given to primitive descriptors. */
public final class PrimitiveKinds extends Kind {
    public static final PrimitiveKinds DEFAULT = new PrimitiveKinds();
}
