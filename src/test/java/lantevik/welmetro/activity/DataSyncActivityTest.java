/*
 * Checks auto-login end to end. With credentials stored by signIn, HomeNavigator.autoLogin from a
 * DialogActivity starts DataSyncActivity. That activity fetches the six catalogue actions in
 * order, fills the catalogue database and stamps sync dates. It then opens GlossyActivity and
 * shows the "Sync done" toast.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import navigation.HomeNavigator;
import panel.PanelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSyncActivityTest {

    @Test
    public void autoLoginSyncsLiveMoviesAndSeriesThenOpensHome() throws Exception {
        PanelServer panel = PanelServer.start(0);
        try {
            // Only signIn's stored credentials matter here, and its returned intent is unused.
            GlossyActivityTest.signIn(panel, "demo", "demo123");
            // Built but never run through its lifecycle; it serves only as the Context autoLogin
            // starts from.
            DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).get();
            HomeNavigator.autoLogin(dialog);
            // The intent autoLogin started becomes DataSyncActivity's launch intent. If none was
            // started, the build fails here.
            DataSyncActivity sync = Robolectric.buildActivity(DataSyncActivity.class, shadowOf(dialog).getNextStartedActivity()).setup().get();
            Intent next = null;
            // Polls up to 100 rounds of run(100) until the sync starts the next screen. A timeout
            // leaves next null and fails at the assertion below.
            for (int i = 0; i < 100 && next == null; i++) {
                GlossyActivityTest.run(100);
                next = shadowOf(sync).getNextStartedActivity();
            }
            assertEquals(GlossyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Sync done", GlossyActivityTest.waitForToast());
            // Keeps only request lines containing action= and reduces each to its action word, so
            // a line with action=get_vod_streams becomes get_vod_streams. The list must match in
            // order.
            assertEquals("[get_live_categories, get_live_streams, get_vod_categories, get_vod_streams, get_series_categories, get_series]",
                    panel.received.stream().filter(r -> r.contains("action=")).map(r -> r.replaceAll(".*action=(\\w+).*", "$1")).toList().toString());
            CatalogueDatabase database = new CatalogueDatabase(sync);
            // Each count is per kind index and category id, tying the stored rows to what the
            // panel served.
            assertEquals(1, database.countInCategory(0, "2"));
            assertEquals(3, database.countInCategory(1, "10"));
            assertEquals(1, database.countInCategory(2, "20"));
            SharedPreferences prefs = sync.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
            // The "" default makes a missing key fail the same way as an empty one.
            for (String key : new String[]{"date_tv", "date_movies", "date_series"}) assertFalse(prefs.getString(key, "").isEmpty());
            GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, next).setup().get();
            // The home screen gets 5000 ms to settle before the vw_serials visibility check.
            GlossyActivityTest.run(5000);
            assertEquals(View.GONE, home.findViewById(R.id.vw_serials).getVisibility());
        } finally {
            // Stops the server even when an assertion fails.
            panel.stop();
        }
    }
}
