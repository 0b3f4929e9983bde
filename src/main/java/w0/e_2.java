package w0;

/** Spring step result: value a, velocity b. */
public class e_2 {
    public float a;
    public float b;
}
