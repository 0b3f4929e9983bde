/*
 * Adds a suppressed exception, but skips an exception suppressing itself, which
 * Throwable.addSuppressed rejects by throwing.
 */
package c8;

/** Exception helpers. */
public final class a_2 {
    public static void a(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }
}
