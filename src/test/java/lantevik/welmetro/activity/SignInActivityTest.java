package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.overcast.player.R;

import harness.StartApp;
import panel.PanelServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    PanelServer panel;
    SignInActivity activity;

    @Before
    public void setUp() throws Exception {
        security.AndroidKeyStoreStandIn.install();
        panel = PanelServer.start(0);
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        StartApp.connectWifi(activity);
    }

    @After
    public void tearDown() {
        panel.stop();
    }

    /** Waits until the app starts a screen or shows a toast (the login task runs on an executor thread). */
    Intent waitForResult() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || ShadowToast.getLatestToast() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    void signIn(String user, String password, String url) {
        activity.findViewById(R.id.btn_login_mode).performClick();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_url)).setText(url);
        activity.findViewById(R.id.ll_btn_add).performClick();
    }

    @Test
    public void credentialsLoginSavesAccountAndOpensHome() throws Exception {
        signIn("demo", "demo123", panel.url());
        Intent next = waitForResult();
        assertEquals(lantevik.welmetro.activity.ui.GlossyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(panel.received.contains("POST /player_api.php {password=demo123, username=demo}"));
        SharedPreferences prefs = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0);
        assertTrue(prefs.getBoolean("islogged", false));
        assertEquals("demo", prefs.getString("any_name", ""));
        assertEquals(1, activity.helper.loadUsers().size());
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefusedWithTheirMessages() throws Exception {
        signIn("", "demo123", panel.url());
        assertEquals("This field cannot be empty", ((EditText) activity.findViewById(R.id.et_user_name)).getError().toString());
        assertTrue(panel.received.isEmpty());

        activity.findViewById(R.id.btn_login_mode).performClick();
        signIn("demo", "wrong", panel.url());
        assertNull(waitForResult());
        assertEquals("The login details are incorrect", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).getBoolean("islogged", false));
    }

    @Test
    public void activationCodeIsRedeemedAndOpensHome() throws Exception {
        activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).edit().putString("redeem_url", panel.url() + "/redeem").apply();
        ((EditText) activity.findViewById(R.id.code_activation)).setText("demo2024code");
        activity.findViewById(R.id.ll_btn_code).performClick();
        Intent next = waitForResult();
        assertTrue(panel.received.contains("POST /redeem {code=DEMO2024CODE}"));
        assertTrue(panel.received.contains("POST /player_api.php {password=demo123, username=demo}"));
        assertEquals(lantevik.welmetro.activity.ui.GlossyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo", activity.helper.loadUsers().get(0).userName);
    }
}
