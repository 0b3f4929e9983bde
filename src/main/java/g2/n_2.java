/*
 * Holds RTSP client state in public fields that other classes read and write. The static b records
 * an error in failure.
 */
package g2;

import android.net.Uri;
import android.util.SparseArray;
import java.util.List;

public class n_2 {
    public app.media.v0_2 w;
    public final SparseArray v = new SparseArray();
    public app.dispatch.c_2 q;
    public int E;
    public Uri x;
    public a0_2 z;
    public String A;
    public boolean G;
    public b0_2.Auth D;
    public m_2 C;
    public long B;
    public long I;
    public Listener r;
    public String s;
    public Sender y;
    public Exception failure;

    public static void b(n_2 client, Exception error) {
        client.failure = error;
    }

    public void d() {
    }

    /**
     * b0 receives a start time in microseconds and the list of track infos.
     */
    public interface Listener {
        void b0(long startTimeUs, List infos);
    }

    /**
     * Receives the lines of an outgoing message.
     */
    public interface Sender {
        void d(List lines);
    }
}
