/*
 * Checks the saved-users screen under Robolectric. database() waits for the application's
 * background database start before rows are added. open() waits for the list's adapter and then
 * forces a layout so rows exist as child views. The tests cover the row texts, deleting a user
 * with a long press, the add button, the empty list with its back-press exit dialog, and a tap on
 * a saved user logging in against a local PanelServer.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import model.UserCredentials;
import java.time.Duration;
import panel.PanelServer;
import harness.StartApp;

@RunWith(RobolectricTestRunner.class)
public class UsersListActivityTest {

    /** The app's start-up opens the database in the background; the user's screens come after it. */
    static DatabaseHelper database() throws InterruptedException {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Waits at most 250 × 20 ms (5 s) for dbInitialized; rows written before that could race
        // the app's own database setup.
        for (int i = 0; i < 250 && !app.dbInitialized.get(); i++) Thread.sleep(20);
        return new DatabaseHelper(app);
    }

    static UsersListActivity open() throws InterruptedException {
        UsersListActivity activity = Robolectric.buildActivity(UsersListActivity.class).setup().get();
        // The adapter is set only after the users load, so this sleeps and drains the main looper
        // up to 100 times until it appears.
        for (int i = 0; i < 100 && activity.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric does not lay views out on its own. Measuring and laying out at 1000×400
        // makes the RecyclerView create child rows that the tests can read and click.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 400);
        return activity;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSavedUsersDeletesOnLongPressAndAddsThroughSignIn() throws Exception {
        DatabaseHelper db = database();
        db.addUser(new UserCredentials("", "alice", "alice", "pw1", "http://127.0.0.1:8080", "xui"));
        db.addUser(new UserCredentials("", "bob", "bob", "pw2", "http://127.0.0.1:8080", "stream"));
        UsersListActivity activity = open();
        RecyclerView rv = activity.recyclerView;
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Both saved users appear in insertion order. Each row shows the name, its upper-cased
        // first letter as the logo, and a label that depends on the login type: "xui" gives one
        // text, "stream" gives "1-stream".
        assertEquals(2, rv.getChildCount());
        assertEquals("alice", text(rv.getChildAt(0), R.id.tv_users_list));
        assertEquals("A", text(rv.getChildAt(0), R.id.tv_users_logo));
        assertEquals("Xtream Codes / Xui", text(rv.getChildAt(0), R.id.tv_users_list_sub));
        assertEquals("1-stream", text(rv.getChildAt(1), R.id.tv_users_list_sub));

        // Confirming the long-press dialog removes the first row from the in-memory list and from
        // the database, leaving only the second user.
        rv.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.users.size());
        assertEquals("bob", ((UserCredentials) activity.users.get(0)).anyName);
        assertEquals(1, db.loadUsers().size());
        assertEquals("bob", db.loadUsers().get(0).userName);

        // The add button opens sign-in with from set to "xtream" and finishes the list screen.
        activity.findViewById(R.id.btn_user_add).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xtream", next.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUsersHidesTheListAndBackAsksToExit() throws Exception {
        database();
        UsersListActivity activity = open();
        // With no saved users the list is hidden.
        assertEquals(View.GONE, activity.recyclerView.getVisibility());

        // A back key press opens the exit dialog, and "Yes" finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(activity.getString(R.string.sure_exit), ((TextView) exit.findViewById(R.id.tv_dialog_msg)).getText().toString());
        exit.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingASavedUserLogsInAndOpensHome() throws Exception {
        security.AndroidKeyStoreStandIn.install();
        PanelServer panel = PanelServer.start(0);
        try {
            // As on the device, the application's start-up work has created the database before the user gets here.
            for (int i = 0; i < 100 && !((MyApplication) RuntimeEnvironment.getApplication()).dbInitialized.get(); i++) Thread.sleep(20);
            new DatabaseHelper(RuntimeEnvironment.getApplication()).addUser(new UserCredentials("", "Demo", "demo", "demo123", panel.url(), "xui"));
            UsersListActivity activity = Robolectric.buildActivity(UsersListActivity.class).setup().get();
            StartApp.connectWifi(activity);
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                RecyclerView list = activity.findViewById(R.id.rv);
                // The row is clicked only while the panel has received nothing, so the repeated
                // loop sends a single login.
                if (list.getChildCount() > 0 && panel.received.isEmpty()) {
                    list.measure(0, 0);
                    list.layout(0, 0, 1000, 400);
                    list.getChildAt(0).findViewById(R.id.rl_users_list).performClick();
                }
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(50);
            }
            assertTrue(panel.received.contains("POST /player_api.php {password=demo123, username=demo}"));
            assertEquals(lantevik.welmetro.activity.ui.GlossyActivity.class.getName(), next.getComponent().getClassName());
            // Logging in from a saved user records one_ui as the login type.
            assertEquals("one_ui", activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).getString("login_type", ""));
        } finally {
            panel.stop();
        }
    }
}
