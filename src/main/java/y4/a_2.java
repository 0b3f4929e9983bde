/*
 * Logs one formatted argument under a TransportRuntime-prefixed tag, and upper-cases a country
 * string, mapping null to "".
 */
package y4;

import android.util.Log;

public final class a_2 {
    public static void o(String tag, String format, Object arg) {
        Log.d("TransportRuntime." + tag, String.format(format, arg));
    }

    public static String g0(String country) {
        // The US locale keeps the result independent of the device's case rules.
        return country == null ? "" : country.toUpperCase(java.util.Locale.US);
    }
}
