package app.media;

/** Reports a missing value. */
public final class NullChecks {
    public static void missing(String message) {
        throw new NullPointerException(message);
    }
}
