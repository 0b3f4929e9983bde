/*
 * Collects request headers such as User-Agent, CSeq and Session in a map that keeps names in
 * first-insertion order, with each name holding a list of values. It also records a message with
 * an error.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    public final Map<String, List<String>> headers = new LinkedHashMap<>();
    public Object r;
    public Map t = new HashMap();
    public String message;
    public Throwable error;

    public c_2(int capacity, byte unused) {
    }

    /**
     * cseq is boxed and so always added, while a null user agent or session id leaves that header
     * out because add skips nulls.
     */
    public c_2(Object userAgent, String sessionId, int cseq) {
        add("User-Agent", userAgent);
        add("CSeq", cseq);
        add("Session", sessionId);
    }

    /**
     * The name goes through g2.o_2.a before it becomes the key. A repeated name appends to its
     * existing list, and each value is stored as its String.valueOf text.
     */
    public final void add(String name, Object value) {
        if (value != null) {
            this.headers.computeIfAbsent(g2.o_2.a(name), key -> new ArrayList<>()).add(String.valueOf(value));
        }
    }

    /**
     * Splits each line at its first colon and trims both sides, so 'CSeq: 3' adds '3' under CSeq.
     * Lines with no colon, or with one at index 0, are skipped, and a non-String element throws
     * ClassCastException.
     */
    public final void V(List lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            if (colon > 0) {
                add(text.substring(0, colon).trim(), text.substring(colon + 1).trim());
            }
        }
    }

    public final void d0(String message, Throwable error) {
        this.message = message;
        this.error = error;
    }
}
