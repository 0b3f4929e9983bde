/*
 * Parses an RTP-Info header into one record per comma-separated entry, holding rtptime, seq and a
 * URI. The URI takes its path from the entry's url and everything else from the base URI. A
 * missing seq or rtptime stays -1. A missing url, or an attribute without '=', throws the
 * exception made by l1.q0_2.b.
 */
package g2;

import android.net.Uri;

/** The RTP timing of one track: start time, sequence and URI. */
public class e0_2 {
    public final long a;
    public final int b;
    public final Uri c;

    public e0_2(long a, int b, Uri c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public static m6.u1_2 a(Uri base, String header) {
        m6.i0_2 infos = m6.l0_2.o();
        for (String entry : header.split(",")) {
            String url = null;
            int seq = -1;
            long time = -1;
            // For example, "url=/t1;seq=5;rtptime=900" yields time 900 and seq 5; unknown
            // attribute names are skipped.
            for (String attribute : entry.trim().split(";")) {
                int equals = attribute.indexOf('=');
                if (equals < 0) {
                    throw l1.q0_2.b(attribute, null);
                }
                String name = attribute.substring(0, equals).trim();
                String value = attribute.substring(equals + 1).trim();
                if (name.equals("url")) {
                    url = value;
                } else if (name.equals("seq")) {
                    seq = Integer.parseInt(value);
                } else if (name.equals("rtptime")) {
                    time = Long.parseLong(value);
                }
            }
            if (url == null) {
                throw l1.q0_2.b(entry, null);
            }
            // Only the path of url is kept, so any host inside url is replaced by the base URI's
            // host.
            infos.c(new e0_2(time, seq, base.buildUpon().path(Uri.parse(url).getPath()).build()));
        }
        return infos.f();
    }
}
