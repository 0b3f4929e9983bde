package speedtest;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
            } catch (Exception ignored) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                client.finish();
                report(client);
            }
        }).start();
    }

    /** A report goes through d_2 case 1: it sets the activity's speed from the bytes and time, then tells the listener. */
    private static void report(SpeedTestClient client) {
        new androidx.viewpager.widget.d_2(1, new ReportTask(new SpeedTestCallback(client))).run();
    }
}
