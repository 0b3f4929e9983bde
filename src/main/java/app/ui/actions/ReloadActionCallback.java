package app.ui.actions;

/**
 * Callback of the reload-data dialog; onAction reloads the section.
 */
public interface ReloadActionCallback {
    void onAction();
}
