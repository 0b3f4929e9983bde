/*
 * End-to-end Robolectric test of the radio entry. It signs in against a local PanelServer, turns
 * on the is_xui_radio preference through the settings screens, and rebuilds home to see the radio
 * icon appear. It then opens the radio list, picks a category and taps a station. The last check
 * is on the HTTP requests the panel recorded, and tearDown stops that server after the test.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import panel.PanelServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    PanelServer panel;

    @After
    public void tearDown() {
        panel.stop();
    }

    @Test
    public void radioTurnedOnInSettingsOpensFromHomeAndPlaysTheTappedStation() throws Exception {
        panel = PanelServer.start(0);
        Intent toHome = GlossyActivityTest.signIn(panel, "demo", "demo123");
        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, toHome).setup().get();
        // For a fresh sign-in the radio icon starts hidden.
        assertEquals(View.GONE, home.findViewById(R.id.iv_radio).getVisibility());

        // Settings -> UI -> the radio switch of this (XUI) login.
        home.findViewById(R.id.iv_settings).performClick();
        SettingActivity settings = (SettingActivity) PlaybackTest.follow(home);
        SettingUIActivity ui = Robolectric.buildActivity(SettingUIActivity.class, SettingActivityTest.click(settings, "open_ui")).setup().get();
        SettingActivityTest.fragment(ui).findPreference("is_xui_radio").performClick();

        // Home is built again from the same sign-in intent so the changed preference is read at
        // setup.
        home = Robolectric.buildActivity(GlossyActivity.class, toHome).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_radio).getVisibility());
        // Live data is loaded first, waiting for its toast, before the radio screen opens.
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_live));
        home.findViewById(R.id.iv_radio).performClick();
        RadioActivity radio = (RadioActivity) PlaybackTest.follow(home);
        String shown = GlossyActivityTest.texts(radio.getWindow().getDecorView());
        // The checks use the "|"-joined text form: both radio categories are present and the
        // "News" category is absent.
        assertTrue(shown, shown.contains("Music Radio|Talk Radio|") && !shown.contains("News|"));

        PlaybackTest.tap(radio.getWindow().getDecorView(), "Talk Radio");
        // Gives the category load ten 100 ms steps before the list is read.
        for (int i = 0; i < 10; i++) GlossyActivityTest.run(100);
        RecyclerView stations = radio.findViewById(R.id.rv);
        // The Talk Radio category holds exactly one station.
        assertEquals(1, stations.getAdapter().getItemCount());
        stations.getChildAt(0).findViewById(R.id.fd_radio_card).performClick();
        assertEquals("City Talk", ((TextView) radio.findViewById(R.id.tv_radio_title)).getText().toString());
        // Tapping "City Talk" should make the player request stream 411 as m3u8, with the demo
        // credentials in the path.
        String path = "GET /live/demo/demo123/411.m3u8";
        // Polls up to 50 times at 100 ms for that request. The assert then uses the whole recorded
        // log as its failure message.
        for (int i = 0; i < 50 && !panel.received.toString().contains(path); i++) GlossyActivityTest.run(100);
        assertTrue(panel.received.toString(), panel.received.toString().contains(path));
    }
}
