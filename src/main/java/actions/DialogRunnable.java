/*
 * Runnable whose mode 7 closes the dialog held in AppUtils.dialog; any other mode does nothing.
 */
package actions;

import app.util.AppUtils;

/** Runnable posted by AppUtils; case 7 dismisses the shared dialog. */
public final class DialogRunnable implements Runnable {
    public final int mode;

    public DialogRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7:
                // Skips the call when no dialog is held or it is already hidden.
                if (AppUtils.dialog != null && AppUtils.dialog.isShowing()) {
                    AppUtils.dialog.dismiss();
                }
                return;
        }
    }
}
