/*
 * Yes-button listener for the exit dialog. Both modes close the shared dialog and then call
 * finishAffinity, which finishes this activity and the ones below it in the task with the same
 * affinity. Other modes do nothing.
 */
package androidx.nemosofts.material;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

/** Yes button of the exit dialog: case 2 on TV, case 3 on phones. */
public final class ExitDialogYesListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ExitDialogYesListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 2:
                AppUtils.dismissDialog();
                activity.finishAffinity();
                return;
            case 3:
                AppUtils.dismissDialog();
                activity.finishAffinity();
                return;
        }
    }
}
