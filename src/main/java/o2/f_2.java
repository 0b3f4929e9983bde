package o2;

import android.content.Context;

/** Bandwidth meter state: network type n, country o, estimate l, sample window f. */
public class f_2 {
    public Context a;
    public Object d;
    public boolean e;
    public r f = new r();
    public int g;
    public long h;
    public long i;
    public long j;
    public long k;
    public long l;
    public int n;
    public String o;

    public long d(int networkType) {
        return 1000000L;
    }

    public void e(int elapsedMs, long bytes, long bitrateEstimate) {
        l = bitrateEstimate;
    }
}
