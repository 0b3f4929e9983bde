/*
 * Performs one P2P start on the controller's start executor. It bumps the version and reuses an
 * existing loader if there is one. Otherwise it resets the statistics, takes a multicast lock and
 * a free local port, and builds a loader wired to the peer, chunk and error listeners, then stores
 * it under the lock and starts it. A 12-second P2PTimeoutTask then races the ready and error
 * callbacks through one shared done flag.
 */
package app.p2p;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.novage.p2pml.CoreEventMap;
import com.novage.p2pml.P2PMediaLoader;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class P2PStartTask implements Runnable {
    public final P2PController self;
    public final androidx.nemosofts.ActivityHost context;
    public final ExoPlayer player;
    public final String url;
    public final String streamUrl;
    public final FallbackCallback fallback;

    public P2PStartTask(P2PController controller,
                        androidx.nemosofts.ActivityHost context,
                        ExoPlayer player,
                        String streamUrl,
                        String tag,
                        FallbackCallback fallback) {
        this.self = controller;
        this.context = context;
        this.player = player;
        this.url = streamUrl;
        this.streamUrl = tag;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        // Taken first, so every result of this start carries it; a later start makes these results
        // stale.
        final long version = self.versionCounter.incrementAndGet();
        self.currentUrl = this.url;
        final P2PMediaLoader existing = self.currentLoader();
        // With a loader already running, only its proxy URL is posted and no new timeout is
        // scheduled.
        if (existing != null) {
            String proxy = P2PController.resolveManifestUrl(existing, this.streamUrl);
            self.postResult(version, this.fallback, proxy);
            return;
        }

        self.httpBytes.set(0);
        self.p2pBytes.set(0);
        self.uploadBytes.set(0);
        self.livePeers.clear();
        acquireMulticastLock(this.context);

        final AtomicBoolean done = new AtomicBoolean(false);
        final FallbackCallback cb = this.fallback;
        final String url = this.streamUrl;
        P2PReadyCallback readyCb = new P2PReadyCallback(self, done, version, cb, url);
        P2PReadyCallback errorCb = new P2PReadyCallback(self, done, version, cb, url);

        final int port = allocatePort();

        P2PMediaLoader newLoader = new P2PMediaLoader(
                readyCb, errorCb, port, "", false
        );
        // The loader is still started even if attaching listeners throws.
        try {
            newLoader.addEventListener(CoreEventMap.OnPeerConnect, new PeerSetListener(self, 0));
            newLoader.addEventListener(CoreEventMap.OnPeerClose, new PeerSetListener(self, 1));
            newLoader.addEventListener(CoreEventMap.OnChunkDownloaded, new ChunkStatsListener(self, 0));
            newLoader.addEventListener(CoreEventMap.OnChunkUploaded, new ChunkStatsListener(self, 1));
            newLoader.addEventListener(CoreEventMap.OnPeerError, new P2PErrorLogger(1));
            newLoader.addEventListener(CoreEventMap.OnTrackerError, new P2PErrorLogger(0));
        } catch (Throwable t) {
            Log.w("P2PController", "Failed to attach P2P listeners: " + t.getMessage());
        }

        // Checking stopped and storing the loader under stop()'s lock means one of two things
        // happens. Either stop sees this loader and releases it, or this task sees stopped and
        // delivers the plain URL without storing the loader.
        synchronized (self.lock) {
            if (self.stopped) {
                this.fallback.deliver(this.streamUrl);
                return;
            }
            self.loader = newLoader;
        }

        try {
            newLoader.start(this.context, this.player);
        } catch (Throwable t) {
            Log.w("P2PController", "P2P start failed, falling back to CDN: " + t.getMessage(), t);
            // Setting done keeps late ready or error callbacks from posting a second answer; the
            // plain URL is delivered directly on this thread.
            done.set(true);
            self.releaseLoader();
            this.fallback.deliver(this.streamUrl);
            return;
        }

        // Scheduled only after a successful start, on the main handler, so stop() removes it.
        self.mainHandler.postDelayed(new P2PTimeoutTask(self, done, version, cb, url), 12_000L);
    }

    /**
     * Takes candidates from the shared counter and keeps the first one that binds on the loopback
     * interface; the probe socket is closed before returning. A counter value of 8999 or more
     * wraps to 8100, so 8998 is still tried but the call after it tries 8100. After 40 failed
     * binds, the next counter value is returned unchecked.
     */
    private static int allocatePort() {
        AtomicInteger portCounter = P2PController.portCounter;
        for (int attempt = 0; attempt < 40; attempt++) {
            int candidate = portCounter.getAndIncrement();
            if (candidate >= 8999) {
                portCounter.set(8100);
                candidate = 8100;
            }
            try (ServerSocket ss = new ServerSocket()) {
                ss.bind(new InetSocketAddress("127.0.0.1", candidate));
                return candidate;
            } catch (IOException portInUse) { // Port in use: try next one.
            }
        }
        return portCounter.getAndIncrement();
    }

    /**
     * At most one lock is stored at a time; a missing Wi-Fi service or any failure leaves the
     * field null and only logs at debug level.
     */
    private void acquireMulticastLock(androidx.nemosofts.ActivityHost context) {
        if (self.multicastLock != null) return;
        try {
            Context appCtx = context.getApplicationContext();
            WifiManager wm = (WifiManager) appCtx.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiManager.MulticastLock multicastLock = wm.createMulticastLock("p2pml-mdns");
                multicastLock.setReferenceCounted(true);
                multicastLock.acquire();
                self.multicastLock = multicastLock;
            }
        } catch (Throwable t) {
            Log.d("P2PController", "multicast lock unavailable: " + t.getMessage());
        }
    }
}
