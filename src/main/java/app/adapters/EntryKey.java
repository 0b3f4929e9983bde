package app.adapters;

/** The key of a scope entry. */
public final class EntryKey {
}
