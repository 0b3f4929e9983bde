/*
 * Click listener that closes a Dialog kept in the prefs field of an AppStore, if that dialog is
 * showing.
 */
package app.ui.actions;

import android.app.Dialog;
import android.view.View;

import app.session.AppStore;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * The prefs field of this store is cast to Dialog on every click, so it must hold a Dialog or
     * null, or the cast throws.
     */
    public final AppStore preferences;

    public DismissDialogClickListener(AppStore preferences, int i) {
        this.mode = i;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View v) {
        // Both branches match whatever the mode: a null or hidden dialog is left alone, and a
        // showing one is dismissed.
        if (mode != 0) {
            Dialog dialogue = (Dialog) this.preferences.prefs;
            if (dialogue != null && dialogue.isShowing()) {
                dialogue.dismiss();
                return;
            }
            return;
        }
        Dialog dialog = (Dialog) this.preferences.prefs;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        return;
    }
}
