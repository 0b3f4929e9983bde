package http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client built from a ClientBuilder. */
public final class ActionDialogCallback {
    public final OkHttpClient client;

    public ActionDialogCallback(ClientBuilder builder) {
        this.client = builder.builder
                .callTimeout(builder.callTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(builder.retryOnFailure)
                .build();
    }
}
