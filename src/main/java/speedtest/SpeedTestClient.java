/*
 * Counts the bytes of a speed test and turns them into reports. begin stamps the expected total
 * and the start time, add counts bytes, finish forces completion, and buildReport derives the
 * percent and the bit rates.
 */
package speedtest;

import b5.SpeedTestReport;

/** The byte counts of a running speed test and the listener told of them. */
public final class SpeedTestClient {
    public Object javaListener;
    public int repeatIndex;
    public int repeatCount = 1;
    public long totalBytes;
    public long bytes;
    public long startNanos;
    public long lastBytes;
    public long lastNanos;
    public double lastRate;
    public boolean finished;

    public void begin(long totalBytes) {
        this.totalBytes = totalBytes;
        this.startNanos = System.nanoTime();
        this.lastNanos = startNanos;
    }

    public void add(int count) {
        bytes += count;
    }

    public void finish() {
        finished = true;
        repeatIndex = repeatCount;
    }

    public static SpeedTestReport buildReport(SpeedTestClient client) {
        long now = System.nanoTime();
        // Average bits per second since begin, computed as bytes * 8 * 1e9 / elapsed ns. For
        // example, 1,000,000 bytes in 2 s give 4,000,000; the max(1, ...) term avoids division by
        // zero.
        double cumulative = client.bytes * 8e9 / Math.max(1, now - client.startNanos);
        // The interval rate updates only when time has passed and new bytes have arrived, so a
        // stalled read keeps the previous rate.
        if (now - client.lastNanos > 0 && client.bytes > client.lastBytes) {
            client.lastRate = (client.bytes - client.lastBytes) * 8e9 / (now - client.lastNanos);
            client.lastBytes = client.bytes;
            client.lastNanos = now;
        }
        // A total of zero or less gives 0 percent until finish forces 100.
        float percent = client.finished ? 100f : client.totalBytes > 0 ? client.bytes * 100f / client.totalBytes : 0f;
        return new SpeedTestReport(percent, cumulative, client.lastRate);
    }
}
