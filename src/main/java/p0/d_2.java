/*
 * Builder that takes a link URI, flags and extras, then returns a g_2 from build.
 */
package p0;

import android.net.Uri;
import android.os.Bundle;

/** Builds content info. */
public interface d_2 {
    g_2 build();

    void j(Uri linkUri);

    void k(int flags);

    void setExtras(Bundle extras);
}
