/*
 * Callback with one no-argument reload step, run by ReloadClickListener on a click.
 */
package app.ui.actions;

public interface ReloadCallback {
    void onReload();
}
