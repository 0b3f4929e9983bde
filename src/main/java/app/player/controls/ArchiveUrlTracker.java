package app.player.controls;

import ad.e0_2;
import ad.f0_2;
import ad.h0_2;
import ad.i0_2;
import ad.l0_2;

import ed.n_2;

import http.HttpCallback;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one URL from a live or archive source and can send a DELETE for it.
 */
public final class ArchiveUrlTracker {

    /**
     * One client, built once, is shared by every instance.
     */
    public static final f0_2 CLIENT;
    public final AtomicReference pendingUrl = new AtomicReference<>();
    public volatile boolean liveOrArchive;

    static {
        final e0_2 clientBuilder = new e0_2();
        clientBuilder.c(5L);
        clientBuilder.d(5L, TimeUnit.SECONDS);
        CLIENT = new f0_2(clientBuilder);
    }

    public final void savePending(String url) {
        // Unlike the listener, this overwrites any URL already held.
        if (!liveOrArchive || url == null) return;
        pendingUrl.set(url);
    }

    public final void deleteRemote() {
        // The URL is taken and cleared before the request is sent, so a second call sends nothing.
        // Capture stays off until setSource runs again.
        final String cleanUrl = (String) pendingUrl.getAndSet(null);
        liveOrArchive = false;
        if (cleanUrl == null) return;

        final h0_2 requestBuilder = new h0_2();
        requestBuilder.e(cleanUrl);
        requestBuilder.c("DELETE", l0_2.a);
        final i0_2 deleteRequest = new i0_2(requestBuilder);
        new n_2(CLIENT, deleteRequest, false)
                .e(new HttpCallback(17));
    }

    public final void setSource(String url) {
        boolean liveOrArchiveSource = false;
        if (url != null) {
            final String low = url.toLowerCase();
            final int q = low.indexOf('?');
            final String urlWithoutQueryParams = (q >= 0) ? low.substring(0, q) : low;
            if (urlWithoutQueryParams.contains("/live/")
                    || urlWithoutQueryParams.contains("/archive/")) {
                liveOrArchiveSource = true;
            }
        }
        this.liveOrArchive = liveOrArchiveSource;
        // Every call drops the held URL, even for a null or non-matching source.
        pendingUrl.set(null);
    }
}
