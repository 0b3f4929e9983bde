/*
 * Drives the EPG screens end to end under Robolectric against a local PanelServer. openEpg signs
 * in through the Glossy home, downloads Live TV and follows the EPG tile to whichever EPG activity
 * the settings choose. The checks read two things: the panel's received request log, and the
 * '|'-ended texts of the channel and guide lists. They poll in single run(1) steps because the
 * guide and playback arrive on other threads. openEpg sets the panel and home fields, so every
 * test must call it before any helper that reads them.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EpgTest {

    /**
     * Set by openEpg; guideRequested searches its received log and tearDown stops it.
     */
    PanelServer panel;
    GlossyActivity home;

    @After
    public void tearDown() {
        panel.stop();
    }

    /**
     * Returns the texts of the view with the given id. For the channel list it first opens the
     * categories panel when that panel exists but is hidden, then waits run(3) so the rows are
     * laid out before they are read.
     */
    static String texts(Activity activity, int id) throws InterruptedException {
        View panel = activity.findViewById(R.id.ll_categories);
        if (id == R.id.rv_live && panel != null && panel.getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.btn_categories).performClick(); // portrait keeps the channel panel hidden
            run(3);
        }
        return GlossyActivityTest.texts(activity.findViewById(id));
    }

    /**
     * Makes tenths calls of GlossyActivityTest.run(100), so run(20) is twenty such steps; zero or
     * a negative count waits not at all.
     */
    static void run(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) GlossyActivityTest.run(100);
    }

    /**
     * Polls up to 50 single steps until the log holds the table request for streamId. It then
     * waits five more steps so the response can reach the guide list before the caller reads it.
     */
    boolean guideRequested(String streamId) throws InterruptedException {
        // The trailing comma ends the match at the id, so asking for '10' does not match a request
        // for stream '101'.
        String request = "action=get_simple_data_table, password=demo123, stream_id=" + streamId + ",";
        for (int i = 0; i < 50 && !panel.received.toString().contains(request); i++) run(1);
        run(5);
        return panel.received.toString().contains(request);
    }

    /** Signs in, downloads Live TV and taps the EPG tile, which opens the saved (or first) category's guide. */
    Activity openEpg() throws Exception {
        panel = PanelServer.start(0);
        // signIn gives the intent that opens the home signed in as demo, and setup drives that
        // activity through its start-up lifecycle.
        home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
        // Waits for the Live TV download's toast so the EPG has channels to show.
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_live));
        home.findViewById(R.id.select_epg).performClick();
        // Two hops: the EPG tile starts one screen, that screen starts the EPG activity, and each
        // follow builds the next started intent.
        Activity epg = PlaybackTest.follow(PlaybackTest.follow(home));
        run(20);
        return epg;
    }

    /** The inline player's stream once it names the channel (P2P starts on its own thread). */
    static void assertPlaying(EPGTwoActivity epg, String stream) throws InterruptedException {
        // Polls up to 100 steps because the media item is set only once P2P has started; on
        // failure the message is the URI that is playing.
        for (int i = 0; i < 100 && !uri(epg).contains(stream); i++) run(1);
        assertTrue(uri(epg), uri(epg).contains(stream));
    }

    static String uri(EPGTwoActivity epg) {
        return String.valueOf(epg.player.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void epgTwoShowsTheGuidePlaysInlineSwitchesCategoryAndOpensThePlayer() throws Exception {
        EPGTwoActivity epg = (EPGTwoActivity) openEpg();
        assertEquals("News", ((TextView) epg.findViewById(R.id.tv_cat_name)).getText().toString());
        // News holds Harbour News, whose guide request carries stream 101.
        assertTrue(texts(epg, R.id.rv_live).contains("Harbour News|"));
        assertTrue(panel.received.toString(), guideRequested("101"));
        // Guide rows begin with the day header, then the programme title.
        assertTrue(texts(epg, R.id.rv_epg), texts(epg, R.id.rv_epg).startsWith("Today|Midday Bulletin|"));
        assertPlaying(epg, "101.m3u8");
        run(30); // the guide's follow-up requests end before the user switches category

        // Next moves from News to Sports, and the inline player switches to that category's
        // channel, stream 102.
        epg.findViewById(R.id.iv_cat_next).performClick();
        run(20);
        assertEquals("Sports", ((TextView) epg.findViewById(R.id.tv_cat_name)).getText().toString());
        assertTrue(texts(epg, R.id.rv_live).contains("Valley Sports|"));
        assertTrue(guideRequested("102"));
        assertTrue(texts(epg, R.id.rv_epg), texts(epg, R.id.rv_epg).startsWith("Today|Match Replay|"));
        assertPlaying(epg, "102.m3u8");
        // Prev returns to News and must bring back stream 101.
        epg.findViewById(R.id.iv_cat_prev).performClick();
        run(20);
        assertEquals("News", ((TextView) epg.findViewById(R.id.tv_cat_name)).getText().toString());
        assertPlaying(epg, "101.m3u8");

        // Tapping the inline player opens the full player on the same channel. The null check
        // makes a missing item print as 'null' in the message rather than throw.
        epg.findViewById(R.id.vw_player).performClick();
        ExoPlayerLiveActivity player = (ExoPlayerLiveActivity) PlaybackTest.follow(epg);
        assertEquals("Harbour News", player.titleText.getText().toString());
        String uri = String.valueOf(player.player.getCurrentMediaItem() == null ? null : player.player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(uri, uri.contains("101.m3u8"));
    }

    @Test
    public void categoriesInPickModeReturnTheChosenCategoryToEpgTwo() throws Exception {
        EPGTwoActivity epg = (EPGTwoActivity) openEpg();
        // Tapping the category name starts the categories screen for a result, with pick_category
        // set.
        epg.findViewById(R.id.tv_cat_name).performClick();
        Intent pick = shadowOf(epg).peekNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("pick_category", false));
        Activity categories = PlaybackTest.follow(epg);
        assertTrue(GlossyActivityTest.texts(categories.getWindow().getDecorView()).contains("News|Sports|Adults 18+|Weather|"));
        PlaybackTest.tap(categories.getWindow().getDecorView(), "Weather");
        assertTrue(categories.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        assertEquals("4", shadowOf(categories).getResultIntent().getStringExtra("cat_id"));

        // Robolectric does not deliver results by itself, so the chosen category is handed back
        // against the original request intent.
        shadowOf(epg).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        run(20);
        assertEquals("Weather", ((TextView) epg.findViewById(R.id.tv_cat_name)).getText().toString());
        assertTrue(texts(epg, R.id.rv_live), texts(epg, R.id.rv_live).contains("Storm Watch|Calm Seas|"));
        assertPlaying(epg, "111.m3u8");
    }

    @Test
    public void epgOneShowsEachChannelsGuideUnderA24HourTimeHeader() throws Exception {
        SettingUIActivity ui = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        ((SeekBarPreference) SettingActivityTest.fragment(ui).findPreference("is_theme_epg")).setValue(1);
        EPGOneActivity epg = (EPGOneActivity) openEpg();
        run(10);
        assertTrue(panel.received.toString(), guideRequested("101"));
        assertEquals("Harbour News|", texts(epg, R.id.rv_live));
        // Each programme title is followed by its 'HH:mm - HH:mm' range, and the list runs in
        // order from Morning Report through Harbour Weather.
        assertTrue(texts(epg, R.id.rv_epg), texts(epg, R.id.rv_epg).matches(".*Morning Report\\|\\d\\d:\\d\\d - \\d\\d:\\d\\d\\|Midday Bulletin\\|.*Harbour Weather\\|.*"));
        String firstSlot = ((TextView) epg.timeHeaderLayout.getChildAt(0)).getText().toString();
        // The first header cell shows epg.startTime as weekday, day and month above hours and
        // minutes, in the device locale.
        assertEquals(new SimpleDateFormat("EEE dd MMM\nHH:mm", Locale.getDefault()).format(new Date(epg.startTime)), firstSlot);
    }
}
