/*
 * Immutable pair of an object and a long, both set once in the constructor.
 */
package a3;

public class d_2 {
    public final Object s;
    public final long r;

    public d_2(Object sessionId, long timeoutMs) {
        this.s = sessionId;
        this.r = timeoutMs;
    }
}
