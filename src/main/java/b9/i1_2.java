package b9;

import k9.i0_2;

/** A reflected property with two receivers. */
public class i1_2 extends r1_2 {
    public i1_2(h0_2 container, i0_2 descriptor) {
        super(container, descriptor);
    }
}
