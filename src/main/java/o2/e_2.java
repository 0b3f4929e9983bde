package o2;

/** Holder of the bandwidth meter a. */
public class e_2 {
    public f_2 a;
}
