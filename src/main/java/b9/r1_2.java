/*
 * Pairs an h0_2 container with an i0_2 descriptor, both fixed at construction; the shown
 * subclasses only forward to this constructor.
 */
package b9;

import k9.i0_2;

/** A reflected property. */
public class r1_2 {
    public final h0_2 container;
    public final i0_2 descriptor;

    public r1_2(h0_2 container, i0_2 descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }
}
