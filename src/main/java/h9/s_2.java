/*
 * A fluent builder for a copied function descriptor. Each setter returns the builder for chaining,
 * and build produces the t_2. E returns nothing, so it cannot sit inside a chain.
 */
package h9;

import java.util.List;

/** Builds a copy of a function descriptor. */
public interface s_2 {
    s_2 D();

    void E();

    s_2 G();

    s_2 R();

    s_2 p();

    s_2 u();

    s_2 v();

    s_2 y();

    s_2 j(y_2 modality);

    s_2 o(n_2 visibility);

    s_2 t(i9.h_2 annotations);

    s_2 h(List typeParameters);

    s_2 I(j_2 receiver);

    s_2 T(za.x_2 returnType);

    s_2 g(ja.e_2 name);

    s_2 n(int kind);

    s_2 r(k9.v_2 owner);

    t_2 build();
}
