package scopes;

/** The members visible through a type. */
public interface MemberScope {
}
