/*
 * Mutable parts of a request for HttpRequest to build: url, method (GET by default), optional
 * body, a flat name/value header list, and tags.
 */
package http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** The parts of an HTTP request being built. */
public final class RequestBuilder {
    public String url;
    public String method = "GET";
    public RequestBody body;
    /**
     * Even indexes hold names and odd indexes hold their values.
     */
    public final ArrayList<String> headers = new ArrayList<>();
    public Tags tags = new Tags(new LinkedHashMap<>());

    public void url(String url) {
        this.url = url;
    }

    public void method(String method, RequestBody body) {
        this.method = method;
        // Method and body are set together. OkHttp's method call in HttpRequest throws if GET has
        // a body or POST has none.
        this.body = body;
    }

    /** Tags attached to a request. */
    public static final class Tags {
        public final Map<String, Object> values;

        Tags(Map<String, Object> values) {
            this.values = values;
        }

        /**
         * Returns a new Tags with the entry added; an existing key is replaced in the copy, and
         * the original map is left as it was.
         */
        public Tags plus(String key, Object value) {
            Map<String, Object> copy = new LinkedHashMap<>(values);
            copy.put(key, value);
            return new Tags(copy);
        }
    }
}
