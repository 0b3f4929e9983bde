package common;

/** Base of the serial descriptor kinds, also holding the argument and state checks the copied code calls. */
public abstract class Kind {

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
