package b9;

import k9.i0_2;

/** A reflected mutable property. */
public class r0_2 extends r1_2 {
    public r0_2(h0_2 container, i0_2 descriptor) {
        super(container, descriptor);
    }
}
