/*
 * Completes a login that follows an activation-code redeem. On status "1" it saves the credentials
 * and session, sets login type "one_ui" and the first-open, logged-in and auto-login flags, then
 * opens home. On any other status it turns code login back on and shows an error toast. The
 * progress dialog is shown at onStart and dismissed before either outcome.
 */
package callbacks;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import callback.LoginCallback;
import lantevik.welmetro.activity.SignInActivity;
import model.Credentials;
import model.RedeemedAccount;
import model.Session2;
import navigation.HomeNavigator;

/** Login after an activation-code redeem (kind 1): saves the session and opens home, or re-enables sign-in. */
public final class RedeemLoginCallback implements LoginCallback {
    public final int kind;
    public final SignInActivity activity;
    public final RedeemedAccount account;

    public RedeemLoginCallback(int kind, SignInActivity activity, RedeemedAccount account) {
        this.kind = kind;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onLoginResult(String status, Credentials credentials, Session2 session, String formats) {
        // A result that arrives after the activity has begun finishing is dropped, so a dismissed
        // dialog or a closing screen is never touched.
        if (activity.isFinishing()) return;
        activity.progressDialog.dismiss();
        // Only the exact status "1" counts as success; every other value takes this failure path.
        if (!status.equals("1")) {
            activity.updateCodeLoginState(true);
            Toasty.makeText(activity, activity.getString(R.string.err_login_not_incorrect), 0);
            return;
        }
        // The account and session are saved before the flags and before home opens, so the next
        // screen finds them stored.
        activity.prefs.saveAccount(credentials, session);
        activity.prefs.setLoginType("one_ui");
        // The three flags share one editor, and apply writes them to storage without blocking this
        // thread.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.prefs.editor;
        editor.putBoolean("first_open", false);
        editor.putBoolean("islogged", true);
        editor.putBoolean("autologin", true);
        editor.apply();
        Toast.makeText(activity, "Login successfully.", Toast.LENGTH_SHORT).show();
        HomeNavigator.openHome(activity);
    }
}
