package p0;

/** Content info wrapping its compat form. */
public class g_2 {
    public final f_2 compat;

    public g_2(f_2 compat) {
        this.compat = compat;
    }
}
