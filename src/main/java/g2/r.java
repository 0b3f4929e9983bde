package g2;

/** Wraps the loader of one track; d is set once it is canceled. */
public class r {
    public q_2 a;
    public boolean d;

    public void a() {
        d = true;
    }
}
