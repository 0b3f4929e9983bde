/*
 * Help page that keeps the "from" extra in fromSource and wires the back and home icons to
 * VpnHelpClickListener with codes 0 and 1.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;

import androidx.nemosofts.ActivityHost;

import com.overcast.player.R;

import app.welmetro.callbacks.VpnHelpClickListener;

/** How to set up a VPN profile; back returns to the VPN screen, home goes home. */
public class OpenVPNHelpActivity extends ActivityHost {

    /**
     * Defaults to "" so it is never null when the extra is missing.
     */
    public String fromSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("from");
        if (from != null) {
            fromSource = from;
        }
        findViewById(R.id.iv_back_page).setOnClickListener(new VpnHelpClickListener(this, 0));
        findViewById(R.id.iv_home).setOnClickListener(new VpnHelpClickListener(this, 1));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_open_vpn_help;
    }
}
