/*
 * Forwards error-level (d) and warning-level (m) messages, each with a throwable, to media3's Log.
 */
package o1;

import androidx.media3.common.util.Log;

public final class a_2 {
    public static void d(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void m(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
