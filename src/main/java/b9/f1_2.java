package b9;

import k9.i0_2;

/** A reflected property with one receiver. */
public class f1_2 extends r1_2 {
    public f1_2(h0_2 container, i0_2 descriptor) {
        super(container, descriptor);
    }
}
