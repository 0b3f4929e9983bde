/*
 * Callback with one no-argument finish step, run by FinishClickListener after the dismissal.
 */
package app.ui.actions;

public interface FinishCallback {
    void onFinish();
}
