package concurrency;

import tasks.Task;
import tasks.TaskQueue;

/** A task that runs once per turn; runOnce returns the delay before the next run, or -1. */
public abstract class ScheduledTask extends Task {
    public ScheduledTask(String name, TaskQueue queue) {
        super(name);
        this.queue = queue;
    }

    public TaskQueue queue;

    public abstract long runOnce();
}
