/*
 * Implements d0 by holding an e_2, a delegate d0, an expected content length and a duplex flag,
 * all fixed at construction.
 */
package ed;

import cd.e_2;
import rd.d0;

/** The request body sink of an exchange. */
public final class f_2 implements d0 {
    public final e_2 exchange;
    public final d0 delegate;
    public final long contentLength;
    public final boolean duplex;

    public f_2(e_2 exchange, d0 delegate, long contentLength, boolean duplex) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
        this.duplex = duplex;
    }
}
