/*
 * Declares reading and setting playback parameters, a position in microseconds and a per-call
 * skipped-silence flag.
 */
package u1;

/** Media clock. */
public interface i0_2 {
    l1.t0_2 getPlaybackParameters();

    long getPositionUs();

    boolean hasSkippedSilenceSinceLastCall();

    void setPlaybackParameters(l1.t0_2 params);
}
