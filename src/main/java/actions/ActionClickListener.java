/*
 * Checks the text typed into the parental password field against the adult password held by
 * AppStore, and either unlocks or marks the field with an error.
 */
package actions;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.session.AppStore;
import app.ui.actions.ActionCallback;
import app.util.AppUtils;

import com.overcast.player.R;

/** Unlock button of the parental password dialog. */
public final class ActionClickListener implements View.OnClickListener {
    public final EditText editText;
    public final Context context;
    public final AppStore store;
    public final ActionCallback callback;
    public final int optionId;

    public ActionClickListener(EditText editText, Context context, AppStore store, ActionCallback callback, int optionId) {
        this.editText = editText;
        this.context = context;
        this.store = store;
        this.callback = callback;
        this.optionId = optionId;
    }

    @Override
    public void onClick(View v) {
        // The match is exact and case-sensitive; if the stored password is null, equals returns
        // false, so nothing typed can unlock.
        if (editText.getText().toString().equals(store.getAdultPassword())) {
            // The dialog is closed before the callback runs, so anything the callback opens is not
            // covered by it.
            AppUtils.dismissDialog();
            callback.onAction();
        } else {
            // On a wrong password the dialog stays open and the error shows on the field itself.
            editText.setError(context.getString(R.string.err_wrong_password));
        }
    }
}
