package net;

/** An HTTP request's headers and its parsed Cache-Control. */
public final class Request {
    public final Headers headers;
    public CacheControl lazyCacheControl;

    public Request(Headers headers) {
        this.headers = headers;
    }
}
