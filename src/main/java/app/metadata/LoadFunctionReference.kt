/*
 * Wraps MemberLoader.loadFunction as a two-argument function reference: invoke takes the loader
 * first and the proto function second. LOAD_FUNCTION is a ready-made instance built with arity 2
 * and the JVM signature naming that method.
 */
package app.metadata

import deserialization.MemberLoader

import functions.BinaryInvocable

import kotlin.jvm.internal.FunctionReferenceImpl

import proto.DelayedAction

class LoadFunctionReference(arity: Int, owner: Class<*>, name: String, desc: String, flags: Int, ) : FunctionReferenceImpl(arity, owner, name, desc, flags), BinaryInvocable {

    override fun invoke(p1: Any?, p2: Any?): Any {
        return (p1 as MemberLoader).loadFunction(p2 as DelayedAction)
    }

    companion object {
        @JvmField
        val LOAD_FUNCTION = LoadFunctionReference(
            2,
            MemberLoader::class.java,
            "loadFunction",
            "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;",
            0
        )
    }
}
