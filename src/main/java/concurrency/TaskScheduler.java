/*
 * Keeps due tasks in a FIFO ready queue and the rest in delayed, keyed by absolute nanoTime
 * deadline; nextTask hands tasks out and afterRun files them back.
 */
package concurrency;

import java.util.ArrayDeque;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/** Hands ready tasks to worker threads and reschedules them. */
public final class TaskScheduler {
    public final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public final ArrayDeque<ScheduledTask> ready = new ArrayDeque<>();
    public int runCallCount;
    private final TreeMap<Long, ArrayDeque<ScheduledTask>> delayed = new TreeMap<>();

    /** Called under this scheduler's lock; with only delayed tasks left it waits for the first one. */
    public ScheduledTask nextTask() {
        while (true) {
            long now = System.nanoTime();
            // Subtracting keeps the check correct if nanoTime wraps; tasks sharing one deadline
            // move together.
            while (!delayed.isEmpty() && delayed.firstKey() - now <= 0) {
                ready.addAll(delayed.pollFirstEntry().getValue());
            }
            if (!ready.isEmpty() || delayed.isEmpty()) {
                return ready.poll();
            }
            try {
                // The caller must hold this monitor; for example, a deadline 2 ms away waits
                // 2,000,000 ns, then the loop rechecks.
                TimeUnit.NANOSECONDS.timedWait(this, delayed.firstKey() - now);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    public static void afterRun(TaskScheduler scheduler, ScheduledTask task, long delayNanos, boolean completedNormally) {
        // A delay of -1 or an abnormal run drops the task, other non-positive delays requeue it as
        // ready, and positive ones file it under now plus the delay.
        if (completedNormally && delayNanos != -1L) {
            if (delayNanos > 0) {
                scheduler.delayed.computeIfAbsent(System.nanoTime() + delayNanos, k -> new ArrayDeque<>()).add(task);
            } else {
                scheduler.ready.add(task);
            }
        }
    }
}
