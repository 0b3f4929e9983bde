/*
 * Implements f0_2 by holding an e_2, a delegate f0_2, an expected content length and a duplex
 * flag, all set once in the constructor.
 */
package ed;

import cd.e_2;
import rd.f0_2;

/** The response body source of an exchange. */
public final class g_2 implements f0_2 {
    public final e_2 exchange;
    public final f0_2 delegate;
    public final long contentLength;
    public final boolean duplex;

    public g_2(e_2 exchange, f0_2 delegate, long contentLength, boolean duplex) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
        this.duplex = duplex;
    }
}
