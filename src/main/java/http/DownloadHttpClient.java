/*
 * Builds an OkHttpClient from a ClientBuilder, applying its call timeout in milliseconds and its
 * retry flag last.
 */
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client built from a ClientBuilder. */
public final class DownloadHttpClient extends OkHttpClient {

    public DownloadHttpClient(ClientBuilder builder) {
        // The shared builder is changed in place, so reusing it carries these settings along.
        super(builder.builder
                .callTimeout(builder.callTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(builder.retryOnFailure));
    }
}
