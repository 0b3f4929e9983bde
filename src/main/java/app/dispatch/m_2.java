package app.dispatch;

/** Throws for a value that is not supported. */
public final class m_2 {
    public static void c(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
