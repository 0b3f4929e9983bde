/*
 * Holds RTSP media period state in public fields. C is the pending seek position, with the
 * sentinel meaning none. k sets it, f tests it, and t returns it, or 0 when unset.
 */
package g2;

import android.os.Handler;

import app.dispatch.y_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** An RTSP media period; C is the pending seek position (-9223372036854775807 when unset). */
public class s_2 {
    public Handler r;
    public boolean I;
    public boolean L;
    public boolean G;
    public int K;
    public IOException A;
    public IOException B;
    /**
     * The sentinel marks C, D and E as unset until they are assigned.
     */
    public long C = -9223372036854775807L;
    public long D = -9223372036854775807L;
    public long E = -9223372036854775807L;
    public v_2 t;
    public final Holder w = new Holder();
    public final List<r> u = new ArrayList<>();
    public final List<q_2> v = new ArrayList<>();

    public boolean f() {
        return C != -9223372036854775807L;
    }

    public void k(long positionUs) {
        C = positionUs;
    }

    public long t() {
        // For example, after k(5000000) t() returns 5000000; before any k it returns 0.
        return f() ? C : 0;
    }

    public static void e(s_2 period) {
        period.L = true;
    }

    /** Holds the RTSP client. */
    public static class Holder {
        public Object r;
    }
}
