package scopes;

import symbols.SymbolName;

/** Resolves declarations by name. */
public interface DeclarationScope {
    Object resolveByName(SymbolName name);
}
