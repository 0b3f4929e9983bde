/*
 * Wraps a FlagSet of available command numbers; EMPTY holds none, so its contains returns false
 * for every command.
 */
package player;

import android.util.SparseBooleanArray;

/** The player commands that are available. */
public final class Commands {
    public static final Commands EMPTY = new Commands(new FlagSet(new SparseBooleanArray()));
    public final FlagSet flags;

    public Commands(FlagSet flags) {
        this.flags = flags;
    }

    public boolean contains(int command) {
        return flags.contains(command);
    }
}
