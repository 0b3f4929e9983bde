package names;

/** Names of the annotations that carry Kotlin metadata. */
public final class JvmAnnotationNames {
    public static final FqName METADATA = new FqName("kotlin.Metadata");
    public static final FqName SERIALIZED_IR = new FqName("kotlin.jvm.internal.SerializedIr");
}
