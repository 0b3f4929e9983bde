/*
 * Transfer listener that copies the URL of a starting transfer into the tracker's pending slot,
 * but only while the tracker marks the source as live or archive. The data source URI is read
 * first and the spec URI is the fallback. A URL stays there until setSource or deleteRemote
 * empties the slot.
 */
package app.player.controls;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicReference;

import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DataSource;

public final class PlaybackUrlListener implements TransferListener {

    public final ArchiveUrlTracker tracker;

    public PlaybackUrlListener(ArchiveUrlTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onTransferStart(DataSource dataSource, DataSpec spec, boolean z) {
        if (!tracker.liveOrArchive) return;
        String url = null;
        // The data source URI is preferred; spec.uri is used only when that is null.
        final Uri requestUri = dataSource.getUri();
        if (requestUri != null) {
            url = requestUri.toString();
        } else {
            final Uri actualUri = spec.uri;
            if (actualUri != null) {
                url = actualUri.toString();
            }
        }
        if (url != null) {
            final AtomicReference r = tracker.pendingUrl;
            // only the first URL seen is kept
            while (!r.compareAndSet(null, url)) {
                if (r.get() != null) break;
            }
        }
    }

    /**
     * Only onTransferStart reacts; these callbacks do nothing.
     */
    @Override public void onTransferInitializing(DataSource source, DataSpec spec, boolean z) {}
    @Override public void onBytesTransferred(DataSource source, DataSpec spec, boolean z, int i) {}
    @Override public void onTransferEnd(DataSource source, DataSpec spec, boolean z) {}
}
