package app.dispatch;

/** Runs the ActionTask of a kind for a target. */
public class ActionTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        new ActionTask(kind, target).run();
    }
}
