/*
 * Checks three password fields in order: old, then new, then confirmation. It shows an error on
 * the first field that fails and returns; only when all pass does it store the new password and
 * close the dialog.
 */
package e4;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import app.overcast.wrapper.TaggedHolder;
import app.session.AppStore;

import com.overcast.player.R;

/** Submit button of the parental password dialog: checks the old password and saves the new one. */
public final class ActionClickListener implements View.OnClickListener {
    public final AppStore dialogStore;
    public final EditText oldPassword;
    public final EditText newPassword;
    public final EditText confirmPassword;
    public final int kind;

    public ActionClickListener(AppStore dialogStore, EditText oldPassword, EditText newPassword, EditText confirmPassword, int kind) {
        this.dialogStore = dialogStore;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // dialogStore.context must be an AppStore, and that store's own context must in turn be a
        // TaggedHolder for the save below.
        AppStore store = (AppStore) dialogStore.context;
        String stored = store.getAdultPassword();
        // An empty stored password skips the old-password check; otherwise the field must match it
        // exactly.
        if (!stored.isEmpty() && !oldPassword.getText().toString().equals(stored)) {
            dialogStore.showFieldError(oldPassword, R.string.err_wrong_password);
            return;
        }
        String password = newPassword.getText().toString();
        if (password.isEmpty()) {
            dialogStore.showFieldError(newPassword, R.string.err_cannot_empty);
            return;
        }
        if (!password.equals(confirmPassword.getText().toString())) {
            dialogStore.showFieldError(confirmPassword, R.string.err_wrong_password);
            return;
        }
        // Writes through the store's editor; apply saves asynchronously, so the dialog closes
        // without waiting for disk.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
        editor.putString("adult_password", ((TaggedHolder) store.context).encryptValueOrNull(password));
        editor.apply();
        ((Dialog) dialogStore.prefs).dismiss();
    }
}
