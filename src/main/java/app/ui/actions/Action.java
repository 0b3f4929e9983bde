package app.ui.actions;

/**
 * A home screen's (re)load action for one section; onAction runs it.
 */
public interface Action extends ClickCallback {
}
