package app.media;

/** Reports a missing value. */
public final class o1_2 {
    public static void i(String message) {
        throw new NullPointerException(message);
    }
}
