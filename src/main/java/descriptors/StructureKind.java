package descriptors;

import common.Kind;

/** Kinds of structured descriptors. */
public final class StructureKind extends Kind {
    public static final StructureKind CLASS = new StructureKind();
}
