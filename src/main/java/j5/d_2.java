/*
 * Immutable pair of a long and a c_2 reference.
 */
package j5;

public class d_2 {
    public final long a;
    public final c_2 b;

    public d_2(long a, c_2 b) {
        this.a = a;
        this.b = b;
    }
}
