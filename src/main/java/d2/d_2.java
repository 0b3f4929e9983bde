/*
 * Pairs the given Source with a fresh g_2 created per instance.
 */
package d2;

public class d_2 {
    public final Source s;
    public final g_2 r = new g_2();

    public d_2(Source source) {
        this.s = source;
    }

    public interface Source {
        void E();
    }
}
