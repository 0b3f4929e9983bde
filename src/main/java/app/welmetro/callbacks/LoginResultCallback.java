/*
 * Reacts to a login attempt made from SignInActivity. onStart disables the code-login controls and
 * shows the progress dialog. onLoginResult dismisses the dialog, then either saves the account and
 * opens the home screen or re-enables the controls and shows an error. The success path stores a
 * user record through the activity's helper, then writes the account, login type, live format and
 * several session flags to the activity's AppStore before navigating. A result that arrives after
 * the activity starts finishing is ignored, and the dialog is left as it is.
 */
package app.welmetro.callbacks;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import callback.LoginCallback;
import model.Credentials;
import model.Session2;
import model.UserCredentials;
import navigation.HomeNavigator;
import lantevik.welmetro.activity.SignInActivity;
import app.session.AppStore;

public final class LoginResultCallback implements LoginCallback {
    public final SignInActivity activity;

    public LoginResultCallback(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override // interfaces.LoginCallback
    public void onStart() {
        SignInActivity signInActivity = this.activity;
        signInActivity.updateCodeLoginState(false);
        signInActivity.progressDialog.show();
    }

    @Override // interfaces.LoginCallback
    public void onLoginResult(String status, Credentials credentials, Session2 session2, String format) {
        SignInActivity signInActivity = this.activity;
        if (signInActivity.isFinishing()) {
            return;
        }
        signInActivity.progressDialog.dismiss();
        if (status.equals("1")) {
            // The saved user record takes the typed name twice, the password, the URL with all
            // spaces removed, and a type of xui or stream based on the activity's mode.
            String userId = signInActivity.helper.addUser(new UserCredentials("", signInActivity.userNameInput.getText().toString(), signInActivity.userNameInput.getText().toString(), signInActivity.passwordInput.getText().toString(), signInActivity.urlInput.getText().toString().replace(" ", ""), signInActivity.isXuiMode ? "xui" : "stream"));
            SharedPreferences.Editor editor = (SharedPreferences.Editor) signInActivity.prefs.editor;
            editor.putString("user_id", userId);
            editor.apply();
            signInActivity.prefs.saveAccount(credentials, session2);
            // The login type is one_ui in XUI mode, which differs from the xui value stored on the
            // user record.
            signInActivity.prefs.setLoginType(signInActivity.isXuiMode ? "one_ui" : "stream");
            // Live format is 0 when no format string came back, 2 when it contains m3u8 (e.g.
            // "ts,m3u8"), and 1 otherwise (e.g. "ts").
            if (!format.isEmpty()) {
                if (format.contains("m3u8")) {
                    signInActivity.prefs.setLiveFormat(2);
                } else {
                    signInActivity.prefs.setLiveFormat(1);
                }
            } else {
                signInActivity.prefs.setLiveFormat(0);
            }
            AppStore appStore = signInActivity.prefs;
            String userName = signInActivity.userNameInput.getText().toString();
            SharedPreferences.Editor editor2 = (SharedPreferences.Editor) appStore.editor;
            editor2.putString("any_name", userName);
            editor2.apply();
            SharedPreferences.Editor editor3 = (SharedPreferences.Editor) signInActivity.prefs.editor;
            // Each flag is committed with its own apply. Together they mark the session as logged
            // in with auto-login before the home screen opens.
            editor3.putBoolean("first_open", false);
            editor3.apply();
            SharedPreferences.Editor editor4 = (SharedPreferences.Editor) signInActivity.prefs.editor;
            editor4.putBoolean("islogged", true);
            editor4.apply();
            SharedPreferences.Editor editor5 = (SharedPreferences.Editor) signInActivity.prefs.editor;
            editor5.putBoolean("autologin", true);
            editor5.apply();
            Toast.makeText(signInActivity, "Login successfully.", Toast.LENGTH_SHORT).show();
            HomeNavigator.openHome(signInActivity);
            return;
        }
        // Any status other than "1" re-enables code login so the user can try again.
        signInActivity.updateCodeLoginState(true);
        Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_login_not_incorrect), 0);
    }
}
