/*
 * Remembers one media URL for live or archive sources and later sends an HTTP DELETE for it.
 * setSource decides from the URL's path part whether the source counts as live or archive, and it
 * clears any pending URL. While that flag holds, savePending or a transfer listener stores a URL.
 * deleteRemote takes the stored URL once, clears the flag and queues the request on the shared
 * client.
 */
package app.player.controls;

import http.HttpCallback;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ArchiveUrlTracker {

    public static final OkHttpClient CLIENT;
    public final AtomicReference pendingUrl = new AtomicReference<>();
    public volatile boolean liveOrArchive;

    static {
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect and read timeouts are both five seconds, on one client shared by every tracker.
        clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5L, TimeUnit.SECONDS);
        CLIENT = clientBuilder.build();
    }

    public final void savePending(String url) {
        if (!liveOrArchive || url == null) return;
        pendingUrl.set(url);
    }

    public final void deleteRemote() {
        // getAndSet hands the URL to only one caller, so racing calls send at most one request.
        final String cleanUrl = (String) pendingUrl.getAndSet(null);
        liveOrArchive = false;
        if (cleanUrl == null) return;

        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(cleanUrl);
        requestBuilder.delete();
        final Request deleteRequest = requestBuilder.build();
        CLIENT.newCall(deleteRequest)
                .enqueue(new HttpCallback(17));
    }

    public final void setSource(String url) {
        boolean liveOrArchiveSource = false;
        if (url != null) {
            final String low = url.toLowerCase();
            final int q = low.indexOf('?');
            // The query is cut before matching. For example, "/Live/a.m3u8?t=1" becomes
            // "/live/a.m3u8" and matches, while "/vod/a?p=/live/" becomes "/vod/a" and does not.
            final String urlWithoutQueryParams = (q >= 0) ? low.substring(0, q) : low;
            if (urlWithoutQueryParams.contains("/live/")
                    || urlWithoutQueryParams.contains("/archive/")) {
                liveOrArchiveSource = true;
            }
        }
        this.liveOrArchive = liveOrArchiveSource;
        pendingUrl.set(null);
    }
}
