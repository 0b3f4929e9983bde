package m6;

/** List built by i0_2; u is the empty one. */
public class u1_2 extends g0_2 {
    public static final u1_2 u = new u1_2();
}
