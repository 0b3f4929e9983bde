package b9;

import k9.i0_2;

/** A reflected property with no receiver. */
public class c1_2 extends r1_2 {
    public c1_2(h0_2 container, i0_2 descriptor) {
        super(container, descriptor);
    }
}
