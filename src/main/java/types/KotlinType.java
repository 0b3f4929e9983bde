package types;

import scopes.MemberScope;

/** A type with its member scope. */
public interface KotlinType {
    MemberScope getMemberScope();
}
