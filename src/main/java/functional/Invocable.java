/*
 * A subtype of UnaryInvocable that declares no members of its own.
 */
package functional;

import functions.UnaryInvocable;

public interface Invocable extends UnaryInvocable {
}
