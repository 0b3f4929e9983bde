/*
 * Acts as the launch screen, fixed to landscape. After setting up the window, the theme background
 * and the version label, it reads the "from" extra, treating null as empty. For "vpn",
 * "developer", "upgrade" or "maintenance" it shows a blocking dialog; for any other value it runs
 * checkLoginAndNavigate. Each dialog is built in the same steps on the shared static
 * AppUtils.dialog, which is dismissed and cleared first so that only one is held.
 * checkLoginAndNavigate reads stored login state and either calls HomeNavigator.autoLogin or posts
 * an ActionTask after two seconds. startSignIn opens SignInActivity with "from" set to "xtream"
 * and finishes this screen.
 */
package lantevik.welmetro.activity;

import app.dispatch.ActionTask;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.theme.ColorUtils;

import app.media.util.ActivityTracker;
import app.overcast.wrapper.TaggedHolder;
import app.ui.actions.CheckLoginClickListener;
import app.ui.actions.ActivityCloseListener;
import app.ui.actions.DialogDismissListener;
import app.ui.actions.RotateRunnable;
import app.util.AppUtils;
import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import androidx.core.view.ViewCompat;

import app.welmetro.callbacks.DispatchCallbacks;

import java.util.Objects;

import navigation.HomeNavigator;

public class DialogActivity extends ActivityHost {

