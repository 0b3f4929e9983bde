/*
 * Click handling for an OpenVPNActivity by action code. Codes 0 and 1 switch between the
 * file-browse and URL input areas, 2 validates the credentials and connects, and 3 opens a system
 * file picker for a configuration file. Codes 4 and 5 go back or to help, and any other code opens
 * the users list. Connecting uses one of two sources: a configuration fetched from the entered URL
 * on a new thread, or the importedConfig the activity already holds.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import lantevik.welmetro.activity.OpenVPNActivity;
import lantevik.welmetro.activity.OpenVPNHelpActivity;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import lantevik.welmetro.activity.UsersListActivity;
import app.media.util.AppUtils;

public final class VpnActivityClickListener implements View.OnClickListener {

    private final int action;
    private final OpenVPNActivity activity;

    public VpnActivityClickListener(OpenVPNActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.findViewById(R.id.ll_browse).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.ll_url).setVisibility(View.GONE);
                break;
            case 1:
                activity.findViewById(R.id.ll_browse).setVisibility(View.GONE);
                activity.findViewById(R.id.ll_url).setVisibility(View.VISIBLE);
                break;
            case 2:
                // Old errors are cleared first, because focus is later chosen by which fields
                // still report an error.
                activity.usernameField.setError(null);
                activity.passwordField.setError(null);

                String vpn_username = activity.usernameField.getText().toString();
                String vpn_password = activity.passwordField.getText().toString();
                String vpn_url = activity.urlField.getText().toString();

                boolean cancel = false;
                View focusView = null;

                // Example: a password of "secret " passes the empty check but fails the
                // trailing-space check; the username is only checked for emptiness.
                if (TextUtils.isEmpty(vpn_password)) {
                    activity.passwordField.setError(AppUtils.highlightText(activity.getString(R.string.err_cannot_empty)));
                    cancel = true;
                } else if (vpn_password.endsWith(" ")) {
                    activity.passwordField.setError(AppUtils.highlightText(activity.getString(R.string.err_pass_end_space)));
                    cancel = true;
                }

                if (TextUtils.isEmpty(vpn_username)) {
                    activity.usernameField.setError(AppUtils.highlightText(activity.getString(R.string.err_cannot_empty)));
                    cancel = true;
                }

                // The password field takes focus before the username field
                if (cancel) {
                    if (activity.passwordField.getError() != null) {
                        focusView = activity.passwordField;
                    } else if (activity.usernameField.getError() != null) {
                        focusView = activity.usernameField;
                    }
                }

                // The URL is checked only while urlField is visible. When it is empty, a password
                // error still takes focus, an earlier username focus is kept, and otherwise the
                // URL field gets focus.
                if (activity.urlField.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(vpn_url)) {
                        activity.urlField.setError(AppUtils.highlightText(activity.getString(R.string.err_cannot_empty)));
                        if (activity.passwordField.getError() != null) {
                            focusView = activity.passwordField;
                        } else if (focusView == null) {
                            focusView = activity.urlField;
                        }
                        cancel = true;
                    }
                }

                // With no error, a visible URL field wins over an imported configuration; the
                // missing-configuration toast appears only when neither applies.
                if (cancel && focusView != null) {
                    focusView.requestFocus();
                } else if (activity.urlField.getVisibility() == View.VISIBLE) {
                    // VpnConfigFetcher runs on a plain new Thread with mode 1, so the click
                    // handler returns at once.
                    VpnConfigFetcher connectTask = new VpnConfigFetcher(activity, vpn_url, vpn_username, vpn_password, 1);
                    new Thread(connectTask).start();
                } else if (!activity.importedConfig.isEmpty()) {
                    // The profile is saved under the ovpn_file label before connecting with the
                    // same credentials and configuration.
                    activity.addProfile(vpn_username, vpn_password, activity.importedConfig, activity.getString(R.string.ovpn_file));
                    activity.connectWithConfig(activity.importedConfig, vpn_username, vpn_password); // File mode
                } else {
                    Toasty.makeText(activity, true, activity.getString(R.string.err_vpn_config_missing), Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                activity.browseButton.setBackgroundResource(R.drawable.focused_btn_primary);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // EXTRA_MIME_TYPES narrows the wildcard type to OpenVPN profile and plain text
                // files, and CATEGORY_OPENABLE limits choices to content that can be opened as a
                // stream. The chosen file comes back through filePickerLauncher.
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                        "application/x-openvpn-profile",
                        "text/plain"
                });
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.filePickerLauncher.launch(Intent.createChooser(intent, "Select VPN Configuration File"));
                break;
            case 4:
                // A screen opened from inside the app just finishes. Otherwise it starts
                // OpenVPNProfileActivity with CLEAR_TOP, which removes any activities above an
                // existing instance, and then closes itself.
                if (activity.fromSource.equals("app")) {
                    activity.finish();
                } else {
                    Intent main = new Intent(activity, OpenVPNProfileActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(main);
                    activity.finish();
                }
                break;
            case 5:
                Intent in = new Intent(activity, OpenVPNHelpActivity.class);
                // When opened from the app, from=app is passed to the help screen; otherwise this
                // screen finishes after starting help. VpnHelpClickListener's back action also
                // branches on a fromSource of app.
                if (activity.fromSource.equals("app")) {
                    in.putExtra("from", "app");
                } else {
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                activity.startActivity(in);
                if (!activity.fromSource.equals("app")) {
                    activity.finish();
                }
                break;
            default:
                Intent user = new Intent(activity, UsersListActivity.class);
                user.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(user);
                activity.finish();
                break;
        }
    }

}
