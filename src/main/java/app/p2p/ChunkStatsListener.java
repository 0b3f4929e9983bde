/*
 * Adds chunk byte counts from loader events to the controller's counters: type 0 handles downloads
 * and any other type handles uploads.
 */
package app.p2p;

import com.novage.p2pml.ChunkDownloadedDetails;
import com.novage.p2pml.ChunkUploadedDetails;
import com.novage.p2pml.interop.EventListener;

public final class ChunkStatsListener implements EventListener {
    public final int type;
    public final P2PController controller;

    public ChunkStatsListener(P2PController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onEvent(Object arg) {
        if (this.type != 0) {
            ChunkUploadedDetails upload = (ChunkUploadedDetails) arg;
            controller.uploadBytes.addAndGet(upload.getBytesLength());
            return;
        }
        ChunkDownloadedDetails chunk = (ChunkDownloadedDetails) arg;
        long bytes = chunk.getBytesLength();
        // Only a source equal to "p2p" counts as peer traffic; any other source, null included,
        // goes to the HTTP total.
        if ("p2p".equals(chunk.getDownloadSource())) {
            controller.p2pBytes.addAndGet(bytes);
        } else {
            controller.httpBytes.addAndGet(bytes);
        }
    }
}
