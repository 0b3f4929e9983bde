/*
 * Holds one MediaSessionCompat, assigned once when constructed and never replaced.
 */
package d4;

import android.support.v4.media.session.MediaSessionCompat;

public class o_2 {
    public final MediaSessionCompat a;

    public o_2(MediaSessionCompat session) {
        this.a = session;
    }
}
