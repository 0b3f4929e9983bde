/*
 * Adapts ExecutorService q to the ForkJoinPool type: execute, the submit methods and both shutdown
 * calls forward to q.
 */
package r6;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ForkJoinTask;

/** Executor decorator over q: tasks run on q, and shutting down shuts q down. */
public class b0_2 extends ForkJoinPool {
    public final ExecutorService q;

    public b0_2(ExecutorService q) {
        this.q = q;
    }

    @Override
    public void execute(Runnable task) {
        q.execute(task);
    }

    @Override
    public ForkJoinTask<?> submit(Runnable task) {
        return submit(ForkJoinTask.adapt(task));
    }

    @Override
    public <T> ForkJoinTask<T> submit(Callable<T> task) {
        return submit(ForkJoinTask.adapt(task));
    }

    @Override
    public <T> ForkJoinTask<T> submit(ForkJoinTask<T> task) {
        // quietlyInvoke runs the task on q's thread and keeps any result or exception inside the
        // task, which is returned so callers can join it.
        q.execute(task::quietlyInvoke);
        return task;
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
