package g2;

/** Posted work on an RTSP period; kind 1 finishes preparation. */
public class p_2 implements Runnable {
    public final s_2 period;
    public final int kind;

    public p_2(s_2 period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            period.I = true;
        }
    }
}
