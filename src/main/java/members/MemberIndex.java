package members;

import java.util.Collection;

import symbols.SymbolName;

/** The functions and variables of a scope by name. */
public interface MemberIndex {
    Collection<Object> getFunctions(SymbolName name);

    Collection<Object> getVariables(SymbolName name);
}
