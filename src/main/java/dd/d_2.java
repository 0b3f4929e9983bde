package dd;

/** Runs background tasks. */
public class d_2 {
    public static final d_2 l = new d_2();
}
