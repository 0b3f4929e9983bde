/*
 * Handles the loader's ready and error signals for one start. The done flag is shared with the
 * other instance and the timeout task of the same start, so only the first of ready, error or
 * timeout acts, and the rest return at once.
 */
package app.p2p;

import android.util.Log;

import com.novage.p2pml.P2PMediaLoader;
import com.novage.p2pml.interop.OnP2PReadyCallback;
import com.novage.p2pml.interop.OnP2PReadyErrorCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public final class P2PReadyCallback implements OnP2PReadyCallback, OnP2PReadyErrorCallback {
    public final P2PController self;
    public final AtomicBoolean done;
    public final long version;
    public final FallbackCallback fallback;
    public final String url;

    public P2PReadyCallback(P2PController controller,
                            AtomicBoolean done,
                            long version,
                            FallbackCallback fallback,
                            String url) {
        this.self = controller;
        this.done = done;
        this.version = version;
        this.fallback = fallback;
        this.url = url;
    }

    @Override
    public void onError(String message) {
        try {
            // On error the loader is released and the original URL posted; a throwable here is
            // only logged, so nothing is posted.
            if (!this.done.compareAndSet(false, true)) return;
            Log.w("P2PController", "P2P unavailable, playing from CDN: " + message);
            self.releaseLoader();
            self.postResult(this.version, this.fallback, this.url);
        } catch (Throwable t) {
            Log.w("P2PController", "P2P error handling failed: " + t.getMessage());
        }
    }

    @Override
    public void onReady() {
        try {
            if (!this.done.compareAndSet(false, true)) return;
            P2PMediaLoader loader = self.currentLoader();
            // The loader can already be gone if a release or stop ran in between, so the original
            // URL is posted instead.
            if (loader == null) {
                self.postResult(this.version, this.fallback, this.url);
                return;
            }
            String proxy = P2PController.resolveManifestUrl(loader, this.url);
            Log.i("P2PController", "P2P engine ready, serving via local proxy");
            self.postResult(this.version, this.fallback, proxy);
        } catch (Throwable t) {
            // A failure after claiming the flag still posts the original URL, so the caller gets
            // an answer.
            Log.w("P2PController", "P2P start-up failed, playing from CDN: " + t.getMessage());
            self.postResult(this.version, this.fallback, this.url);
        }
    }
}
