package scopes;

/** A scope with no members. */
public final class EmptyScope implements MemberScope {
    public static final EmptyScope INSTANCE = new EmptyScope();
}
