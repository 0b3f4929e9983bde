/*
 * Maps String and three boxed types to kotlinx.serialization's built-in serializers, each obtained
 * from the type's Kotlin companion object.
 */
package serialinternal;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/** The built-in serializers by class. */
public final class Primitives {
    /**
     * A LinkedHashMap keeps insertion order, so iteration yields String, Integer, Long, Boolean.
     * The static block fills it once.
     */
    public static final Map<Class<?>, KSerializer<?>> BUILTIN_SERIALIZERS = new LinkedHashMap<>();

    static {
        BUILTIN_SERIALIZERS.put(String.class, BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
        BUILTIN_SERIALIZERS.put(Integer.class, BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
        BUILTIN_SERIALIZERS.put(Long.class, BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
        BUILTIN_SERIALIZERS.put(Boolean.class, BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
    }
}
