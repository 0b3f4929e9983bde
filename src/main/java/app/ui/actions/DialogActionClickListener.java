/*
 * Click listener that dismisses the dialog via AppUtils and then runs the onAction of a
 * ReloadActionCallback.
 */
package app.ui.actions;

import android.view.View;

import app.util.AppUtils;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int mode;
    public final ReloadActionCallback actionCallback;

    public DialogActionClickListener(ReloadActionCallback actionCallback, String str, int i) {
        this.mode = i;
        this.actionCallback = actionCallback;
    }

    @Override
    public final void onClick(View v) {
        // Whatever the mode, either branch dismisses first and runs the callback after.
        if (mode != 0) {
            AppUtils.dismissDialog();
            actionCallback.onAction();
            return;
        }
        AppUtils.dismissDialog();
        actionCallback.onAction();
    }
}
