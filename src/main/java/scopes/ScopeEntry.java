package scopes;

import app.adapters.EntryKey;

/** An entry of a declaration scope. */
public final class ScopeEntry {
    public final DeclarationScope scope;
    public final EntryKey key;

    public ScopeEntry(DeclarationScope scope, EntryKey key) {
        this.scope = scope;
        this.key = key;
    }
}
