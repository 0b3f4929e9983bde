/*
 * Logs tracker errors (kind 0) or peer errors (any other kind) reported by the loader, with the
 * stream type or peer id and the error message; no state is changed.
 */
package app.p2p;

import android.util.Log;

import com.novage.p2pml.PeerErrorDetails;
import com.novage.p2pml.TrackerErrorDetails;
import com.novage.p2pml.interop.EventListener;

public final class P2PErrorLogger implements EventListener {
    public final int kind;

    public P2PErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object arg) {
        switch (kind) {
            case 0: {
                // P2PStartTask registers kind 0 for tracker errors and kind 1 for peer errors,
                // matching these casts.
                TrackerErrorDetails d = (TrackerErrorDetails) arg;
                Log.w("P2PController", "onTrackerError stream=" + d.getStreamType()
                        + " error=" + d.getError().getMessage());
                break;
            }
            default: {
                PeerErrorDetails d = (PeerErrorDetails) arg;
                Log.w("P2PController", "onPeerError peer=" + d.getPeerId()
                        + " error=" + d.getError().getMessage());
                break;
            }
        }
    }
}
