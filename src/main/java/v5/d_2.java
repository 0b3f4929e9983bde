package v5;

/** Deferred task; a(task) runs it once. */
public class d_2 {
    public Runnable work;
    public boolean done;

    public static void a(d_2 task) {
        if (task.done) return;
        task.done = true;
        if (task.work != null) task.work.run();
    }
}
