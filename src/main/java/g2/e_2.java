package g2;

import android.net.Uri;

import o2.j_2;

/** Loads the RTP data of one track; r.b is the track URI. */
public class e_2 implements j_2 {
    public Track r;
    public f_2 x;
    public long A;
    public long B;

    /** A track of the session. */
    public static class Track {
        public Uri b;
    }
}
