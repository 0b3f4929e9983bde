/*
 * End-to-end catch-up test against a local PanelServer. It signs in, syncs live data, then opens
 * catch-up categories, a channel and its day guide. It checks that only the archive category and
 * that day's programmes show, and that playing an ended programme requests its archive playlist.
 * Finally it taps the previous day's tab and expects that day's programme.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import panel.PanelServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatchUpTest {

    /**
     * Started inside each test and stopped in tearDown.
     */
    PanelServer panel;

    @After
    public void tearDown() {
        panel.stop();
    }

    @Test
    public void anEndedProgrammeOfAnArchiveChannelPlaysFromTheArchive() throws Exception {
        panel = PanelServer.start(0);
        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
        // Live data must be synced before catch-up can list anything. The helper waits for the
        // sync toast.
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_live));
        home.findViewById(R.id.select_catch_up).performClick();
        Activity categories = PlaybackTest.follow(home);
        String shown = GlossyActivityTest.texts(categories.getWindow().getDecorView());
        // News must be listed and Sports must not. The failure message is the full joined text,
        // for diagnosis.
        assertTrue(shown, shown.contains("News|") && !shown.contains("Sports|"));
        PlaybackTest.tap(categories.getWindow().getDecorView(), "News");
        Activity channels = PlaybackTest.follow(categories);
        PlaybackTest.tap(channels.getWindow().getDecorView(), "Harbour News");
        // The day list opens on the last day, whose guide loads.
        Activity guide = PlaybackTest.follow(channels);
        // The channel tap must lead straight to the catch-up guide activity.
        assertEquals(CatchUpEpgActivity.class, guide.getClass());
        shown = GlossyActivityTest.texts(guide.getWindow().getDecorView());
        // The guide shows the last day's programme and not the other programme.
        assertTrue(shown, shown.contains("Morning Report|") && !shown.contains("Harbour Weather|"));
        PlaybackTest.tap(guide.getWindow().getDecorView(), "Morning Report");
        Activity player = PlaybackTest.follow(guide);
        assertEquals(ExoPlayerActivity.class, player.getClass());
        // Floors the current time to a whole hour in seconds, e.g. 10,900 becomes 10,800. The
        // expected archive start is one hour earlier, 7,200, so the path reads
        // /3600/7200/101.m3u8.
        long hour = System.currentTimeMillis() / 1000 / 3600 * 3600;
        String path = "GET /archive/demo/demo123/3600/" + (hour - 3600) + "/101.m3u8";
        // The player requests the stream asynchronously, so this polls up to 50 rounds of run(100)
        // before the assertion.
        for (int i = 0; i < 50 && !panel.received.toString().contains(path); i++) GlossyActivityTest.run(100);
        assertTrue(panel.received.toString(), panel.received.toString().contains(path));

        // The tab of the day before lists the programme of that day.
        PlaybackTest.tap(guide.getWindow().getDecorView(), new SimpleDateFormat("MMM dd").format(new Date((hour - 90000) * 1000)).toUpperCase());
        // Gives the tapped day's guide ten rounds of run(100) to load before its text is checked.
        for (int i = 0; i < 10; i++) GlossyActivityTest.run(100);
        // Tab labels are MMM dd dates upper-cased, and 90000 s is 25 hours before the floored
        // hour.
        assertTrue(GlossyActivityTest.texts(guide.getWindow().getDecorView()).contains("Night Desk|"));
    }
}
