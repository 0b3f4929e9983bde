package m7;

/** A TLS configuration for host a, with a fallback b. */
public class w0_2 {
    public final String a;
    public final Object b;

    public w0_2(String host, Object fallback) {
        this.a = host;
        this.b = fallback;
    }
}
