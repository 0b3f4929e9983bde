/*
 * Performs one of eight single-argument calls behind the UnaryInvocable interface, with mode
 * choosing the call. Receiver and p1 are cast to the types that call needs, so a mismatched pair
 * throws ClassCastException.
 */
package app.adapters

import core.UnitResult

import functions.UnaryInvocable

import jobs.FailureSink

import keys.ElementKey

import kotlin.jvm.internal.FunctionReferenceImpl

import lookup.NameLookup

import members.MemberIndex

import names.NameNormalizer

import scopes.DeclarationScope
import scopes.ScopeEntry

import symbols.SymbolName

class DispatchFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, bound: Int, @JvmField val mode: Int) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    bound
), UnaryInvocable {

    override fun invoke(p1: Any?): Any? {
        // Any mode outside 0 to 6 falls to getVariables. Mode 3 ignores receiver and calls
        // NameNormalizer directly.
        return when (mode) {
            0 -> (receiver as KeyResolver).resolve(p1 as ElementKey)
            1 -> (receiver as NameLookup).find(p1 as String)
            2 -> {
                (receiver as FailureSink).onFailure(p1 as Throwable?)
                // onFailure's own result is not returned; callers always get UnitResult.INSTANCE.
                UnitResult.INSTANCE
            }
            3 -> NameNormalizer.normalize(p1 as String)
            4 -> (receiver as DeclarationScope).resolveByName(p1 as SymbolName)
            5 -> { ScopeEntry(receiver as DeclarationScope, p1 as EntryKey) }
            6 -> (receiver as MemberIndex).getFunctions(p1 as SymbolName)
            else -> (receiver as MemberIndex).getVariables(p1 as SymbolName)
        }
    }
}
