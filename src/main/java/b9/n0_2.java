package b9;

import k9.i0_2;

/** A reflected mutable property with one receiver. */
public class n0_2 extends r1_2 {
    public n0_2(h0_2 container, i0_2 descriptor) {
        super(container, descriptor);
    }
}
