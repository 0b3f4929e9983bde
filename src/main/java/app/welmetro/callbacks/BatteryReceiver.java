/*
 * Sets a battery icon on an ImageView each time a battery broadcast arrives. It reads status,
 * level and scale from the intent extras and lets AppUtils.getBatteryIconRes choose the drawable.
 * The kind value selects a switch branch, but both branches do the same work.
 */
package app.welmetro.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

import app.media.util.AppUtils;

public final class BatteryReceiver extends BroadcastReceiver {
    /**
     * Branch selector fixed at construction; any value runs the same code.
     */
    public final int kind;
    public final ImageView batteryIcon;

    public BatteryReceiver(ImageView batteryIcon, int kind) {
        super();
        this.kind = kind;
        this.batteryIcon = batteryIcon;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                // A missing extra arrives as -1 and is passed on unchanged to getBatteryIconRes.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                batteryIcon.setImageResource(AppUtils.getBatteryIconRes(status, batteryLevel, batteryScale));
                break;

            default:
                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                batteryIcon.setImageResource(AppUtils.getBatteryIconRes(status, batteryLevel, batteryScale));
                break;
        }
    }
}
