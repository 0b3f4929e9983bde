/*
 * Pairs an int code and a long time with a p2_2, all final and set at construction.
 */
package app.media;

public class n_2 {
    public static final String d = "";
    public final int a;
    public final long b;
    public final p2_2 c;

    public n_2(int code, long time, p2_2 error) {
        this.a = code;
        this.b = time;
        this.c = error;
    }
}
