/*
 * Checks the multi-screen flow end to end. A two-screen layout is chosen in the settings, and the
 * multiple-screen activity then shows only the matching slots. A channel picked for the second
 * slot plays in that slot's player. The picker's result is handed back by hand, since Robolectric
 * does not deliver activity results itself.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
public class MultiScreenTest {

    /**
     * Started in the test and stopped by tearDown.
     */
    PanelServer panel;

    @After
    public void tearDown() {
        panel.stop();
    }

    @Test
    public void aTwoScreenLayoutPlaysTheChannelPickedForASlot() throws Exception {
        panel = PanelServer.start(0);
        // The home intent is made now, but the home is built only after the layout has been
        // chosen.
        Intent toHome = GlossyActivityTest.signIn(panel, "demo", "demo123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingMultiScreenActivity multiSettings = Robolectric.buildActivity(SettingMultiScreenActivity.class,
                SettingActivityTest.click(settings, "open_multi_screen")).setup().get();
        SettingActivityTest.fragment(multiSettings).findPreference("open_screen_layout").performClick();
        MultiScreenLayoutActivity layouts = (MultiScreenLayoutActivity) PlaybackTest.follow(multiSettings);
        layouts.findViewById(R.id.row_screen_2).performClick();
        // Only the tapped row shows its check mark.
        assertEquals(View.VISIBLE, layouts.findViewById(R.id.check_screen_2).getVisibility());
        assertEquals(View.GONE, layouts.findViewById(R.id.check_screen_5).getVisibility());

        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, toHome).setup().get();
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_live));
        home.findViewById(R.id.select_multiple_screen).performClick();
        MultipleScreenActivity screens = (MultipleScreenActivity) PlaybackTest.follow(home);
        // fl_screen_tow is the second slot; a two-screen layout keeps the third slot hidden.
        assertEquals(View.VISIBLE, screens.findViewById(R.id.fl_screen_tow).getVisibility());
        assertEquals(View.GONE, screens.findViewById(R.id.fl_screen_three).getVisibility());

        screens.findViewById(R.id.fl_screen_tow).performClick();
        Intent pick = shadowOf(screens).peekNextStartedActivityForResult().intent;
        Activity picker = PlaybackTest.follow(screens);
        assertEquals(FilterActivity.class, picker.getClass());
        PlaybackTest.tap(picker.getWindow().getDecorView(), "Harbour News");
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are passed back against the original request.
        shadowOf(screens).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String path = "GET /live/demo/demo123/101.m3u8";
        // Polls up to 50 steps for the slot's stream request.
        for (int i = 0; i < 50 && !panel.received.toString().contains(path); i++) GlossyActivityTest.run(100);
        assertTrue(panel.received.toString(), panel.received.toString().contains(path));
        // Only the second slot gets a player; the first stays null because no channel was picked
        // for it.
        assertTrue(screens.playerTwo != null && screens.playerOne == null);
        // The slot's PlayerView must be showing that same player.
        assertEquals(screens.playerTwo, ((androidx.media3.ui.PlayerView) screens.findViewById(R.id.player_tow)).getPlayer());
    }
}
