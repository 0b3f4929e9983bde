package ed;

/** The outcome of a connect step: a plan to try next, or a failure. */
public class s_2 {
    public t_2 b;
    public Throwable c;
}
