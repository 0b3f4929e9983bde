package hd;

import java.io.IOException;

/** A stream of an HTTP/2 connection with its send window. */
public final class Http2Stream {
    public long writeBytesMaximum;
    public ErrorCode errorCode;
    public IOException errorException;

    public synchronized void close(ErrorCode rstStatusCode, IOException errorException) throws IOException {
        this.errorCode = rstStatusCode;
        this.errorException = errorException;
        notifyAll();
    }
}
