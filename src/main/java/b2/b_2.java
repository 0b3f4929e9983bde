/*
 * Holds a URI and a reload flag. c records the flag, then passes the current uri through d again.
 */
package b2;

import android.net.Uri;

public class b_2 {
    public boolean y;
    public Uri uri;
    public boolean forceReload;

    public void c(boolean forceReload) {
        this.forceReload = forceReload;
        d(this.uri);
    }

    public void d(Uri uri) {
        this.uri = uri;
    }
}
