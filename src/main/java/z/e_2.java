package z;

import java.util.ArrayList;

/** A container widget: p0 its children, s0 the pass, r0.b the dirty flag of its graph. */
public class e_2 extends d_2 {
    public final ArrayList<d_2> p0 = new ArrayList<>();
    public final Graph r0 = new Graph();
    public int s0;

    public void Q() {
        r0.b = false;
    }

    /** Dependency graph state. */
    public static final class Graph {
        public boolean b;
    }
}
