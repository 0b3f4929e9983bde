/*
 * Unchecked exception carrying a JSON error message, so callers need not declare it.
 */
package ic;

/** A JSON error. */
public final class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }
}
