/*
 * When run, passes a's field t, read at that moment rather than at construction, together with c
 * and d to b.b.
 */
package app.media;

import java.util.List;

public final class e_2 implements Runnable {
    public final i0_2 a;
    public final d2_2 b;
    public final u_2 c;
    public final List d;

    public e_2(i0_2 a, d2_2 b, u_2 c, List d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void run() {
        this.b.b(this.a.t, this.c, this.d);
    }
}
