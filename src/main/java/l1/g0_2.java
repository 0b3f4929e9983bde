/*
 * Mutable builder whose seven fields the h0_2 constructor copies.
 */
package l1;

import android.net.Uri;

/** Builder of h0_2. */
public class g0_2 {
    public Uri a;
    public String b;
    public String c;
    public int d;
    public int e;
    public String f;
    public String g;
}
