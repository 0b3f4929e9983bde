/*
 * Drives the sign-in screen under Robolectric against a local PanelServer. Each test works the
 * form or the activation code through real view clicks. It then waits for the background login to
 * start a screen or show a toast, and checks the requests the panel received, the shared
 * preferences and the saved user rows. setUp installs security.AndroidKeyStoreStandIn and starts
 * the panel before it builds the activity, and tearDown stops the panel. The last test also covers
 * keyboard insets, password visibility, the DNS list, the back-press exit dialog and the two
 * navigation buttons.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import harness.StartApp;

import panel.PanelServer;

import app.util.AppUtils;

import lantevik.welmetro.utils.helper.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Local HTTP panel; the assertions match entries of its received list as strings of the form
     * "METHOD /path {form fields}".
     */
    PanelServer panel;
    SignInActivity activity;

    @Before
    public void setUp() throws Exception {
        security.AndroidKeyStoreStandIn.install();
        // Port 0 lets the system choose a free port, and panel.url() then gives the address that
        // the tests type into the URL field.
        panel = PanelServer.start(0);
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The network is set to Wi-Fi after setup and before any sign-in click, so the first login
        // attempt already sees a connection.
        StartApp.connectWifi(activity);
    }

    @After
    public void tearDown() {
        panel.stop();
    }

    /** Waits until the app starts a screen or shows a toast (the login task runs on an executor thread). */
    Intent waitForResult() throws InterruptedException {
        // The loop runs at most 100 rounds, each advancing the main looper by 100 ms and then
        // sleeping 50 ms. The sleep gives the executor thread real time to finish its network
        // call.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A toast with no started screen ends the wait with null, which the wrong-password
            // case relies on.
            if (next != null || ShadowToast.getLatestToast() != null) return next;
            Thread.sleep(50);
        }
        // null here means neither a screen nor a toast appeared within the 100 rounds.
        return null;
    }

    void signIn(String user, String password, String url) {
        // btn_login_mode toggles between the activation panel and the manual form, so this click
        // opens the manual form only when the activation panel is showing.
        activity.findViewById(R.id.btn_login_mode).performClick();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_url)).setText(url);
        // Submits the form; the request, if any, runs off the main thread, so callers must wait
        // with waitForResult.
        activity.findViewById(R.id.ll_btn_add).performClick();
    }

    @Test
    public void credentialsLoginSavesAccountAndOpensHome() throws Exception {
        // Uses the panel's own address as the server URL, so the login request reaches
        // PanelServer.
        signIn("demo", "demo123", panel.url());
        Intent next = waitForResult();
        assertEquals(lantevik.welmetro.activity.ui.GlossyActivity.class.getName(), next.getComponent().getClassName());
        // The panel sees the credentials as the form fields of a POST to player_api.php.
        assertTrue(panel.received.contains("POST /player_api.php {password=demo123, username=demo}"));
        // The login leaves islogged set and stores the user name under any_name in this
        // preferences file.
        SharedPreferences prefs = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("islogged", false));
        assertEquals("demo", prefs.getString("any_name", ""));
        // A successful login adds exactly one saved user row.
        assertEquals(1, activity.helper.loadUsers().size());
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefusedWithTheirMessages() throws Exception {
        // An empty user name is refused on the device: the field gets an error and nothing is sent
        // to the panel.
        signIn("", "demo123", panel.url());
        assertEquals("This field cannot be empty", ((EditText) activity.findViewById(R.id.et_user_name)).getError().toString());
        assertTrue(panel.received.isEmpty());

        // The first signIn left the manual form open, so this click toggles back to the activation
        // panel and the next signIn's own toggle reopens the manual form.
        activity.findViewById(R.id.btn_login_mode).performClick();
        signIn("demo", "wrong", panel.url());
        // Wrong credentials give a toast and no started screen, so waitForResult returns null.
        assertNull(waitForResult());
        assertEquals("The login details are incorrect", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).getBoolean("islogged", false));
    }

    @Test
    public void activationCodeIsRedeemedAndOpensHome() throws Exception {
        // redeem_url points the activation flow at the panel. The code is typed in lower case, and
        // the request below shows it upper-cased before it is sent.
        activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit().putString("redeem_url", panel.url() + "/redeem").apply();
        ((EditText) activity.findViewById(R.id.code_activation)).setText("demo2024code");
        activity.findViewById(R.id.ll_btn_code).performClick();
        Intent next = waitForResult();
        assertTrue(panel.received.contains("POST /redeem {code=DEMO2024CODE}"));
        // After redeeming, the app logs in with demo and demo123, which come from the panel's
        // redeem answer, since the test types no credentials.
        assertTrue(panel.received.contains("POST /player_api.php {password=demo123, username=demo}"));
        assertEquals(lantevik.welmetro.activity.ui.GlossyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo", activity.helper.loadUsers().get(0).userName);
    }

    @Test
    public void signInControlsWork() {
        Context app = RuntimeEnvironment.getApplication();
        // The DNS preference and table row are written before a fresh activity is built. The
        // activity from setUp was created before either existed.
        app.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit().putBoolean("is_xui_dns", true).commit();
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO tbl_dns_xui (title, url) VALUES (?, ?)",
                new Object[]{"Main", "http://127.0.0.1:8080"});
        // The new activity reads the is_xui_dns flag and the "Main" row, so its DNS list shows
        // that row.
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();

        // With the keyboard open, the action panel, the code button and the manual form are all
        // hidden; closing it brings back the activation panel and its buttons.
        keyboard(true);
        assertFalse(shown(R.id.panel_actions) || shown(R.id.ll_btn_code) || shown(R.id.panel_manual));
        keyboard(false);
        assertTrue(shown(R.id.panel_activation) && shown(R.id.panel_actions) && shown(R.id.ll_btn_code));
        // After the toggle, the mode button's label offers the switch back to the activation code.
        click(R.id.btn_login_mode);
        assertTrue(shown(R.id.panel_manual) && !shown(R.id.panel_activation));
        assertEquals(activity.getString(R.string.activation_code_switch), text(R.id.btn_login_mode));

        EditText password = activity.findViewById(R.id.et_login_password);
        password.setText("secret");
        // The first tap shows the password (no transformation method) and sets the open-eye icon.
        // The second tap masks it again and leaves the cursor at 6, the length of "secret".
        click(R.id.iv_visibility);
        assertEquals(R.drawable.ic_login_visibility, shadowOf(((ImageView) activity.findViewById(R.id.iv_visibility)).getDrawable()).getCreatedFromResId());
        assertNull(password.getTransformationMethod());
        click(R.id.iv_visibility);
        assertTrue(password.getTransformationMethod() != null && password.getSelectionStart() == 6);

        RecyclerView dns = activity.findViewById(R.id.rv_dns);
        assertTrue(dns.isShown());
        // Row 1 is the inserted "Main" entry, and tapping it hides the URL field. Row 0 is
        // "External", and tapping it shows the URL field again.
        assertEquals("Main", ((TextView) dns.getChildAt(1).findViewById(R.id.tv_dns)).getText().toString());
        tap(dns.getChildAt(1));
        assertFalse(shown(R.id.ll_url));
        tap(dns.getChildAt(0));
        assertTrue(shown(R.id.ll_url) && "External".equals(((TextView) dns.getChildAt(0).findViewById(R.id.tv_dns)).getText().toString()));

        // A back press opens the shared AppUtils.dialog. "No" closes it and leaves the activity
        // running, while "Yes" finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(activity.getString(R.string.sure_exit), ((TextView) AppUtils.dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        AppUtils.dialog.findViewById(R.id.tv_dialog_no).performClick();
        assertFalse(AppUtils.dialog.isShowing() || activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppUtils.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is built because the previous one is finishing after the exit dialog.
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        click(R.id.btn_list_users);
        assertEquals(UsersListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        click(R.id.btn_vpn);
        assertEquals(OpenVPNProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the VPN profiles screen also finishes the sign-in screen.
        assertTrue(activity.isFinishing());
    }

    void keyboard(boolean open) {
        // Builds insets in which only the IME visibility is set, then hands them to the root
        // theme_bg view so the activity's inset handling reacts as if the keyboard opened or
        // closed.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), open).build();
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(R.id.theme_bg), insets);
    }

    void click(int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        // Idling the main looper for 100 ms lets the work that the click posted run before the
        // caller's assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
