package app.player.controls;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicReference;

import q1.d0;
import q1.m_2;

public final class PlaybackUrlListener implements d0 {

    public final ArchiveUrlTracker tracker;

    public PlaybackUrlListener(ArchiveUrlTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void c(q1.h_2 dataSource, m_2 spec, boolean z) {
        // URLs are captured only while the current source is live or archive.
        if (!tracker.liveOrArchive) return;
        String url = null;
        // The data source URI is preferred; spec.a is used only when that is null.
        final Uri requestUri = dataSource.getUri();
        if (requestUri != null) {
            url = requestUri.toString();
        } else {
            final Uri actualUri = spec.a;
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
     * Only c reacts; these callbacks do nothing.
     */
    @Override public void a(m_2 spec, boolean z) {}
    @Override public void b(m_2 spec, boolean z, int i) {}
}
