package b9;

import k9.i0_2;

/** A reflected mutable property with two receivers. */
public class p0_2 extends r1_2 {
    public p0_2(h0_2 container, i0_2 descriptor) {
        super(container, descriptor);
    }
}
