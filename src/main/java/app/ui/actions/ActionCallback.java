/*
 * Callback with a single no-argument action, run by ActionClickListener when its view is clicked.
 */
package app.ui.actions;

public interface ActionCallback {
    void onAction();
}
