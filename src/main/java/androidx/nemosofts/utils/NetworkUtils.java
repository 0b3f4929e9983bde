/*
 * Answers connectivity questions from the capabilities of the currently active network. Every
 * check goes through capabilities, which returns null when there is no ConnectivityManager, no
 * active network or no capabilities for that network, and each check then reads false.
 * isDownloadAllowed combines the internet check with a stored wifi-only preference.
 */
package androidx.nemosofts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.session.AppStore;

/** Connectivity checks through ConnectivityManager. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        Network network = manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    public static boolean isConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        // Only NET_CAPABILITY_INTERNET is required, so a network that claims internet access but
        // has not been validated still counts as connected.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isConnectedMobile(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static boolean isConnectedEthernet(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    public static boolean isDownloadAllowed(Context context, AppStore settings) {
        if (!isConnected(context)) {
            return false;
        }
        // The preference comes from the AppStore's prefs object cast to SharedPreferences and
        // reads false when it was never stored. With wifi-only off, any connection passes. With it
        // on, only a network with a cellular transport is refused, so wifi and ethernet still
        // pass.
        boolean wifiOnly = ((SharedPreferences) settings.prefs).getBoolean("download_wifi_only", false);
        return !wifiOnly || !isConnectedMobile(context);
    }
}
