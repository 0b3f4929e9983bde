/*
 * Shows one of three fixed toasts on an OpenVPNActivity, chosen by kind: 0 for a successful add, 1
 * for an invalid file, and any other value for a failed VPN file fetch. VpnConfigFetcher uses kind
 * 2 when a download throws.
 */
package app.welmetro.callbacks;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import lantevik.welmetro.activity.OpenVPNActivity;

public final class VpnToastRunnable implements Runnable {
    public final int kind;
    public final OpenVPNActivity activity;

    public VpnToastRunnable(OpenVPNActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                OpenVPNActivity activity = this.activity;
                Toasty.makeText(activity, activity.getString(R.string.added_success), 1);
                return;
            }
            case 1: {
                OpenVPNActivity activity = this.activity;
                Toasty.makeText(activity, activity.getString(R.string.err_file_invalid), 0);
                return;
            }
            default: {
                OpenVPNActivity activity = this.activity;
                Toasty.makeText(activity, Boolean.TRUE, activity.getString(R.string.err_fetching_vpn_file), 0);
                return;
            }
        }
    }
}
