/*
 * Only stores a debug label and an array of member scopes.
 */
package scopes;

/** Several scopes searched in order. */
public final class ChainedScope implements MemberScope {
    public final String debugName;
    public final MemberScope[] scopes;

    public ChainedScope(String debugName, MemberScope[] scopes) {
        this.debugName = debugName;
        // The array reference is kept, not copied.
        this.scopes = scopes;
    }
}
