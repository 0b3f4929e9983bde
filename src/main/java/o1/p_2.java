package o1;

/** Listener holder: listener a, flag builder b, c pending, d released. */
public class p_2 {
    public Object a;
    public h.o0_2 b;
    public boolean c;
    public boolean d;
}
