/*
 * Writes one error line under the ViewPager tag made of the prefix, the adapter's toString and
 * then the suffix. In the parameters, suffix comes before prefix.
 */
package app.dispatch;

import android.util.Log;

/**
 * Logs pager adapter errors.
 */
public final class ViewPagerLogger {

    public static void logError(Object adapter, String suffix, String prefix) {
        Log.e("ViewPager", prefix + adapter + suffix);
    }
}
