/*
 * Robolectric test that changes made on the settings sub-pages are written to the app's shared
 * preferences and change behaviour elsewhere: the live stream format, the 12-hour clock, P2P use
 * and the theme chosen on the next start. preference() opens a sub-page from the root settings
 * screen through its intent and returns one preference from its fragment. The panel is started and
 * stopped inside the test with try/finally.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import lantevik.welmetro.activity.ui.SportsActivity;
import navigation.HomeNavigator;
import panel.PanelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.welmetro.callbacks.BaseSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /** Opens the sub-page from the root settings page and finds the preference on it. */
    static Preference preference(SettingActivity settings, String page, String key) throws Exception {
        Intent next = SettingActivityTest.click(settings, page);
        // The page class comes from the started intent's component. An entry that opens anything
        // other than a BaseSettingsActivity fails the cast.
        BaseSettingsActivity sub = (BaseSettingsActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        return SettingActivityTest.fragment(sub).findPreference(key);
    }

    @Test
    public void changedPreferencesAreStoredAndTakeEffectWhereTheCodeReadsThem() throws Exception {
        PanelServer panel = PanelServer.start(0);
        try {
            GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
            // Loads live data so the live list has channels when it is opened later.
            GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_live));
            home.findViewById(R.id.iv_settings).performClick();
            SettingActivity settings = (SettingActivity) PlaybackTest.follow(home);

            SeekBarPreference format = (SeekBarPreference) preference(settings, "open_format", "live_format");
            // Sets the value directly. The value 1 is what produces the .ts stream requested
            // below.
            format.setValue(1);
            // Clicking a switch toggles it. The reads below expect false, so each switch goes from
            // on to off.
            preference(settings, "open_general", "is_p2p").performClick();
            preference(settings, "open_time_format", "time_format").performClick();
            for (String key : new String[]{"auto_update_live", "auto_update_movies", "auto_update_series"}) {
                preference(settings, "open_automation", key).performClick();
            }
            ListPreference theme = (ListPreference) preference(settings, "open_ui", "home_theme");
            // ListPreference.setValue skips the change listener. The listener is therefore called
            // first, and the value is set only if it accepts, as a user's pick would be.
            if (theme.callChangeListener("sports")) theme.setValue("sports");

            SharedPreferences prefs = settings.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
            // The defaults in these reads (2, true, "") differ from the expected values, so a key
            // that was never written fails the assert.
            assertEquals(1, prefs.getInt("live_format", 2));
            assertFalse(prefs.getBoolean("is_p2p", true));
            assertFalse(prefs.getBoolean("time_format", true));
            // All three auto-update switches were clicked, but only the series one is read here.
            assertFalse(prefs.getBoolean("auto_update_series", true));
            assertEquals("sports", prefs.getString("home_theme", ""));

            // Live format .ts, 12-hour clock and no P2P in the live player.
            home.findViewById(R.id.select_live).performClick();
            Activity live = PlaybackTest.follow(home);
            PlaybackTest.tap(live.getWindow().getDecorView(), "Harbour News");
            ExoPlayerLiveActivity player = (ExoPlayerLiveActivity) PlaybackTest.follow(live);
            // Waits up to 5 s for any request for stream 101, whatever its extension, then checks
            // that it was .ts.
            for (int i = 0; i < 50 && !panel.received.toString().contains("GET /live/demo/demo123/101."); i++) GlossyActivityTest.run(100);
            assertTrue(panel.received.toString(), panel.received.toString().contains("GET /live/demo/demo123/101.ts"));
            assertFalse(panel.received.toString().contains("101.m3u8"));
            String clock = ((TextView) player.findViewById(R.id.tv_live_clock)).getText().toString();
            // A 12-hour clock shows two-digit hours and minutes followed by AM or PM.
            assertTrue(clock, clock.matches("\\d\\d:\\d\\d [AP]M"));
            // streamSwitcher is asked directly about an m3u8 URL on the panel. With P2P off the
            // answer must be false.
            assertFalse(player.streamSwitcher.shouldUseP2P(player, panel.url() + "/live/demo/demo123/101.m3u8"));

            // With auto-update off, the next start goes straight to the chosen home theme.
            HomeNavigator.autoLogin(settings);
            assertEquals(SportsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        } finally {
            panel.stop();
        }
    }
}
