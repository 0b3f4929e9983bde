package autoscroll;

/** Timing of an auto-scroll run: ramps in over rampUp, out over duration after endTime. */
public class ScrollerState {

    public long startTime;
    public long endTime = -1;
    public long lastTime;
    public float fraction;
    public int duration = 500;
    public int rampUp = 500;
    public float distanceScale;

    public float interpolate(long time) {
        if (time < startTime) {
            return 0.0f;
        }
        if (endTime < 0 || time < endTime) {
            return Math.min(1.0f, (time - startTime) / (float) rampUp) * 0.5f;
        }
        float out = Math.min(1.0f, (time - endTime) / (float) duration);
        return (1.0f - fraction) + fraction * out;
    }
}
