package r6;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

/** Executor decorator over q. */
public class b0_2 extends ForkJoinPool {
    public final ExecutorService q;

    public b0_2(ExecutorService q) {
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
