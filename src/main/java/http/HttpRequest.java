/*
 * Turns a RequestBuilder into an OkHttp Request. It sets the url, method and body, then adds
 * headers read as name/value pairs, then adds the tags.
 */
package http;

import okhttp3.Request;

/** An HTTP request built from a RequestBuilder. */
public final class HttpRequest {
    public final Request request;

    public HttpRequest(RequestBuilder builder) {
        Request.Builder requestBuilder = new Request.Builder().url(builder.url).method(builder.method, builder.body);
        // Headers are read two at a time; a trailing name without a value is skipped.
        for (int i = 0; i + 1 < builder.headers.size(); i += 2) {
            requestBuilder.addHeader(builder.headers.get(i), builder.headers.get(i + 1));
        }
        for (Object tag : builder.tags.values.values()) {
            requestBuilder.tag(Object.class, tag);
        }
        this.request = requestBuilder.build();
    }
}
