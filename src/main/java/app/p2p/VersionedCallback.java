/*
 * Delivers a posted URL only if its start version is still the controller's current one. For
 * example, a result from start 1 that arrives after start 2 has run is dropped.
 */
package app.p2p;

public final class VersionedCallback implements Runnable {
    public final P2PController self;
    public final long version;
    public final FallbackCallback callback;
    public final String url;

    public VersionedCallback(P2PController controller, long version, FallbackCallback callback, String url) {
        this.self = controller;
        this.version = version;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void run() {
        if (this.version == self.versionCounter.get()) {
            callback.deliver(url);
        }
    }
}
