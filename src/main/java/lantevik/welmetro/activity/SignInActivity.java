/*
 * Builds a sign-in screen that switches between an activation-code panel and a manual credentials
 * panel, and shows a horizontal row of DNS choices. onCreate binds the views and gives each button
 * a SignInClickListener built with its own integer code. It fills the DNS list from DatabaseHelper
 * when a stored flag allows it. The public update methods flip panel visibility and icon/progress
 * pairs, and they keep activationEnabled and isActivationMode as the state that updateLoginMode
 * and updateCodeLayout read. A back key-down opens the exit dialog.
 */
package lantevik.welmetro.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.IconView;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;
import app.welmetro.callbacks.SignInClickListener;
import app.welmetro.callbacks.SignInInsetsListener;
import app.session.AppStore;
import app.media.util.ActivityTracker;
import app.util.AppUtils;

import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import java.util.ArrayList;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.view.CodeInputView;

import androidx.core.view.ViewCompat;

import model.ListItem;

public class SignInActivity extends ActivityHost {
    
    public static final int DEFAULT_FLAGS = 0;
    
    public ProgressDialog progressDialog;
    public AppStore prefs;
    public DatabaseHelper helper;
    
    public LinearLayout urlLayout;
    public EditText userNameInput, passwordInput, urlInput;
    public CodeInputView codeInputView;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    
    /**
     * Starts false, so the password is masked and the visibility-off icon is set when onCreate
     * runs.
     */
    public boolean passwordVisible = false;
    public boolean isXuiMode = true;
    /**
     * Starts true, so the first updateLoginMode call in onCreate shows the activation panel and
     * labels the switch with the credentials text.
     */
    public boolean activationEnabled = true;
    /**
     * Holds the last value passed to updateCodeLayout and stays false until then; updateLoginMode
     * replays it on every mode change.
     */
    public boolean isActivationMode;
    
    @Override public final int getLayoutRes() { return R.layout.activity_sign_in; }
    
    public final void updateCodeLayout(boolean isCodeLast) {
        // Stored before the null check, so a value passed before codeInputView is bound is still
        // applied by the next updateLoginMode.
        isActivationMode = isCodeLast;
        if (codeInputView == null) {
            return;
        }
        // Both flags must be true for the code layout. For example, isCodeLast true with
        // activationEnabled false keeps the action panel and code button visible and uses the
        // resource cell count.
        boolean showCode = isCodeLast && activationEnabled;
        findViewById(R.id.panel_actions).setVisibility(showCode ? View.GONE  : View.VISIBLE);
        findViewById(R.id.ll_btn_code).setVisibility(showCode   ? View.GONE  : View.VISIBLE);
        // Uses 12 cells per row in the code layout; otherwise the count is read from
        // R.integer.code_cells_per_row.
        codeInputView.setCellsPerRow(showCode ? 12 : getResources().getInteger(R.integer.code_cells_per_row));
    }
    
    public final void updateLoginMode() {
        // Only one of the activation and manual panels is visible at a time, and the switch button
        // is labelled with the mode it would switch to.
        findViewById(R.id.panel_activation).setVisibility(activationEnabled   ? View.VISIBLE : View.GONE);
        findViewById(R.id.panel_manual).setVisibility(!activationEnabled      ? View.VISIBLE : View.GONE);
        IconView ivSwitch = findViewById(R.id.btn_login_mode);
        ivSwitch.setText(getString(activationEnabled ? R.string.credentials : R.string.activation_code_switch));
        if (!activationEnabled) {
            // On TV boxes, focus moves to the user name field when manual mode is shown.
            if (DeviceUtils.isTvBox(this)) userNameInput.requestFocus();
        }
        // The stored code layout is reapplied because activationEnabled feeds into showCode.
        updateCodeLayout(isActivationMode);
    }
    
