/*
 * Keeps its varargs array in field a; an array passed in directly is kept as it is, not copied.
 */
package app.media;

public class i2_2 {
    public final Object[] a;

    public i2_2(Object... values) {
        this.a = values;
    }
}
