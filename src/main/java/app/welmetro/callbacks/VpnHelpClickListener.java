/*
 * Handles the buttons of OpenVPNHelpActivity: action 0 goes back, and any other action opens the
 * home screen through HomeNavigator.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;

import navigation.HomeNavigator;
import lantevik.welmetro.activity.OpenVPNActivity;
import lantevik.welmetro.activity.OpenVPNHelpActivity;

public final class VpnHelpClickListener implements View.OnClickListener {

    private final int action;
    private final OpenVPNHelpActivity activity;

    public VpnHelpClickListener(OpenVPNHelpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // When opened from the app it only finishes; otherwise it starts OpenVPNActivity with
            // CLEAR_TOP and then finishes, mirroring how OpenVPNActivity opens help.
            if (activity.fromSource.equals("app")) {
                activity.finish();
            } else {
                Intent main = new Intent(activity, OpenVPNActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(main);
                activity.finish();
            }
        } else {
            HomeNavigator.openHome(activity);
        }
    }

}
