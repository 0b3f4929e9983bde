/*
 * Dispatches sign-in screen clicks by the action number given at construction. 0 logs in with a
 * 12-character activation code, 1 toggles activation mode, 2 validates and submits user name,
 * password and server URL, 3 opens the saved users list, and any other value opens the profile
 * screen. Both login paths check connectivity first, then start a background task with a
 * LoginResultCallback that handles the outcome. Validation errors appear on the fields, and focus
 * moves to the first invalid one.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.MultiTypeAdapter;
import config.AppSettings;
import model.ListItem;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.UsersListActivity;
import app.tasks.ApiTask;
import app.tasks.SeriesDetailsTask;
import app.media.util.AppUtils;

public final class SignInClickListener implements View.OnClickListener {
    public final int action;
    public final SignInActivity activity;

    public SignInClickListener(SignInActivity signInActivity, int action) {
        this.action = action;
        this.activity = signInActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int invalid = 1;
        SignInActivity signInActivity = this.activity;
        switch (this.action) {
            case 0:
                // A code of any length other than 12 is rejected before connectivity is checked.
                if (signInActivity.codeInputView.getCode().length() != 12) {
                    Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_activation_code_incorrect), 0);
                    return;
                }
                String code = signInActivity.codeInputView.getCode();
                if (NetworkUtils.isConnected(signInActivity)) {
                    new ApiTask(new LoginResultCallback(signInActivity), code).execute();
                    return;
                } else {
                    Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_internet_not_connected), 0);
                    return;
                }
            case 1:
                // Flips the mode flag and lets the activity redraw its controls for the new mode.
                signInActivity.activationEnabled = !signInActivity.activationEnabled;
                signInActivity.updateLoginMode();
                return;
            case 2:
                // Clears earlier user name and password errors, so the focus choice below depends
                // on this attempt's checks for those fields.
                signInActivity.userNameInput.setError(null);
                signInActivity.passwordInput.setError(null);
                // With the server list hidden, the URL field is overwritten with
                // the selected server's URL before it is read.
                if (signInActivity.urlLayout.getVisibility() == View.GONE) {
                    MultiTypeAdapter multiTypeAdapter = signInActivity.adapter;
                    // The selected server is read from the adapter's list at its selected
                    // position.
                    String selectedUrl = ((ListItem) ((ArrayList) multiTypeAdapter.context).get(multiTypeAdapter.selectedPosition)).url;
                    signInActivity.urlInput.setText(selectedUrl);
                }
                String userName = signInActivity.userNameInput.getText().toString();
                String password = signInActivity.passwordInput.getText().toString();
                String url = signInActivity.urlInput.getText().toString().replace(" ", "");
                // invalid starts at 1 and drops to 0 only for a non-empty password without a
                // trailing space. An empty user name or URL sets it back to 1.
                if (TextUtils.isEmpty(password)) {
                    signInActivity.passwordInput.setError(AppUtils.highlightText(signInActivity.getString(R.string.err_cannot_empty)));
                } else {
                    if (!password.endsWith(" ")) {
                        invalid = 0;
                    } else {
                        signInActivity.passwordInput.setError(AppUtils.highlightText(signInActivity.getString(R.string.err_pass_end_space)));
                    }
                }
                if (TextUtils.isEmpty(userName)) {
                    signInActivity.userNameInput.setError(AppUtils.highlightText(signInActivity.getString(R.string.err_cannot_empty)));
                    invalid = 1;
                }
                if (TextUtils.isEmpty(url)) {
                    signInActivity.urlInput.setError(AppUtils.highlightText(signInActivity.getString(R.string.err_cannot_empty)));
                    invalid = 1;
                }
                // Picks the first field with an error, in the order password, user name, URL, or
                // null when invalid is 0. Example: password "abc " with a valid name and URL
                // leaves invalid at 1 and selects the password field.
                TextView editText = invalid != 0 ? signInActivity.passwordInput.getError() != null ? signInActivity.passwordInput : signInActivity.userNameInput.getError() != null ? signInActivity.userNameInput : signInActivity.urlInput.getError() != null ? signInActivity.urlInput : null : null;
                // Reject server URLs that match a blacklisted entry
                boolean blacklisted = false;
                ArrayList blacklist = AppSettings.pendingIds;
                for (int i = 0; i < blacklist.size(); i++) {
                    if (url.toLowerCase().contains(((ListItem) blacklist.get(i)).url.toLowerCase())) {
                        blacklisted = true;
                        break;
                    }
                }
                if (blacklisted) {
                    Toasty.makeText(signInActivity, "Blacklist", 0);
                    // A blacklisted URL moves focus to the URL field even when the other fields
                    // pass.
                    editText = signInActivity.urlInput;
                    invalid = 1;
                }
                // The request goes ahead when every check passed, or when invalid is 1 but no
                // field with an error was found.
                if (invalid == 0 || editText == null) {
                    if (!NetworkUtils.isConnected(signInActivity)) {
                        Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_internet_not_connected), 0);
                        return;
                    }
                    // Reads the fields again and sends the URL with spaces removed, plus a login
                    // form built from the name and password.
                    new SeriesDetailsTask(new LoginResultCallback(signInActivity), signInActivity.urlInput.getText().toString().replace(" ", ""), AppUtils.buildLoginForm(signInActivity.userNameInput.getText().toString(), signInActivity.passwordInput.getText().toString())).execute();
                    return;
                }
                editText.requestFocus();
                return;
            case 3:
                Intent intent = new Intent(signInActivity, (Class<?>) UsersListActivity.class);
                // The sign-in screen finishes right after starting the users list, so it does not
                // stay underneath.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                signInActivity.startActivity(intent);
                signInActivity.finish();
                return;
            default:
                // Reached for any action value other than 0 to 3.
                Intent intent2 = new Intent(signInActivity, (Class<?>) OpenVPNProfileActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                signInActivity.startActivity(intent2);
                signInActivity.finish();
                return;
        }
    }
}
