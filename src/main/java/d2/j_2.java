package d2;

/** The default loudness listener. */
public final class j_2 {
    public static final j_2 q = new j_2();
}
