package m7;

/** Rewrites a request for a host. */
public interface d_2 {
    f_2 c0(String host, f_2 request);
}
