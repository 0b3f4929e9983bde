/*
 * Pairs an h0_2 container with a t_2 descriptor, both fixed at construction.
 */
package b9;

import h9.t_2;

/** A reflected function. */
public class j0 {
    public final h0_2 container;
    public final t_2 descriptor;

    public j0(h0_2 container, t_2 descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }
}
