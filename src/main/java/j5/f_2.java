/*
 * Immutable pair of two long values.
 */
package j5;

public class f_2 {
    public final long a;
    public final long b;

    public f_2(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
