package speedtest;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import lantevik.welmetro.activity.NetworkSpeedActivity;
import listeners.DownloadListener;

/** Measures the download speed from a URL (mode 1) and reports each step to its listener through a ReportTask. */
public final class SpeedTester {
    public Context context;
    public int mode;
    public DownloadListener listener;
    public String url;

    public void start() {
        new Thread(() -> {
            SpeedTestClient client = new SpeedTestClient();
            client.javaListener = listener;
            HttpURLConnection connection = null;
            boolean completed = false;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                client.begin(connection.getContentLengthLong());
                byte[] buffer = new byte[16384];
                long lastReport = 0;
                try (InputStream in = connection.getInputStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        client.add(read);
                        if (System.nanoTime() - lastReport > 500_000_000L) {
                            lastReport = System.nanoTime();
                            report(client);
                        }
                    }
                }
                completed = true;
            } catch (Exception e) {
                Log.e("SpeedTester", "Download failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (completed) {
                    client.finish();
                    report(client);
                } else {
                    NetworkSpeedActivity activity = (NetworkSpeedActivity) listener.activity;
                    // A failed run ends with no result, as a start without a connection does.
                    activity.runOnUiThread(() -> {
                        Toasty.makeText(activity, activity.getString(R.string.err_server_not_connected), 0);
                        activity.setTestState(5);
                    });
                }
            }
        }).start();
    }

    /** A report goes through d_2 case 1: it sets the activity's speed from the bytes and time, then tells the listener. */
    private static void report(SpeedTestClient client) {
        new androidx.viewpager.widget.d_2(1, new ReportTask(new SpeedTestCallback(client))).run();
    }
}
