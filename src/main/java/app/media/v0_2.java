/*
 * Keeps a counter r_2 and objects s and t. i builds a g2.c0_2 from the URI, method and header map,
 * and z files a request in t's map under r_2, then increments r_2.
 */
package app.media;

import android.net.Uri;

public class v0_2 {
    public int r_2;
    public Object s;
    public Object t;

    public v0_2(int code, Object headers, Object body) {
        this.r_2 = code;
        this.s = headers;
        this.t = body;
    }

    public g2.c0_2 i(int method, String sessionId, Object headers, Uri uri) {
        return new g2.c0_2(uri, method, new g2.o_2((java.util.Map) headers));
    }

    public void z(g2.c0_2 request) {
        ((g2.n_2) this.t).v.put(this.r_2++, request);
    }

    public void y() {
    }
}
