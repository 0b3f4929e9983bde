/*
 * Click listener that dismisses the dialog through AppUtils.dismissDialog and then finishes the
 * held DialogActivity.
 */
package app.ui.actions;

import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.DialogActivity;

public final class ActivityCloseListener implements View.OnClickListener {

    /**
     * The mode selects a switch case. Cases 0 to 4 and the default all make the same two calls, so
     * any int gives the same result.
     */
    public final int mode;
    public final DialogActivity dialogActivity;

    public ActivityCloseListener(DialogActivity dialogActivity, int i) {
        this.mode = i;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onClick(View v) {
        // In every branch the dismissal comes before finish(). Any new case that should keep that
        // behaviour needs both calls in the same order.
        switch (mode) {
            case 0:
                AppUtils.dismissDialog();
                this.dialogActivity.finish();
                return;
            case 1:
                AppUtils.dismissDialog();
                this.dialogActivity.finish();
                return;
            case 2:
                AppUtils.dismissDialog();
                this.dialogActivity.finish();
                return;
            case 3:
                AppUtils.dismissDialog();
                this.dialogActivity.finish();
                return;
            case 4:
                AppUtils.dismissDialog();
                this.dialogActivity.finish();
                return;
            default:
                AppUtils.dismissDialog();
                this.dialogActivity.finish();
                return;
        }
    }
}
