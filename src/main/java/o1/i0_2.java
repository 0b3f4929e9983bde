/*
 * Static shortcuts to media3 Util: V posts a runnable to a handler or runs it, R converts
 * milliseconds to microseconds, and a holds Build.DEVICE.
 */
package o1;

import android.os.Handler;
import androidx.media3.common.util.Util;

public final class i0_2 {
    public static boolean V(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }

    public static long R(long ms) {
        return Util.msToUs(ms);
    }

    public static final String a = android.os.Build.DEVICE;
}
