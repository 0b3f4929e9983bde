/*
 * An immutable request record: the target URI, a method code from b0_2's table, and the headers.
 */
package g2;

import android.net.Uri;

public class c0_2 {
    public final Uri a;
    public final int b;
    public final o_2 c;

    public c0_2(Uri uri, int method, o_2 headers) {
        this.a = uri;
        this.b = method;
        this.c = headers;
    }
}
