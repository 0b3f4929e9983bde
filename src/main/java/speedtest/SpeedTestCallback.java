package speedtest;

/**
 * Callback of a speed-test report task; it carries the client whose reports are delivered.
 */
public final class SpeedTestCallback {
    public final SpeedTestClient client;

    public SpeedTestCallback(SpeedTestClient client) {
        this.client = client;
    }
}
