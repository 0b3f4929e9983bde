package rd;

/** A buffered source over another source. */
public final class z_2 implements f0_2 {
    public final f0_2 source;

    public z_2(f0_2 source) {
        this.source = source;
    }
}
