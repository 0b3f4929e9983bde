/*
 * Click listener that calls AppUtils.dismissDialog and then the onFinish of a FinishCallback.
 */
package app.ui.actions;

import android.view.View;

import app.util.AppUtils;

public final class FinishClickListener implements View.OnClickListener {

    public final int mode;
    public final FinishCallback listener;

    public FinishClickListener(FinishCallback listener, int i) {
        this.mode = i;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The mode changes nothing here: both paths dismiss first and call onFinish second.
        if (mode != 0) {
            AppUtils.dismissDialog();
            this.listener.onFinish();
            return;
        }
        AppUtils.dismissDialog();
        this.listener.onFinish();
    }
}
