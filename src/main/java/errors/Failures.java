package errors;

/** Throws for a failed requirement or state. */
public final class Failures {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failWith(String message) {
        throw new IllegalStateException(message);
    }
}
