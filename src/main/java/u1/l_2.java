/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package u1;

/** Playback error. */
public class l_2 extends RuntimeException {
    public l_2(String message) {
        super(message);
    }
}
