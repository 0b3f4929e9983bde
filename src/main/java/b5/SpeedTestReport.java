package b5;

/** A speed test report: percent is the progress, rates are in bits per second. */
public final class SpeedTestReport {
    public final float percent;
    public final double cumulativeRate;
    public final double currentRate;

    public SpeedTestReport(float percent, double cumulativeRate, double currentRate) {
        this.percent = percent;
        this.cumulativeRate = cumulativeRate;
        this.currentRate = currentRate;
    }
}
