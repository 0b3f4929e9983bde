package w1;

/** Audio renderer flag holder. */
public class o0_2 {
    public boolean T0;
}
