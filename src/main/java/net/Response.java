/*
 * Immutable HTTP response holding a status code, headers and a CacheControl; cacheControl()
 * returns the one passed to the constructor and parses nothing from the headers.
 */
package net;

/** An HTTP response's status, headers and Cache-Control. */
public final class Response {
    public final int code;
    public final Headers headers;
    private final CacheControl cacheControl;

    public Response(int code, Headers headers, CacheControl cacheControl) {
        this.code = code;
        this.headers = headers;
        this.cacheControl = cacheControl;
    }

    public CacheControl cacheControl() {
        return cacheControl;
    }
}
