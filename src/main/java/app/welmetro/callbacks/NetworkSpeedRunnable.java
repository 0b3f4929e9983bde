/*
 * Applies one speed-test update to NetworkSpeedActivity: the gauge gets speed, and the value
 * fields get upload and download. owner.activity is read when the task runs, not when it is built,
 * and nothing here switches threads.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.nemosofts.utils.DeviceUtils;

import java.util.Objects;

import listeners.DownloadListener;
import lantevik.welmetro.activity.NetworkSpeedActivity;

public final class NetworkSpeedRunnable implements Runnable {
    public final DownloadListener owner;
    public final float speed;
    public final double upload;
    public final double download;
    public final b5.SpeedTestReport progress;

    public NetworkSpeedRunnable(DownloadListener caller, float speed, double upload, double download, b5.SpeedTestReport progress) {
        this.owner = caller;
        this.speed = speed;
        this.upload = upload;
        this.download = download;
        this.progress = progress;
    }

    @Override
    public final void run() {
        NetworkSpeedActivity activity = (NetworkSpeedActivity) owner.activity;
        float speed = this.speed;
        activity.updateGauge(speed, true);
        activity.updateValues(upload, download);

        // Once progress.percent reaches 100 or more the activity is set to state 4. On TV boxes a
        // CallbackRunnable is also posted to startView.
        if (this.progress.percent >= 100) {
            activity.setTestState(4);
            if (DeviceUtils.isTvBox(activity)) {
                View view = activity.startView;
                // A missing startView fails here with NullPointerException rather than inside
                // post.
                Objects.requireNonNull(view);
                view.post(new CallbackRunnable(0, view));
            }
        }
    }
}
