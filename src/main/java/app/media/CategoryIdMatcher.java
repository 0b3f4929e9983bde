/*
 * Lets one visitor class serve several entry scans, choosing the behaviour from kind; only kind 16
 * does anything here. Every matching entry writes the slot, so the last entry whose key equals arg
 * is the one left there.
 */
package app.media;

import model.Category;
import lantevik.welmetro.utils.helper.CategoryVisitor;
import lantevik.welmetro.utils.helper.KeyValuePair;

/**
 * Category visitor picked by kind; 16 keeps the category whose id matches in slot[0].
 */
public final class CategoryIdMatcher implements CategoryVisitor {
    public final int kind;
    public final Object target;
    public final Object arg;

    public CategoryIdMatcher(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void accept(KeyValuePair entry) {
        switch (kind) {
            case 16:
                // equals is called on the entry's key, so a null key throws NullPointerException,
                // while a null arg simply never matches.
                if (entry.key.equals(arg)) {
                    ((Category[]) target)[0] = new Category(entry.key, entry.value);
                }
                break;
        }
    }
}
