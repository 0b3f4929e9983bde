package dd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import tasks.TaskQueue;

/** Runs tasks of a queue on background threads after a delay. */
public final class TaskRunner {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(1);

    public static void execute(TaskQueue queue, String name, long delayNanos, Function0<?> block, int flags) {
        EXECUTOR.schedule(block::invoke, delayNanos, TimeUnit.NANOSECONDS);
    }
}
