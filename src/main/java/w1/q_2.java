package w1;

/** Task context holding b. */
public class q_2 {
    public Object b;
}
