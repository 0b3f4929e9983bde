/*
 * Follows the app's start-up paths under Robolectric and reads each started screen from the
 * application's started-activity queue after idling the main looper. It covers the launcher
 * sending a new user through DialogActivity to sign-in, the offline retry/exit dialog, and a
 * saved, logged-in account going through DataSyncActivity or straight to GlossyActivity. It also
 * covers the boot broadcast starting the launcher unless auto_start is off, and the warning and
 * upgrade dialogs.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.overcast.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import app.session.AppStore;
import app.util.AppUtils;
import harness.StartApp;
import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import model.Credentials;
import model.Session2;
import model.UserCredentials;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application Robolectric created for this test; its dbInitialized and dbAvailable flags
     * show that the background database start has run.
     */
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);

    @Test
    public void newUserGoesFromIntroToSignIn() throws Exception {
        StartApp.connectWifi(app);
        // With force_landscape off, the launcher asks for full user orientation.
        prefs.edit().putBoolean("force_landscape", false).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, launcher.getRequestedOrientation());
        Intent next = null;
        // The launcher's start work runs off the main thread, so this polls up to 100 rounds of
        // 250 ms looper time plus a 20 ms sleep until a screen is started.
        for (int i = 0; i < 100 && next == null; i++, Thread.sleep(20)) next = idle(250);
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("launcher", next.getStringExtra("from"));
        assertTrue(launcher.isFinishing() && app.dbInitialized.get() && app.dbAvailable.get());
        Robolectric.buildActivity(DialogActivity.class, next).setup();
        // DialogActivity starts nothing within 1900 ms and then starts sign-in within the next 200
        // ms, which pins its delay to roughly two seconds.
        assertNull(idle(1900));
        assertEquals(SignInActivity.class.getName(), idle(200).getComponent().getClassName());
    }

    @Test
    public void offlineStartAsksToRetryOrExit() throws Exception {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Empty network capabilities make the active network look offline, so the launcher shows
        // its alert instead of moving on.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button exits: no screen starts and the launcher finishes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(idle(0) == null && launcher.isFinishing());
        Robolectric.buildActivity(LauncherActivity.class).setup();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button retries. While still offline, the retry shows a new dialog rather
        // than the same one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        // Once Wi-Fi is back, retrying from the newest dialog lets the start continue to
        // DialogActivity.
        StartApp.connectWifi(app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++, Thread.sleep(20)) next = idle(250);
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserStartsAtHomeThroughSync() throws Exception {
        security.AndroidKeyStoreStandIn.install();
        // The AppStore is built with the same application context, so the account it saves is
        // visible to the activities.
        AppStore store = new AppStore(app, 27);
        String userId = new DatabaseHelper(app).addUser(new UserCredentials("", "ann", "ann", "secret", "http://127.0.0.1:8080", "xui"));
        store.saveAccount(new Credentials("ann", "secret", "", "Active", "", "0", "1"), new Session2(true, "http://127.0.0.1", "8080", "", "http"));
        store.setLoginType("one_ui");
        store.setLiveFormat(1);
        // These preferences mark the user as logged in with autologin and not on first open, which
        // is the state DialogActivity checks when started from the launcher.
        prefs.edit().putString("user_id", userId).putString("any_name", "ann").putBoolean("first_open", false)
                .putBoolean("islogged", true).putBoolean("autologin", true).commit();
        Intent start = new Intent(app, DialogActivity.class).putExtra("from", "launcher");
        Robolectric.buildActivity(DialogActivity.class, start).setup();
        // While the auto-update preferences are unset, the start goes through DataSyncActivity.
        // Once all three are turned off, the same start goes straight to GlossyActivity.
        assertEquals(DataSyncActivity.class.getName(), idle(0).getComponent().getClassName());
        prefs.edit().putBoolean("auto_update_live", false).putBoolean("auto_update_movies", false)
                .putBoolean("auto_update_series", false).commit();
        Robolectric.buildActivity(DialogActivity.class, start).setup();
        assertEquals(GlossyActivity.class.getName(), idle(0).getComponent().getClassName());
    }

    @Test
    public void bootStartsLauncherUnlessAutoStartIsOff() {
        // The boot broadcast starts the launcher with FLAG_ACTIVITY_NEW_TASK set. Once auto_start
        // is false, a second broadcast starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = idle(0);
        assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        prefs.edit().putBoolean("auto_start", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(idle(0));
    }

    @Test
    public void warningDialogsShowAndTheirButtonsAct() {
        // titles and froms are matched by index: the vpn, developer and maintenance dialogs each
        // show their own title and hide the yes button.
        int[] titles = {R.string.sniffing_detected, R.string.developer_mode, R.string.maintenance};
        String[] froms = {"vpn", "developer", "maintenance"};
        for (int i = 0; i < froms.length; i++) {
            DialogActivity activity = dialog(froms[i]);
            assertEquals(app.getString(titles[i]), text(R.id.tv_dialog_title));
            assertFalse(AppUtils.dialog.findViewById(R.id.tv_dialog_yes).isShown());
            // The developer dialog (index 1) is closed with its close icon and the other two with
            // "No". Either way the dialog closes and the activity finishes.
            AppUtils.dialog.findViewById(i == 1 ? R.id.iv_dialog_close : R.id.tv_dialog_no).performClick();
            assertTrue(activity.isFinishing() && !AppUtils.dialog.isShowing());
        }
        DialogActivity upgrade = dialog("upgrade");
        assertEquals(app.getString(R.string.do_it_now), text(R.id.tv_dialog_yes));
        // On the upgrade dialog, "Do it now" closes the dialog but keeps DialogActivity open. "No"
        // instead goes on to sign-in within 2000 ms.
        AppUtils.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertFalse(AppUtils.dialog.isShowing() || upgrade.isFinishing());
        dialog("upgrade");
        AppUtils.dialog.findViewById(R.id.tv_dialog_no).performClick();
        assertEquals(SignInActivity.class.getName(), idle(2000).getComponent().getClassName());
    }

    /**
     * Builds DialogActivity with the given "from" extra and checks that it showed the shared
     * AppUtils.dialog.
     */
    DialogActivity dialog(String from) {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class,
                new Intent(app, DialogActivity.class).putExtra("from", from)).setup().get();
        assertTrue(AppUtils.dialog.isShowing());
        return activity;
    }

    static String text(int id) {
        return ((TextView) AppUtils.dialog.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper by ms and returns the next screen the application recorded as
     * started, or null when there is none.
     */
    Intent idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return shadowOf(app).getNextStartedActivity();
    }
}
