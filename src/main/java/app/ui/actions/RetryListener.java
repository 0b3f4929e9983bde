package app.ui.actions;

/**
 * Reloads the current list, e.g. after the sort settings changed.
 */
public interface RetryListener {
    void onRetry();
}
