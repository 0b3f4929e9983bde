/*
 * Handles clicks on a network speed screen. Mode 0 closes it. Any other mode starts a speed test,
 * unless one is already running or the device is offline.
 */
package app.welmetro.callbacks;

import android.os.Handler;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import app.dispatch.ActionTask;
import lantevik.welmetro.activity.NetworkSpeedActivity;

public final class SpeedTestClickListener implements View.OnClickListener {

    public final int mode;

    public final NetworkSpeedActivity activity;

    public SpeedTestClickListener(NetworkSpeedActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                this.activity.finish();
                return;
            }
            default: {
                NetworkSpeedActivity activity = this.activity;
                ActionTask action = activity.speedTestTask;
                Handler handler = activity.handler;
                // States 2 and 3 mean a test is already running.
                if (activity.testState == 2 || activity.testState == 3) {
                    Toasty.makeText(activity, activity.getString(R.string.speed_test_in_progress), 3);
                    return;
                }
                if (!NetworkUtils.isConnected(activity)) {
                    Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
                    // Without a connection the state moves to 5 and nothing is scheduled.
                    activity.setTestState(5);
                } else {
                    // Speed and gauge are reset to zero before state 2 is set, so the new test
                    // starts from 0.
                    activity.currentSpeed = 0;
                    activity.updateGauge(0, false);
                    activity.setTestState(2);
                    // Pending posts of the task are removed first, so repeated taps leave at most
                    // one scheduled run, which starts 500 ms later.
                    handler.removeCallbacks(action);
                    handler.postDelayed(action, 500);
                }
            }
        }
    }
}
