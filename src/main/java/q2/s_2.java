package q2;

/** Pending frame counter. */
public class s_2 {
    public int m;
}
