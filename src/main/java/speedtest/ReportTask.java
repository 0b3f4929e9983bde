package speedtest;

/** A timed report of a speed test; callback is its SpeedTestCallback. */
public final class ReportTask {
    public final Object callback;

    public ReportTask(Object callback) {
        this.callback = callback;
    }
}
