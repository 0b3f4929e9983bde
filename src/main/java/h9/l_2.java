/*
 * A visitor over descriptor types. Each method takes one kind of descriptor plus a data value and
 * returns a result. Implementations are chosen by overload on the descriptor's static type.
 */
package h9;

import k9.a0_2;
import k9.c0_2;
import k9.f_2;
import k9.h_2;
import k9.i;
import k9.i0_2;
import k9.j0;
import k9.k0_2;
import k9.q0_2;
import k9.v_2;
import k9.x_2;
import k9.z_2;

/** Visits declarations. */
public interface l_2 {
    Object K(t_2 descriptor, Object data);

    Object d(q0_2 descriptor, Object data);

    Object l(f_2 descriptor, Object data);

    Object q(i descriptor, Object data);

    Object e(k0_2 descriptor, Object data);

    Object Q(j0 descriptor, Object data);

    /**
     * Unlike the other methods, C takes data first, so its arguments must be passed in this order.
     */
    Object C(Object data, a0_2 descriptor);

    Object O(h_2 descriptor, Object data);

    Object H(z_2 descriptor, Object data);

    Object B(v_2 descriptor, Object data);

    Object A(c0_2 descriptor, Object data);

    Object s(x_2 descriptor, Object data);

    Object S(i0_2 descriptor, Object data);
}
