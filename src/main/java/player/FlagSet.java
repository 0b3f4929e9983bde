/*
 * Int flags in a SparseBooleanArray: contains returns a flag's value, or false when it is absent,
 * and get(index) returns the key at that position, not a flag value.
 */
package player;

import android.util.SparseBooleanArray;

/** A set of int flags. */
public final class FlagSet {
    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }

    public int get(int index) {
        return flags.keyAt(index);
    }
}
