package workers;

/** Work waiting to run. */
public interface PendingWork {
    void execute();
}