    public final void updateCodeLoginState(boolean isLogin) {
        // true shows the code button's icon and hides its progress bar, and false does the
        // reverse, so the two are never visible together.
        findViewById(R.id.iv_code_login).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.pb_code_login).setVisibility(isLogin ? View.GONE : View.VISIBLE);
        if (isLogin) {
            if (DeviceUtils.isTvBox(this)) findViewById(R.id.ll_btn_code).requestFocus();
        }
    }
    
    public final void updateAddState(boolean isLogin) {
        // Does the same icon/progress swap for the add button; on TV boxes, focus returns to the
        // button once its icon is back.
        if (isLogin) {
            findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
            findViewById(R.id.pb_add).setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(this)) findViewById(R.id.ll_btn_add).requestFocus();
        } else {
            findViewById(R.id.iv_add).setVisibility(View.GONE);
            findViewById(R.id.pb_add).setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, and the findViewById calls that follow
        // expect the getLayoutRes layout to be in place when it returns.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SignInInsetsListener(this));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        ActivityTracker.setupInputMode(this);
        
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));
        
        // Forced true, so the DNS list below is read from tbl_dns_xui under the is_xui_dns flag.
        isXuiMode = true;
        progressDialog = new ProgressDialog(this);
        prefs = new AppStore(this, 27);
        helper = new DatabaseHelper(this);
        urlLayout = findViewById(R.id.ll_url);
        userNameInput = findViewById(R.id.et_user_name);
        passwordInput = findViewById(R.id.et_login_password);
        urlInput = findViewById(R.id.et_url);
        
        final ImageView ivVisibility = findViewById(R.id.iv_visibility);
        ivVisibility.setImageResource(passwordVisible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
        ivVisibility.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            if (passwordVisible) { ivVisibility.setImageResource(R.drawable.ic_login_visibility     ); }
            else                 { ivVisibility.setImageResource(R.drawable.ic_login_visibility_off ); }
            // A null transformation shows plain text. The selection is then moved to the end so
            // the cursor sits after the last character.
            passwordInput.setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
            passwordInput.setSelection(passwordInput.getText().length());
        });
        
        // Bound before updateLoginMode runs, so updateCodeLayout passes its null check and the
        // cell count applies on first display.
        codeInputView = findViewById(R.id.code_activation);
        findViewById(R.id.ll_btn_code ).setOnClickListener(new SignInClickListener(this, 0));
        findViewById(R.id.btn_login_mode).setOnClickListener(new SignInClickListener(this, 1));
        updateLoginMode();
        
        findViewById(R.id.ll_btn_add   ).setOnClickListener(new SignInClickListener(this, 2));
        findViewById(R.id.btn_list_users).setOnClickListener(new SignInClickListener(this, 3));
        findViewById(R.id.btn_vpn      ).setOnClickListener(new SignInClickListener(this, 4));
        // The VPN button is shown unless the stored is_oven flag is false, and a missing key
        // counts as true.
        findViewById(R.id.btn_vpn      ).setVisibility(Boolean.TRUE.equals(((SharedPreferences) prefs.prefs).getBoolean("is_oven", true)) ? View.VISIBLE : View.GONE);
        
        recyclerView = findViewById(R.id.rv_dns);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setNestedScrollingEnabled(false);
        
        ArrayList<ListItem> listDNS = new ArrayList<>();
        // The External entry with an empty value always comes first, so position 0 exists even
        // when nothing else is added.
        listDNS.add(new ListItem("External", ""));
        try {
            if (isXuiMode) {
                // A missing flag reads as false. The row is then hidden, but the list still holds
                // the External entry that the adapter selects.
                if (Boolean.TRUE.equals(((SharedPreferences) prefs.prefs).getBoolean("is_xui_dns", false))) {
                    // The entries are copied into a new list and appended only when it is
                    // non-empty.
                    ArrayList<ListItem> extra = new ArrayList<>(helper.getDnsEntries("tbl_dns_xui"));
                    if (!extra.isEmpty()) { listDNS.addAll(extra); }
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                if (Boolean.TRUE.equals(((SharedPreferences) prefs.prefs).getBoolean("is_stream_dns", false))) {
                    ArrayList<ListItem> extra = new ArrayList<>(helper.getDnsEntries("tbl_dns_stream"));
                    if (!extra.isEmpty()) { listDNS.addAll(extra); }
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
            // On failure only the external entry is listed
        }
        
        adapter = new MultiTypeAdapter(this, listDNS, new SignInInsetsListener(this));
        recyclerView.setAdapter(adapter);
        // Position 0, the External entry, starts selected, and notifyDataSetChanged redraws the
        // rows so the selection shows.
        adapter.selectedPosition = 0;
        adapter.notifyDataSetChanged();
        
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 10));
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down is consumed here and opens the exit dialog; other keys and actions go to
        // the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppUtils.showExitDialog(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
