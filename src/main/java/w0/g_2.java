package w0;

/** Spring force towards final position i, with thresholds d (value) and e (velocity). */
public class g_2 {
    public double d = 0.001;
    public double e = 0.001;
    public double i;
    public double stiffness = 1500.0;
    public double damping = 0.5;

    public e_2 a(float value, float velocity, long deltaMs) {
        double dt = deltaMs / 1000.0;
        double omega = Math.sqrt(stiffness);
        double accel = -stiffness * (value - i) - 2 * damping * omega * velocity;
        e_2 out = new e_2();
        out.b = (float) (velocity + accel * dt);
        out.a = (float) (value + out.b * dt);
        return out;
    }
}
