package core;

/** Throws the errors the app reports as failed states. */
public final class ErrorUtils {

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
