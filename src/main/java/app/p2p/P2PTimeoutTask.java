/*
 * Runs on the main thread 12 seconds after a loader start. If neither ready nor error has claimed
 * the shared done flag, it claims it, releases the loader and posts the original URL; otherwise it
 * does nothing.
 */
package app.p2p;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class P2PTimeoutTask implements Runnable {
    public final P2PController self;
    public final AtomicBoolean done;
    public final long version;
    public final FallbackCallback callback;
    public final String url;

    public P2PTimeoutTask(P2PController controller,
                          AtomicBoolean done,
                          long version,
                          FallbackCallback callback,
                          String url) {
        this.self = controller;
        this.done = done;
        this.version = version;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void run() {
        if (this.done.compareAndSet(false, true)) {
            Log.w("P2PController", "P2P engine not ready after 12000ms, using CDN");
            self.releaseLoader();
            // The result still passes through VersionedCallback, so it is dropped if a newer start
            // has run.
            self.postResult(this.version, this.callback, this.url);
        }
    }
}
