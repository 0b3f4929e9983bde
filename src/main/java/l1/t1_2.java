/*
 * Immutable width and height pair.
 */
package l1;

/** A video size. */
public class t1_2 {
    public final int width;
    public final int height;

    public t1_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
