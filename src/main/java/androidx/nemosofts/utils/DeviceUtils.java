/*
 * Static device helpers: detecting a TV UI mode, reading the secure Android ID and working out the
 * width of each grid column from the screen width.
 */
package androidx.nemosofts.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** Device facts: TV detection, device id and grid column width. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isTvBox(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Shares the screen width among columns after taking out spacing on both outer edges and
     * between columns; for example, 1080 px, 3 columns and spacing 12 give (1080 − 48) / 3 = 344.
     * columns must be above zero, or the integer division throws.
     */
    public static int getColumnWidth(Context context, int columns, int spacing) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (metrics.widthPixels - spacing * (columns + 1)) / columns;
    }
}
