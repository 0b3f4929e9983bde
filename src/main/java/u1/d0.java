package u1;

/** Player implementation: analytics M, handler x, renderers q, listener queue D. */
public class d0 {
    public v1.d_2 M;
    public o1.f0_2 x;
    public Renderer[] q;

    /** Renderer slot: e is the renderer. */
    public static class Renderer {
        public Object e;
    }
}
