/*
 * Collects boolean flags by int key; each d() call copies them into a new l1.p_2.
 */
package h;

/** Flag set builder; d() builds the flags. */
public class o0_2 {
    public final int a;
    public final android.util.SparseBooleanArray flags = new android.util.SparseBooleanArray();

    public o0_2(int a) {
        this.a = a;
    }

    public l1.p_2 d() {
        l1.p_2 out = new l1.p_2();
        // All entries are copied, false ones included, so later changes to flags don't reach an
        // object already built.
        for (int k = 0; k < flags.size(); k++) out.a.put(flags.keyAt(k), flags.valueAt(k));
        return out;
    }
}
