/*
 * Adapts ExecutorService q to the ForkJoinPool type for shutdown and shutdownNow only, which
 * forward to q. Other pool methods keep ForkJoinPool's own behavior.
 */
package r6;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

/** Scheduled executor decorator over q. */
public class e0_2 extends ForkJoinPool {
    public final ExecutorService q;

    public e0_2(ExecutorService q) {
        this.q = q;
    }

    @Override
    public void shutdown() {
        q.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return q.shutdownNow();
    }
}
