package scopes;

/** The members common to an intersection type. */
public final class IntersectionScope implements MemberScope {
    public final MemberScope workerScope;

    public IntersectionScope(MemberScope workerScope) {
        this.workerScope = workerScope;
    }
}
