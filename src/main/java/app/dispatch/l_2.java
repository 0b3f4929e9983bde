/*
 * A bare holder of one Uri in the public, mutable field C.
 */
package app.dispatch;

import android.net.Uri;

public class l_2 {
    public Uri C;
}
