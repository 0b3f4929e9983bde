/*
 * Click listener that calls AppUtils.dismissDialog and then the onReload of a ReloadCallback.
 */
package app.ui.actions;

import android.view.View;

import app.util.AppUtils;

public final class ReloadClickListener implements View.OnClickListener {

    public final int mode;
    public final ReloadCallback reloadable;

    public ReloadClickListener(ReloadCallback reloadable, int i) {
        this.mode = i;
        this.reloadable = reloadable;
    }

    @Override
    public final void onClick(View v) {
        // Whatever the mode, the order is the same: dismiss first, then reload.
        if (mode != 0) {
            AppUtils.dismissDialog();
            reloadable.onReload();
            return;
        }
        AppUtils.dismissDialog();
        reloadable.onReload();
    }
}
