package w1;

/** Audio sink: silence counter a0, callback n. */
public class m0_2 {
    public long a0;
    public w0.a_2 n;
}
