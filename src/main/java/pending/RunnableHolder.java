package pending;

/** Holds a runnable that runs at most once. */
public final class RunnableHolder {
    public Runnable runnable;
}
