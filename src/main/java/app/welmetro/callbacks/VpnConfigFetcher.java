/*
 * Downloads a VPN configuration and applies it in two stages, both run by this class. Any kind
 * other than 0 does a blocking GET on url, stores the body in activity.importedConfig and queues a
 * kind 0 task on the UI thread; a failure queues an error toast instead. Kind 0 shows a ready
 * toast, adds the profile and connects using the stored config. The download stage does network
 * I/O, so it must run off the main thread.
 */
package app.welmetro.callbacks;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lantevik.welmetro.activity.OpenVPNActivity;

public final class VpnConfigFetcher implements Runnable {
    public final int kind;
    public final OpenVPNActivity activity;
    public final String url;
    public final String name;
    public final String extra;

    public VpnConfigFetcher(OpenVPNActivity activity, String url,
                            String name, String extra, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        switch (kind) {
            case 0: {
                OpenVPNActivity vpnActivity = this.activity;
                Toasty.makeText(vpnActivity, Boolean.TRUE, vpnActivity.getString(R.string.msg_vpn_config_ready), 1);

                String json  = vpnActivity.importedConfig;
                // prof is the first stage's name, remote its extra and ovpn its URL, following the
                // rotation made when this task was queued.
                String prof = this.url;
                String remote = this.name;
                String ovpn  = this.extra;

                vpnActivity.addProfile(prof, remote, json, ovpn);
                // connectWithConfig reads importedConfig again, so the field must still hold the
                // downloaded text when this runs.
                vpnActivity.connectWithConfig(vpnActivity.importedConfig, prof, remote);
                return;
            }
            default: {
                OpenVPNActivity activity = this.activity;
                String target  = this.url;
                String name = this.name;
                String extra = this.extra;

                try {
                    URL u = new URL(target);
                    conn = (HttpURLConnection) u.openConnection();
                    // A server that stalls past either timeout raises SocketTimeoutException, and
                    // the catch turns that into the error toast.
                    conn.setConnectTimeout(15_000);
                    conn.setReadTimeout(20_000);
                    conn.setRequestMethod("GET");
                    conn.connect();

                    // Any status other than 200 is shown through ActionRunnable kind 1 with the
                    // code as its index; the finally block still disconnects.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        int code = conn.getResponseCode();
                        activity.runOnUiThread(new ActionRunnable(code, 1, activity));
                        return;
                    }

                    // try-with-resources closes the stream even if readStream throws.
                    try (InputStream in = conn.getInputStream()) {
                        activity.importedConfig = OpenVPNActivity.readStream(in);
                    }

                    // The follow-up task receives the fields rotated: name, extra, then the URL
                    activity.runOnUiThread(new VpnConfigFetcher(activity, name, extra, target, 0));
                } catch (Exception exc) {
                    activity.runOnUiThread(new VpnToastRunnable(activity, 2));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                break;
            }
        }
    }
}
