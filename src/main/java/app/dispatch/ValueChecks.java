package app.dispatch;

/** Throws for a value that is not supported. */
public final class ValueChecks {
    public static void unsupported(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
