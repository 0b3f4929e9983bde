package app.adapters;

import keys.ElementKey;

/** Resolves an element key. */
public interface KeyResolver {
    Object resolve(ElementKey key);
}
