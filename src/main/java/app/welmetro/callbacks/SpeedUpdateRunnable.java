/*
 * Applies one measured speed to a NetworkSpeedActivity when run: type 0 moves the gauge and
 * rewrites the download label, and any other type passes the speed to showSpeed along with
 * speedView.
 */
package app.welmetro.callbacks;

import com.overcast.player.R;

import listeners.DownloadListener;
import lantevik.welmetro.activity.NetworkSpeedActivity;

public final class SpeedUpdateRunnable implements Runnable {

    public final int type;
    public final DownloadListener holder;
    public final double speed;

    public SpeedUpdateRunnable(DownloadListener holder, double speed, int type) {
        this.type = type;
        this.holder = holder;
        this.speed = speed;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                NetworkSpeedActivity networkSpeedActivity = (NetworkSpeedActivity) holder.activity;
                // The gauge takes a float, so the double speed is narrowed; the label still
                // formats the full double and is skipped when downloadSpeedText is null.
                networkSpeedActivity.updateGauge((float) speed, true);
                if (networkSpeedActivity.downloadSpeedText != null) {
                    networkSpeedActivity.downloadSpeedText.setText(networkSpeedActivity.getString(
                            R.string.speed_download_label,
                            NetworkSpeedActivity.formatSpeed(speed)
                    ));
                }
                break;
            default:
                NetworkSpeedActivity activity = (NetworkSpeedActivity) holder.activity;
                activity.showSpeed(speed, activity.speedView);
                break;
        }
    }
}
