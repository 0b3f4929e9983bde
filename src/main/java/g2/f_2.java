package g2;

/** RTP reader state; h is set once the first packet fixed the timing. */
public class f_2 {
    public boolean h;
    public long i;
    public int j;
}
