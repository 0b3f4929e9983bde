/*
 * Wraps a header map and reads headers by canonical name. a maps any casing of a listed RTSP
 * header to its listed spelling, so lookups match "cseq" and "CSeq" alike.
 */
package g2;

/** RTSP header names. */
public class o_2 {
    private static final String[] NAMES = {"Accept", "Authorization", "CSeq", "Content-Length", "Content-Type",
            "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"};

    public static String a(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        // Unknown names pass through with their casing unchanged.
        return name;
    }

    public m6.m0_2 a;

    public o_2() {
        this(new java.util.LinkedHashMap<String, java.util.List<String>>());
    }

    public o_2(app.dispatch.c_2 builder) {
        this(builder.headers);
    }

    public o_2(java.util.Map headers) {
        this.a = new m6.m0_2(headers);
    }

    public String b(String name) {
        m6.l0_2 values = this.a.get(a(name));
        // Returns the first value, or null when the header has no values.
        return values.isEmpty() ? null : (String) values.get(0);
    }
}
