package p2p;

import android.content.Context;

/** Whether P2P delivery is switched on (pref is_p2p, on by default). */
public final class P2pSettings {
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).getBoolean("is_p2p", true);
    }
}
