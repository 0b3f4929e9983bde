package l1;

/** Playback parameters: speed a, pitch b, scaled speed c. */
public class t0_2 {
    public float a;
    public float b;
    public long c;
}
