/*
 * Passes download progress from whatever thread reports it to the DownloadService, and also
 * implements the u1.i0_2 clock interface using the same fields. reportProgress sends a one-time
 * start message, then throttled statistics through sendStats, then a completion message. Off the
 * main thread each of these goes through a lazily created c4.DownloadProgressHandler. On the main
 * thread, sendStats posts only the percentage to the service's own handler via showPercent.
 * positionBaseUs and startRealtimeMs hold the time and byte count of the last sent report, and
 * source holds the DownloadService until setPlaybackParameters replaces it.
 */
package app.welmetro.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import lantevik.welmetro.activity.DownloadService;

public final class DownloadProgressTracker implements u1.i0_2 {
    /**
     * Created on first need by ensureHandler and bound to the main looper; it is typed as Object,
     * so each use casts it.
     */
    public Object handler;
    public Object source;
    public long positionBaseUs;
    public boolean started;
    public long startRealtimeMs;

    /**
     * Creates the handler at most once; the second null check inside the class lock stops two
     * racing threads from each creating one.
     */
    public void ensureHandler() {
        if (handler != null) {
            return;
        }
        synchronized (DownloadProgressTracker.class) {
            if (handler == null) {
                handler = new c4.DownloadProgressHandler(this, Looper.getMainLooper(), 8);
            }
        }
    }

    /**
     * bytes is a running total; speed is computed from its growth since the last report that was
     * sent.
     */
    public void reportProgress(long bytes, long totalBytes, float percent) {
        long safe;
        // The start message goes out only on the first report; started then stays true.
        if (!started) {
            // On the main thread the service's handler gets what 0 directly; on any other thread
            // the tracker's handler gets what 1 with totalBytes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Handler h1 = ((DownloadService) source).handler;
                Message msg = h1.obtainMessage();
                msg.what = 0;
                h1.sendMessage(msg);
            } else {
                ensureHandler();
                Message hm = ((c4.DownloadProgressHandler) handler).obtainMessage();
                hm.what = 1;
                Bundle args = new Bundle();
                args.putLong("totalBytes", totalBytes);
                hm.setData(args);
                ((c4.DownloadProgressHandler) handler).sendMessage(hm);
            }
            started = true;
        }
        // All three values at -1 mark an unknown state and are forwarded with speed -1, skipping
        // throttling and the completion check.
        if (bytes == -1L && totalBytes == -1L && percent == -1.0F) {
            sendStats(-1L, -1L, -1.0F, -1.0F);
            return;
        } else {
            // positionBaseUs starts at 0, so on the first report delta is the whole current epoch
            // time and that report always passes the throttle.
            long now = System.currentTimeMillis();
            long delta = now - positionBaseUs;
            // Throttle updates to one every 100 ms unless the download is complete
            if (delta >= 100L || bytes == totalBytes || percent >= 1.0F) {
                // delta is clamped to 1 to avoid dividing by zero. Speed is bytes per millisecond,
                // rounded down by long division: 500000 more bytes after 250 ms gives 2000.
                safe = (delta == 0) ? 1L : delta;
                sendStats(bytes, totalBytes, percent, (bytes - startRealtimeMs) / safe);
                positionBaseUs = System.currentTimeMillis();
                startRealtimeMs = bytes;
            }
        }
        // The completion message (what 3) is sent only when completion is reported off the main
        // thread.
        if ((bytes == totalBytes || percent >= 1.0F) && Looper.myLooper() != Looper.getMainLooper()) {
            ensureHandler();
            Message done = ((c4.DownloadProgressHandler) handler).obtainMessage();
            done.what = 3;
            ((c4.DownloadProgressHandler) handler).sendMessage(done);
        }
    }

    /**
     * Off the main thread all four values travel in a Bundle under what 2; on the main thread only
     * percent is used.
     */
    public void sendStats(long numBytes, long totalBytes, float percent, float speed) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showPercent(percent);
        } else {
            ensureHandler();
            Message hm = ((c4.DownloadProgressHandler) handler).obtainMessage();
            hm.what = 2;
            Bundle args = new Bundle();
            args.putLong("numBytes", numBytes);
            args.putLong("totalBytes", totalBytes);
            args.putFloat("percent", percent);
            args.putFloat("speed", speed);
            hm.setData(args);
            ((c4.DownloadProgressHandler) handler).sendMessage(hm);
        }
    }

    /**
     * Posts only while the service's stopped flag is false.
     */
    public void showPercent(float percent) {
        Boolean flag = Boolean.FALSE;
        DownloadService svc = (DownloadService) source;
        Handler h = svc.handler;
        if (flag.equals(svc.stopped)) {
            Message m = h.obtainMessage();
            m.what = 1;
            // percent is a fraction and is scaled and truncated, so 0.456 gives 45.
            // MessageDispatcher kind 0 reads obj back with Integer.parseInt.
            m.obj = u1.a1_2.i(((int)(percent * 100)), "", new StringBuilder());
            h.sendMessage(m);
        }
    }

    /**
     * While running, this also restarts the elapsed-time origin, so getPositionUs then measures
     * from this call.
     */
    public void resetBase(long positionUs) {
        positionBaseUs = positionUs;
        if (started) {
            ((o1.d0)(o1.e_2) handler).getClass();
            startRealtimeMs = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        if (!started) {
            ((o1.d0)(o1.e_2) handler).getClass();
            startRealtimeMs = SystemClock.elapsedRealtime();
            started = true;
        }
    }

    @Override
    public l1.t0_2 getPlaybackParameters() {
        return (l1.t0_2) source;
    }

    @Override
    public long getPositionUs() {
        // Returns the base plus the real time elapsed since startRealtimeMs. That elapsed time is
        // passed through o1.i0_2.R when params.a is 1.0, and multiplied by params.c otherwise.
        long base = positionBaseUs;
        if (started) {
            ((o1.d0)(o1.e_2) handler).getClass();
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - startRealtimeMs;
            l1.t0_2 params = (l1.t0_2) source;
            float scale = params.a;
            if (scale != 1.0F) {
                elapsed *= params.c;
            } else {
                elapsed = o1.i0_2.R(elapsed);
            }
            base += elapsed;
        }
        return base;
    }

    @Override
    public boolean hasSkippedSilenceSinceLastCall() {
        return false;
    }

    @Override
    public void setPlaybackParameters(l1.t0_2 params) {
        if (started) {
            resetBase(getPositionUs());
        }
        source = params;
    }
}
