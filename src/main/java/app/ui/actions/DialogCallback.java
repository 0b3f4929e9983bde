package app.ui.actions;

/**
 * The reload-data dialog callback of the Glossy, Ramadan and Christmas screens.
 */
public interface DialogCallback extends ReloadActionCallback {
}
