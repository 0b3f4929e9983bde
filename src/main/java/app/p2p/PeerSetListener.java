/*
 * Keeps the controller's live peer set in step with loader events. Type 0 records a connecting
 * peer, any other type removes a closing one, and both log the peer id and the resulting set size.
 */
package app.p2p;

import android.util.Log;

import com.novage.p2pml.PeerDetails;
import com.novage.p2pml.interop.EventListener;

import java.util.Set;

public final class PeerSetListener implements EventListener {
    public final int type;
    public final P2PController controller;

    public PeerSetListener(P2PController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onEvent(Object arg) {
        int type = this.type;
        PeerDetails peer = (PeerDetails) arg;
        switch (type) {
            case 0: {
                Set<String> peers = controller.livePeers;
                String id = peer.getPeerId();
                // Null or empty ids are not added, so the logged count covers only identified
                // peers.
                if (id != null && !id.isEmpty()) peers.add(id);
                int count = peers.size();
                Log.i("P2PController", "onPeerConnect peer=" + id
                        + " stream=" + peer.getStreamType()
                        + " live=" + count);
                break;
            }
            default: {
                Set<String> peers = controller.livePeers;
                String id = peer.getPeerId();
                // Removing an id that was never added leaves the set unchanged.
                if (id != null) peers.remove(id);
                int count = peers.size();
                Log.i("P2PController", "onPeerClose peer=" + id
                        + " live=" + count);
                break;
            }
        }
    }
}
