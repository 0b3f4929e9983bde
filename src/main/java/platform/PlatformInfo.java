/*
 * Builds one device description string when the class loads: device, model, manufacturer and SDK
 * level.
 */
package platform;

import android.os.Build;

/** Device description for debug logs. */
public final class PlatformInfo {

    public static final String description = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
