package app.ui.actions;

/**
 * Runs the action a dialog button confirms.
 */
public interface ClickCallback {
    void onAction();
}
