/*
 * Converts each bundle with fromBundle in list order, adds every result to the builder from
 * m6.l0_2.o() and returns what its f() gives.
 */
package o1;

import java.util.List;

/** Bundle list helpers. */
public final class d_2 {
    public static m6.g0_2 e(g3.g_2 fromBundle, List bundles) {
        m6.i0_2 out = m6.l0_2.o();
        for (Object bundle : bundles) {
            out.c(fromBundle.apply_2(bundle));
        }
        return out.f();
    }
}
