/*
 * Full-screen dialog that cannot be cancelled by the user and greets the user by name. It falls
 * back to a plain welcome when no name is given.
 */
package app.ui.actions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import app.media.util.ActivityTracker;

import com.overcast.player.R;

public final class LoginDialog extends Dialog {

    public final String userName;

    public LoginDialog(Context context, String userName) {
        super(context, R.style.FullScreenDialogTheme);
        // Null becomes an empty string and other names are trimmed, so a name made only of spaces
        // ends up empty and gets the plain welcome.
        this.userName = userName != null ? userName.trim() : "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);

        // Neither the back key nor a touch outside closes this dialog, so it has to be dismissed
        // from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Set the welcome message
        TextView welcomeText = findViewById(R.id.dialog_welcome);
        if (welcomeText != null) {
            // An empty name shows the plain welcome string. Otherwise the name fills the
            // welcome_user format string.
            if (userName.isEmpty()) {
                welcomeText.setText(R.string.welcome);
            } else {
                welcomeText.setText(getContext().getString(R.string.welcome_user, userName));
            }
        }

        Window window = getWindow();
        if (window != null) {
            // The shared window setup runs first. The layout call after it then stretches the
            // window to match the parent in both directions.
            ActivityTracker.configureWindow(window);
            // Always fullscreen
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
