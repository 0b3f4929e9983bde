/*
 * Click listener that pairs AppUtils.dismissDialog with an ActionCallback. The mode only decides
 * which of the two calls comes first.
 */
package app.ui.actions;

import android.view.View;

import app.util.AppUtils;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final ClickCallback listener;

    public ActionClickListener(ClickCallback listener, int i) {
        this.mode = i;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 runs the callback first and dismisses after it. Every other mode dismisses first,
        // then runs the callback.
        switch (this.mode) {
            case 0:
                this.listener.onAction();
                AppUtils.dismissDialog();
                return;
            default:
                AppUtils.dismissDialog();
                this.listener.onAction();
                return;
        }
    }
}
