package speedtest;

import android.content.Context;
import android.os.SystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Measures the download speed from a URL (mode 1) and reports progress to its listener. */
public final class SpeedTester {
    public Context context;
    public int mode;
    public Listener listener;
    public String url;

    /** Receives the progress in percent and the speed in bits per second. */
    public interface Listener {
        void onProgress(int percent, double bitsPerSecond);
    }

    public void start() {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                long started = SystemClock.elapsedRealtime();
                long done = 0;
                byte[] buffer = new byte[16384];
                try (InputStream in = connection.getInputStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        done += read;
                        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - started);
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        listener.onProgress(percent, done * 8000.0 / elapsed);
                    }
                }
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - started);
                listener.onProgress(100, done * 8000.0 / elapsed);
            } catch (Exception e) {
                listener.onProgress(100, 0);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
