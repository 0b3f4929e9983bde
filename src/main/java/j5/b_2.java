/*
 * Immutable wrapper around a single f_2 reference.
 */
package j5;

public class b_2 {
    public final f_2 a;

    public b_2(f_2 a) {
        this.a = a;
    }
}
