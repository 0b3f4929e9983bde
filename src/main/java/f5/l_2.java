/*
 * Pairs a c5.b_2 value with a byte array, both held in final fields.
 */
package f5;

public class l_2 {
    public final c5.b_2 a;
    public final byte[] b;

    public l_2(c5.b_2 encoding, byte[] bytes) {
        this.a = encoding;
        this.b = bytes;
    }
}
