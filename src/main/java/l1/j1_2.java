/*
 * Track group holding an id and an array of formats. c puts only the id into a Bundle, under key
 * "1".
 */
package l1;

import android.os.Bundle;

/** Track group: id and formats. */
public class j1_2 {
    public static final String f = "0";
    public static final String g = "1";
    public final String a;
    public final r[] b;

    /**
     * A caller that passes an existing array shares that array with this object.
     */
    public j1_2(String a, r... b) {
        this.a = a;
        this.b = b;
    }

    public Bundle c() {
        Bundle bundle = new Bundle();
        bundle.putString(g, a);
        return bundle;
    }
}
