/*
 * Receives the URL playback should use, either a proxy or the original.
 */
package app.p2p;

@FunctionalInterface
public interface FallbackCallback {
    void deliver(String url);
}
