package app.vpn;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands an OpenVPN profile, with its credentials inline, to the device's OpenVPN client.
 */
public final class VpnLauncher {

    public static void startVpn(Activity activity, String config, String user, String pass) {
        String profile = config + "\n<auth-user-pass>\n" + user + "\n" + pass + "\n</auth-user-pass>\n";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/x-openvpn-profile");
        intent.putExtra(Intent.EXTRA_TEXT, profile);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