    /**
     * Passed where other calls give literal numbers to the same listener and RotateRunnable
     * constructors.
     */
    public static final int defaultFlag = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_launcher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Landscape is requested on every device, before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // apply window insets to the background view
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(26));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        final TextView tvVersion = findViewById(R.id.tv_version);

        tvVersion.setTextColor(ColorUtils.colorTitleSub(this));
        // The label is the version string resource followed by a fixed " 1.0.0".
        tvVersion.setText(getString(R.string.version) + " 1.0.0");

        // Objects.toString turns a missing extra into "", which matches no case and so reaches the
        // default branch.
        switch (Objects.toString(getIntent().getStringExtra("from"), "")) {
            case "vpn": {
                // A Dialog needs a live activity window, so nothing is built once the activity is
                // finishing.
                if (isFinishing()) {
                    return;
                }
                // Any dialog held in the shared static field is dismissed and cleared before the
                // field is overwritten, so an older dialog is not left on screen.
                if (AppUtils.dialog != null) {
                    AppUtils.dismissDialog();
                    AppUtils.dialog = null;
                }
                AppUtils.dialog = new Dialog(this);
                AppUtils.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.dialog.setContentView(R.layout.dialog_app);

                ImageView ivDialogIcon = AppUtils.dialog.findViewById(R.id.iv_dialog_icon);
                ivDialogIcon.setImageResource(R.drawable.ic_error);
                // The icon turns 10 degrees over 300 ms and then RotateRunnable runs; each case
                // passes it a different number.
                ivDialogIcon.animate().rotation(10).setDuration(300).withEndAction(new RotateRunnable(ivDialogIcon,1));

                TextView ivDialogTitle = AppUtils.dialog.findViewById(R.id.tv_dialog_title);
                ivDialogTitle.setText(R.string.sniffing_detected);
                TextView tvDialogMsg = AppUtils.dialog.findViewById(R.id.tv_dialog_msg);
                tvDialogMsg.setText(R.string.turn_off_all_sniffers_tools);

                TextView tvDialogIssueTitle = AppUtils.dialog.findViewById(R.id.tv_dialog_title_sub);
                // The subtitle is made visible and here repeats the title text.
                tvDialogIssueTitle.setVisibility(View.VISIBLE);
                tvDialogIssueTitle.setText(R.string.sniffing_detected);
                // The close icon and the cancel button both get an ActivityCloseListener on this
                // activity, each with its own number.
                AppUtils.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new ActivityCloseListener(this, 2));
                TextView tvDialogNo = AppUtils.dialog.findViewById(R.id.tv_dialog_no);
                tvDialogNo.setText(R.string.cancel);
                tvDialogNo.setOnClickListener(new ActivityCloseListener(this, 3));
                TextView tvDialogYes = AppUtils.dialog.findViewById(R.id.tv_dialog_yes);
                // This dialog has a single button, so the confirm button and the divider bar above
                // the buttons are hidden.
                tvDialogYes.setVisibility(View.GONE);
                AppUtils.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);

                // A transparent window background lets the layout's own background show;
                // requireNonNull fails at once if the dialog has no window.
                Objects.requireNonNull(AppUtils.dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                AppUtils.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                AppUtils.dialog.show();
                Window window = AppUtils.dialog.getWindow();
                if (window != null) {
                    // After showing, the dialog is widened to full width and keeps the height of
                    // its content.
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                break;
            }
            // The developer-mode dialog follows the same steps as the one above, with
            // developer-mode texts and a "try again later" button.
            case "developer": {
                if (isFinishing()) {
                    return;
                }
                if (AppUtils.dialog != null) {
                    AppUtils.dismissDialog();
                    AppUtils.dialog = null;
                }
                AppUtils.dialog = new Dialog(this);
                AppUtils.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.dialog.setContentView(R.layout.dialog_app);

                ImageView ivDialogIcon = AppUtils.dialog.findViewById(R.id.iv_dialog_icon);
                ivDialogIcon.setImageResource(R.drawable.ic_error);
                ivDialogIcon.animate().rotation(10).setDuration(300).withEndAction(new RotateRunnable(ivDialogIcon,defaultFlag));

                TextView ivDialogTitle = AppUtils.dialog.findViewById(R.id.tv_dialog_title);
                ivDialogTitle.setText(R.string.developer_mode);
                TextView tvDialogMsg = AppUtils.dialog.findViewById(R.id.tv_dialog_msg);
                tvDialogMsg.setText(R.string.turn_off_developer_mode);

                TextView tvDialogIssueTitle = AppUtils.dialog.findViewById(R.id.tv_dialog_title_sub);
                tvDialogIssueTitle.setVisibility(View.VISIBLE);
                tvDialogIssueTitle.setText(R.string.developer_mode);
                AppUtils.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new ActivityCloseListener(this, defaultFlag));
                TextView tvDialogNo = AppUtils.dialog.findViewById(R.id.tv_dialog_no);
                tvDialogNo.setText(R.string.try_again_later);
                tvDialogNo.setOnClickListener(new ActivityCloseListener(this,1));
                TextView tvDialogYes = AppUtils.dialog.findViewById(R.id.tv_dialog_yes);
                tvDialogYes.setVisibility(View.GONE);
                AppUtils.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);

                Objects.requireNonNull(AppUtils.dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                AppUtils.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                AppUtils.dialog.show();
                Window window = AppUtils.dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                break;
            }
            case "upgrade": {
                // This action is created before the isFinishing check and is shared by the close
                // and cancel listeners below.
                androidx.media3.decoder.mpegh.a_2 action = new androidx.media3.decoder.mpegh.a_2(13, this);
                if (isFinishing()) {
                    return;
                }
                if (AppUtils.dialog != null) {
                    AppUtils.dismissDialog();
                    AppUtils.dialog = null;
                }
                AppUtils.dialog = new Dialog(this);
                AppUtils.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.dialog.setContentView(R.layout.dialog_app);

                ImageView ivDialogIcon = AppUtils.dialog.findViewById(R.id.iv_dialog_icon);
                ivDialogIcon.setImageResource(R.drawable.ic_error);
                ivDialogIcon.animate().rotation(10).setDuration(300).withEndAction(new RotateRunnable(ivDialogIcon,12));

                TextView ivDialogTitle = AppUtils.dialog.findViewById(R.id.tv_dialog_title);
                ivDialogTitle.setText(R.string.upgrade);
                TextView tvDialogMsg = AppUtils.dialog.findViewById(R.id.tv_dialog_msg);
                tvDialogMsg.setText(R.string.its_time_to_upgrade);

                TextView tvDialogIssueTitle = AppUtils.dialog.findViewById(R.id.tv_dialog_title_sub);
                tvDialogIssueTitle.setVisibility(View.VISIBLE);
                tvDialogIssueTitle.setText(R.string.upgrade);
                // Unlike the other cases, close and cancel go through CheckLoginClickListener
                // wrapping the action above, with numbers 0 and 1.
                AppUtils.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new CheckLoginClickListener(action, defaultFlag));
                TextView tvDialogNo = AppUtils.dialog.findViewById(R.id.tv_dialog_no);
                tvDialogNo.setText(R.string.cancel);
                tvDialogNo.setOnClickListener(new CheckLoginClickListener(action,1));
                TextView tvDialogYes = AppUtils.dialog.findViewById(R.id.tv_dialog_yes);
                // Only the upgrade dialog keeps the confirm button; it reads "do it now" and is
                // handled by DialogDismissListener, so the divider bar also stays visible.
                tvDialogYes.setText(R.string.do_it_now);
                tvDialogYes.setOnClickListener(new DialogDismissListener(this));

                Objects.requireNonNull(AppUtils.dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                AppUtils.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                AppUtils.dialog.show();
                Window window = AppUtils.dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                break;
            }
            // The maintenance dialog is built like the others, but its subtitle uses a different
            // string from its title.
            case "maintenance":{
                if (isFinishing()) {
                    return;
                }
                if (AppUtils.dialog != null) {
                    AppUtils.dismissDialog();
                    AppUtils.dialog = null;
                }
                AppUtils.dialog = new Dialog(this);
                AppUtils.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.dialog.setContentView(R.layout.dialog_app);

                ImageView ivDialogIcon = AppUtils.dialog.findViewById(R.id.iv_dialog_icon);
                ivDialogIcon.setImageResource(R.drawable.ic_error);
                ivDialogIcon.animate().rotation(10).setDuration(300).withEndAction(new RotateRunnable(ivDialogIcon,2));

                TextView ivDialogTitle = AppUtils.dialog.findViewById(R.id.tv_dialog_title);
                ivDialogTitle.setText(R.string.maintenance);
                TextView tvDialogMsg = AppUtils.dialog.findViewById(R.id.tv_dialog_msg);
                tvDialogMsg.setText(R.string.we_are_performing_scheduled);

                TextView tvDialogIssueTitle = AppUtils.dialog.findViewById(R.id.tv_dialog_title_sub);
                tvDialogIssueTitle.setVisibility(View.VISIBLE);
                tvDialogIssueTitle.setText(R.string.temporarily_down_for_maintenance);
                AppUtils.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new ActivityCloseListener(this, 4));
                TextView tvDialogNo = AppUtils.dialog.findViewById(R.id.tv_dialog_no);
                tvDialogNo.setText(R.string.cancel);
                tvDialogNo.setOnClickListener(new ActivityCloseListener(this,5));
                TextView tvDialogYes = AppUtils.dialog.findViewById(R.id.tv_dialog_yes);
                tvDialogYes.setVisibility(View.GONE);
                AppUtils.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);

                Objects.requireNonNull(AppUtils.dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                AppUtils.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                AppUtils.dialog.show();
                Window window = AppUtils.dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                break;
            }
            default:
                // Any other "from" value, including the empty one, goes on to the login check.
                checkLoginAndNavigate();
                break;
        }

    }

    /**
     * Chooses between auto-login and the delayed task from three stored values. For example,
     * login_type "stream", first_open false and autologin true call HomeNavigator.autoLogin at
     * once. login_type "none", first_open true, or autologin false all post ActionTask 19 after
     * 2000 ms instead.
     */
    public void checkLoginAndNavigate() {
        TaggedHolder appVar = new TaggedHolder(this);

        // Login state is read from the "APPLICATION_ID_sp_lantevik" preference file in private
        // mode.
        SharedPreferences pref = getSharedPreferences("APPLICATION_ID_sp_lantevik", MODE_PRIVATE);
        pref.edit();
        String loginType = pref.getString("login_type", "none");

        // Any login_type other than "one_ui" or "stream", including the default "none", takes the
        // delayed path and returns before the other flags are read.
        if(!loginType.equals("one_ui") && !loginType.equals("stream")){
            new Handler(getMainLooper()).postDelayed(new ActionTask(19,this), 2000);
            return;
        }

        // first_open defaults to true, so a missing entry is treated as a first launch.
        Boolean isFirstTime = pref.getBoolean("first_open", true);
        if (Boolean.TRUE.equals(isFirstTime)){
            // App first time open and check in shared preferences
            new Handler(getMainLooper()).postDelayed(new ActionTask(19,this), 2000);
        } else {
            // App already open or more time open and check in shared preferences
            Boolean isFinish = pref.getBoolean("autologin", false);
            // autologin defaults to false, so without a stored true value the delayed path is
            // taken.
            if(isFinish.equals(false)){
                new Handler(getMainLooper()).postDelayed(new ActionTask(19,this), 2000);
            }else{
                // Auto-login runs immediately, without the two-second delay used on the other
                // paths.
                HomeNavigator.autoLogin(this);
            }
        }
    }

    /**
     * Static so a task holding the activity can call it. FLAG_ACTIVITY_CLEAR_TOP reuses an
     * existing SignInActivity in the task, and finish removes this launch screen.
     */
    public static void startSignIn(DialogActivity activity){
        Intent intentMain = new Intent(activity, SignInActivity.class);
        intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentMain.putExtra("from", "xtream");
        activity.startActivity(intentMain);
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the launch screen; unlike the series screen, Home gets no special handling
        // here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
