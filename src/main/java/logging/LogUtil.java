/*
 * Thin static wrappers that pass tag, message and an optional throwable straight to
 * android.util.Log at debug, warning or error level. The throwable overloads let the platform log
 * print the stack trace.
 */
package logging;

import android.util.Log;

/** Writes to the platform log. */
public final class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
