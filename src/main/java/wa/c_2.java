package wa;

/** A package fragment with its class lookup y. */
public class c_2 extends h9.e0_2 {
    public final va.e_2 y;

    public c_2(va.e_2 y) {
        this.y = y;
    }
}
