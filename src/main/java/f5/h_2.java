/*
 * An immutable record of six values. The constructor's name, code, payload, eventMillis,
 * uptimeMillis and metadata arguments are stored in fields a to f, in that order.
 */
package f5;

import java.util.Map;

public class h_2 {
    public final String a;
    public final Integer b;
    public final l_2 c;
    public final long d;
    public final long e;
    public final Map f;

    public h_2(String name, Integer code, l_2 payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.a = name;
        this.b = code;
        this.c = payload;
        this.d = eventMillis;
        this.e = uptimeMillis;
        this.f = metadata;
    }
}
