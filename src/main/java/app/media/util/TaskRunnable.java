/*
 * Drives the two stages of a TaskController task, chosen by mode. Mode 0 runs on the main-thread
 * handler: it calls onPreExecute and submits a mode-1 copy to the controller's pool. Any other
 * mode runs doInBackground on the pool thread and posts an o1.q_2 with the controller and the
 * result to the handler. An exception from doInBackground is logged and nothing is posted.
 */
package app.media.util;

import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final TaskController task;

    public TaskRunnable(TaskController taskController, int n) {
        this.mode = n;
        this.task = taskController;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Pre-execute hook first, then the background work on the pool
                TaskController taskController = this.task;
                taskController.onPreExecute();
                ((ThreadPoolExecutor) taskController.resource).execute(new TaskRunnable(taskController, 1));
                return;
            }
            default: {
                TaskController taskController = this.task;
                try {
                    String string = taskController.doInBackground();
                    taskController.getHandler().post(new o1.q_2(15, taskController, string));
                    return;
                }
                catch (Exception exception) {
                    Log.e("AsyncTaskExecutor", "Error executing task", exception);
                    return;
                }
            }
        }
    }
}
