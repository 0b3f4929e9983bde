package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import harness.StartApp;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import model.UserCredentials;
import panel.PanelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UsersListActivityTest {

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
            assertEquals("one_ui", activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).getString("login_type", ""));
        } finally {
            panel.stop();
        }
    }
}
