/*
 * Runs a download speed test against a URL from preferences and shows the result as text and on a
 * capped progress gauge. onCreate reads the URL, binds the views and hands start and back taps to
 * SpeedTestClickListener; ActionTask and DownloadListener are given this activity and reach its
 * public fields and methods. setTestState records the state, and only state 5 changes the layout.
 * The handler and task are created once per instance, so onDestroy can cancel whatever is still
 * queued for that task.
 */
package lantevik.welmetro.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.utils.DeviceUtils;

import com.overcast.player.R;

import java.text.DecimalFormat;

import app.dispatch.ActionTask;
import app.media.util.ActivityTracker;
import app.session.AppStore;
import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.SpeedTestClickListener;
import listeners.DownloadListener;
import navigation.HomeNavigator;
import speedtest.SpeedTester;

/** Download speed test: states 2 starting, 3 running, 4 done, 5 offline. */
public class NetworkSpeedActivity extends ActivityHost {

    /**
     * Two decimal places, e.g. 12.3456 becomes "12.35 Mbps"; the formatter is shared by every
     * instance.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Bound to the main looper, so posted runnables may update views directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in onDestroy can match and drop every pending post of
     * it.
     */
    public final ActionTask speedTestTask = new ActionTask(29, this);
    public final DownloadListener speedListener = new DownloadListener(29, this);
    public SpeedTester speedTester;
    public String speedTestUrl;
    /**
     * 0 until setTestState is first called.
     */
    public int testState = 0;
    public double currentSpeed = 0;

    public View layoutSpeed;
    public View layoutProgress;
    public LinearLayout startView;
    public ProgressBar gaugeView;
    public TextView speedView;
    public TextView downloadSpeedText;
    public TextView uploadSpeedText;

    public static String formatSpeed(double speed) {
        return decimalFormat.format(speed) + " Mbps";
    }

    public final void updateGauge(float speed, boolean animate) {
        // The gauge value is capped at its max then truncated: with max 100, 250.7 shows 100 and
        // 42.9 shows 42.
        gaugeView.setProgress((int) Math.min(speed, gaugeView.getMax()), animate);
    }

    public final void showSpeed(double speed, TextView view) {
        view.setText(formatSpeed(speed));
    }

    public final void updateValues(double upload, double download) {
        uploadSpeedText.setText(formatSpeed(upload));
        // Upload is shown as plain formatted text, download inside the speed_download_label
        // string; the large speed view repeats the download value.
        downloadSpeedText.setText(getString(R.string.speed_download_label, formatSpeed(download)));
        showSpeed(download, speedView);
    }

    public final void setTestState(int state) {
        testState = state;
        // Only state 5 hides both layouts; other states are just stored and leave the views as
        // they were.
        if (state == 5) {
            layoutSpeed.setVisibility(View.GONE);
            layoutProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_network_speed;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        AppStore prefs = new AppStore(this, 27);
        // The built-in default URL is used only when the preference has no value.
        speedTestUrl = ((SharedPreferences) prefs.prefs).getString("speed_test_url", "https://ash-speed.hetzner.com/100MB.bin");

        findViewById(R.id.iv_back_page).setOnClickListener(new SpeedTestClickListener(this, 0));
        // The back button is hidden on a TV box, though its listener stays attached.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        layoutSpeed = findViewById(R.id.ll_speed);
        layoutProgress = findViewById(R.id.ll_progress);
        gaugeView = findViewById(R.id.pb_speed);
        speedView = findViewById(R.id.tv_speed);
        downloadSpeedText = findViewById(R.id.tv_download);
        uploadSpeedText = findViewById(R.id.tv_upload);

        startView = findViewById(R.id.ll_start);
        startView.setOnClickListener(new SpeedTestClickListener(this, 1));
        if (DeviceUtils.isTvBox(this)) {
            // Gives the start button focus so a remote's select key can start the test.
            startView.requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // Drops any pending run of the speed test task so it cannot touch views after the activity
        // is destroyed.
        handler.removeCallbacks(speedTestTask);
        super.onDestroy();
    }
}
