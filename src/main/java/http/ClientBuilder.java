/*
 * Accumulates OkHttp client settings. Timeouts go straight into the wrapped OkHttpClient.Builder.
 * callTimeout and retryOnFailure are only stored, and DownloadHttpClient applies them when it is
 * built.
 */
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Settings for a new HTTP client. */
public final class ClientBuilder {
    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    /**
     * Read as milliseconds by DownloadHttpClient; in OkHttp, 0 means no call timeout.
     */
    public int callTimeout;
    public boolean retryOnFailure;

    /**
     * Takes seconds only, unlike the read and write setters, which take a unit.
     */
    public void connectTimeout(long seconds) {
        builder.connectTimeout(seconds, TimeUnit.SECONDS);
    }

    public void readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
    }

    public void writeTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
    }
}
