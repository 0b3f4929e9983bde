/*
 * Unchecked exception with a message and a cause; b is a factory that builds one.
 */
package l1;

public class q0_2 extends RuntimeException {
    public q0_2(String message, Throwable cause) {
        super(message, cause);
    }

    public static q0_2 b(String message, Throwable cause) {
        return new q0_2(message, cause);
    }
}
