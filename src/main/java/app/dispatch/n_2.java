package app.dispatch;

import k2.e1;
import k2.f1_2;
import k2.p1_2;

/** A media period merged from child periods; H counts children still preparing. */
public class n_2 implements f1_2 {
    public Callback G;
    public int H;
    public p1_2 I;
    public v_2[] J;

    /** Told when the merged period wants to load or is prepared. */
    public interface Callback extends e1 {
        void J(n_2 period);
    }

    public c_2 r;
}
