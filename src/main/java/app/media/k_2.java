/*
 * Implements the empty l_2 and holds one IBinder in the public field b.
 */
package app.media;

import android.os.IBinder;

public class k_2 implements l_2 {
    public IBinder b;
}
