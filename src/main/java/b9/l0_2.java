package b9;

import k9.i0_2;

/** A reflected mutable property with no receiver. */
public class l0_2 extends r1_2 {
    public l0_2(h0_2 container, i0_2 descriptor) {
        super(container, descriptor);
    }
}
