package o2;

import a4.f_2;

import java.io.IOException;

/** Told when a load starts, completes, is canceled or fails. */
public interface h_2 {
    void M(j_2 loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    f_2 P(j_2 loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);

    void x(j_2 loadable, long elapsedRealtimeMs, long loadDurationMs);

    void m(j_2 loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount);
}
