package b5;

/** A speed test report: a is the progress in percent, rates are in bits per second. */
public final class SpeedTestReport {
    public final float a;
    public final double cumulativeRate;
    public final double currentRate;

    public SpeedTestReport(float a, double cumulativeRate, double currentRate) {
        this.a = a;
        this.cumulativeRate = cumulativeRate;
        this.currentRate = currentRate;
    }
}
