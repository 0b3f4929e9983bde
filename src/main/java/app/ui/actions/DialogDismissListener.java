/*
 * Click listener whose click, for almost every mode, just calls AppUtils.dismissDialog. The int
 * mode picks a case of one switch, and only one mode differs.
 */
package app.ui.actions;

import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.DialogActivity;

public final class DialogDismissListener implements View.OnClickListener {

    public final int mode;

    /**
     * This constructor ignores the activity and fixes the mode at 20. No case names 20, so clicks
     * fall to the default branch and dismiss.
     */
    public DialogDismissListener(DialogActivity dialogActivity) {
        this.mode = 20;
    }

    public DialogDismissListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 to 8, 10 to 19 and any other value all end in one dismissDialog call. Only mode
        // 9 leaves the switch with nothing done.
        switch (this.mode) {
            case 0:
                AppUtils.dismissDialog();
                return;
            case 1:
                AppUtils.dismissDialog();
                return;
            case 2:
                AppUtils.dismissDialog();
                return;
            case 3:
                AppUtils.dismissDialog();
                return;
            case 4:
                AppUtils.dismissDialog();
                return;
            case 5:
                AppUtils.dismissDialog();
                return;
            case 6:
                AppUtils.dismissDialog();
                return;
            case 7:
                AppUtils.dismissDialog();
                return;
            case 8:
                AppUtils.dismissDialog();
                return;
            // Mode 9 breaks straight out, so a listener built with 9 does nothing when clicked.
            case 9:
                break;
            // Mode 10 dismisses and then breaks instead of returning. The outcome matches the
            // other cases, since no code follows the switch.
            case 10:
                AppUtils.dismissDialog();
                break;
            case 11:
                AppUtils.dismissDialog();
                return;
            case 12:
                AppUtils.dismissDialog();
                return;
            case 13:
                AppUtils.dismissDialog();
                return;
            case 14:
                AppUtils.dismissDialog();
                return;
            case 15:
                AppUtils.dismissDialog();
                return;
            case 16:
                AppUtils.dismissDialog();
                return;
            case 17:
                AppUtils.dismissDialog();
                return;
            case 18:
                AppUtils.dismissDialog();
                return;
            case 19:
                AppUtils.dismissDialog();
                return;
            default:
                AppUtils.dismissDialog();
                return;
        }
    }
}
