package concurrency;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/** Hands ready tasks to worker threads and reschedules them. */
public final class TaskScheduler {
    public final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public final ArrayDeque<ScheduledTask> ready = new ArrayDeque<>();
    public int runCallCount;

    public ScheduledTask nextTask() {
        return ready.poll();
    }

    public static void afterRun(TaskScheduler scheduler, ScheduledTask task, long delayNanos, boolean completedNormally) {
        if (completedNormally && delayNanos != -1L) {
            scheduler.ready.add(task);
        }
    }
}
