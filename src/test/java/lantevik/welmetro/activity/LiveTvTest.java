/*
 * Exercises the Live TV list, its player and the P2P switch under Robolectric against a local
 * PanelServer. openLive signs in, downloads Live TV from the Glossy tile and opens the list.
 * Helpers then pick categories, run searches and poll the panel's received log for stream
 * requests. Tests build settings screens mid-test and change their preferences, which sets the
 * stream format and the P2P option for the next player opened. One test stops the server and
 * restarts it on the same port to exercise the player's reset button.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.preference.SeekBarPreference;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import panel.PanelServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    /**
     * Assigned by openLive and replaced when a test restarts the server; tearDown stops whichever
     * instance is current.
     */
    PanelServer panel;

    @After
    public void tearDown() {
        panel.stop();
    }

    /** Signs in, downloads Live TV from its Glossy tile and opens the Live TV list. */
    LiveTvActivity openLive() throws Exception {
        // Started with 0; when a test must restart it, the port it really serves on is read back
        // from url().
        panel = PanelServer.start(0);
        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_live));
        // The first click downloads the section; a second click on the same tile opens the list.
        home.findViewById(R.id.select_live).performClick();
        return (LiveTvActivity) PlaybackTest.follow(home);
    }

    /**
     * All texts in the window, each ending in '|', so list order can be checked with one
     * substring.
     */
    static String texts(Activity activity) {
        return GlossyActivityTest.texts(activity.getWindow().getDecorView());
    }

    static void run(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) GlossyActivityTest.run(100);
    }

    /** Opens the category panel (portrait hides it) and taps the category. */
    static void pickCategory(LiveTvActivity live, String name) throws InterruptedException {
        // Portrait hides the category panel, so it is opened and given run(3) to lay out before
        // the tap.
        live.findViewById(R.id.btn_categories).performClick();
        run(3);
        PlaybackTest.tap(live.getWindow().getDecorView(), name);
        run(10);
    }

    static void search(Activity search, String text) throws InterruptedException {
        EditText field = search.findViewById(R.id.edt_search);
        field.setText(text);
        // Sends the keyboard's search action, the same path a user takes from the soft keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(10);
    }

    @Test
    public void listSwitchesCategoriesSortsListsFavouritesAndSearches() throws Exception {
        LiveTvActivity live = openLive();
        live.findViewById(R.id.btn_categories).performClick();
        run(3);
        // The three built-in lists come before the panel's own categories.
        assertTrue(texts(live).contains("Favourite|Recently watched|Recently added|News|Sports|Adults 18+|Weather|"));
        pickCategory(live, "Weather");
        assertTrue(texts(live), texts(live).contains("Storm Watch|Calm Seas|"));

        live.findViewById(R.id.btn_filter).performClick();
        // The filter dialog is read from the static AppUtils.dialog field that the filter button
        // is expected to fill.
        Dialog filter = app.util.AppUtils.dialog;
        ((RadioGroup) filter.findViewById(R.id.rg)).check(R.id.rd_alpha);
        filter.findViewById(R.id.btn_submit_filter).performClick();
        run(10);
        // Alphabetical order puts Calm Seas ahead of Storm Watch.
        assertTrue(texts(live), texts(live).contains("Calm Seas|Storm Watch|"));

        PlaybackTest.tap(live.getWindow().getDecorView(), "Calm Seas");
        Activity player = PlaybackTest.follow(live);
        // Favouriting from the player makes Calm Seas the only favourite, and opening it has
        // already put it under Recently watched.
        assertEquals("Added to favourites", GlossyActivityTest.clickAndWaitForToast(player.findViewById(R.id.iv_player_fav)));
        player.finish();
        pickCategory(live, "Favourite");
        assertTrue(texts(live), texts(live).contains("Calm Seas|"));
        assertFalse(texts(live).contains("Storm Watch|"));
        pickCategory(live, "Recently watched");
        assertTrue(texts(live), texts(live).contains("Calm Seas|"));

        live.findViewById(R.id.iv_search).performClick();
        Activity search = PlaybackTest.follow(live);
        search(search, "storm");
        assertTrue(texts(search), texts(search).contains("Storm Watch|"));
        assertFalse(texts(search).contains("Calm Seas|"));
        assertEquals(View.GONE, search.findViewById(R.id.fl_empty).getVisibility());
        // A query with no match shows the empty view and hides the list.
        search(search, "nothing like it");
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_empty).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv).getVisibility());
    }

    /**
     * Polls up to 50 steps for a GET of the path in the received log and reports whether it
     * arrived.
     */
    boolean requested(String path) throws InterruptedException {
        for (int i = 0; i < 50 && !panel.received.toString().contains("GET " + path); i++) run(1);
        return panel.received.toString().contains("GET " + path);
    }

    static String title(ExoPlayerLiveActivity player) {
        // Channel name and current programme, joined with ' / '.
        return player.titleText.getText() + " / " + player.epgTitle.getText();
    }

    @Test
    public void playerPlaysTheTappedChannelInTheChosenFormatAndItsControlsWork() throws Exception {
        LiveTvActivity live = openLive();
        SettingFormatActivity format = Robolectric.buildActivity(SettingFormatActivity.class).setup().get();
        ((SeekBarPreference) SettingActivityTest.fragment(format).findPreference("live_format")).setValue(1);
        pickCategory(live, "Recently added");
        assertTrue(texts(live), texts(live).contains("Calm Seas|Storm Watch|Night Lounge|Valley Sports|Harbour News|"));
        PlaybackTest.tap(live.getWindow().getDecorView(), "Harbour News");
        ExoPlayerLiveActivity player = (ExoPlayerLiveActivity) PlaybackTest.follow(live);
        assertTrue(panel.received.toString(), requested("/live/demo/demo123/101.ts"));
        assertEquals("Harbour News / Midday Bulletin", title(player));

        // Previous from Harbour News, the last channel in this list, goes to Valley Sports, stream
        // 102; next comes back.
        player.findViewById(R.id.iv_previous).performClick();
        assertTrue(requested("/live/demo/demo123/102.ts"));
        run(10);
        assertEquals("Valley Sports / Match Replay", title(player));
        player.findViewById(R.id.iv_next).performClick();
        run(10);
        assertEquals("Harbour News / Midday Bulletin", title(player));

        player.findViewById(R.id.ll_channels_list).performClick();
        View list = player.findViewById(R.id.rv_dialog);
        run(3);
        // The dialog numbers its rows from 1 in the same order as the list.
        assertEquals("1|Calm Seas|2|Storm Watch|3|Night Lounge|4|Valley Sports|5|Harbour News|", GlossyActivityTest.texts(list));
        PlaybackTest.tap(list, "Storm Watch");
        assertTrue(requested("/live/demo/demo123/111.ts"));
        assertEquals("Storm Watch", player.titleText.getText().toString());

        // Each tap moves the resize mode on: first fill, then zoom.
        player.findViewById(R.id.ll_aspect_ratio).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, player.playerView.getResizeMode());
        player.findViewById(R.id.ll_aspect_ratio).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.playerView.getResizeMode());

        // Locking shows the overlay and turns the controller off, so touches don't reach the
        // controls; unlocking restores both.
        player.findViewById(R.id.exo_lock).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_lock_overlay).getVisibility());
        assertFalse(player.playerView.getUseController());
        player.findViewById(R.id.btn_unlock_player).performClick();
        run(3);
        assertEquals(View.GONE, player.findViewById(R.id.player_lock_overlay).getVisibility());
        assertTrue(player.playerView.getUseController());

        // The port is the text after the last colon of url(), so the restarted server answers at
        // the address the player already uses.
        int port = Integer.parseInt(panel.url().replaceAll(".*:", ""));
        panel.stop();
        // With the server gone playback fails; the loop polls up to 300 steps for the player to
        // show its reset button.
        for (int i = 0; i < 300 && player.resetButton.getVisibility() != View.VISIBLE; i++) run(1);
        assertEquals(View.VISIBLE, player.resetButton.getVisibility());
        panel = PanelServer.start(port);
        player.resetButton.performClick();
        // Reset requests the current channel, stream 111, again and hides the button.
        assertTrue(requested("/live/demo/demo123/111.ts"));
        assertEquals(View.GONE, player.resetButton.getVisibility());
    }

    @Test
    public void aRetryDueWhileThePlayerIsStoppedWaitsUntilItStartsAgain() throws Exception {
        LiveTvActivity live = openLive();
        PlaybackTest.tap(live.getWindow().getDecorView(), "Harbour News");
        // Built through a controller rather than follow, so the test can pause, stop and restart
        // this exact activity.
        ActivityController<ExoPlayerLiveActivity> controller =
                Robolectric.buildActivity(ExoPlayerLiveActivity.class, shadowOf(live).getNextStartedActivity()).setup();
        // The stand-in's stream is not a playlist, so playback fails and a retry is due 600 ms later.
        ShadowToast.reset();
        // ShadowToast was just reset, so this waits for the first toast of this playback.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) run(1);
        // The first retry's toast counts attempt 1 of 5.
        assertEquals("Playback error - 1/5 ", ShadowToast.getTextOfLatestToast());

        // Stopping must leave playWhenReady off even though a retry is due. The log is then
        // cleared, so any request seen after restart comes from the restarted player.
        controller.pause().stop();
        run(10);
        assertFalse(controller.get().player.getPlayWhenReady());
        panel.received.clear();
        controller.restart();
        // The prefix has no extension so it matches either stream format.
        assertTrue(panel.received.toString(), requested("/live/demo/demo123/101."));
    }

    static String playing(ExoPlayerLiveActivity player) {
        return player.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void p2pPlaysM3u8ThroughTheLoadersProxyWithStatsAndOffPlaysItDirectly() throws Exception {
        LiveTvActivity live = openLive();
        PlaybackTest.tap(live.getWindow().getDecorView(), "Harbour News");
        ExoPlayerLiveActivity player = (ExoPlayerLiveActivity) PlaybackTest.follow(live);
        assertTrue(requested("/live/demo/demo123/101.m3u8"));
        assertTrue(playing(player), playing(player).matches("http://127\\.0\\.0\\.1:\\d+/\\?manifest=.*101\\.m3u8"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_p2p_stats).getVisibility());
        assertTrue(texts(player).contains("P2P 0.0 MB | HTTP 0.0 MB | Up 0.0 MB | Peers 0|"));
        player.finish();

        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        // Clicking is_p2p turns it off for the next player opened.
        SettingActivityTest.fragment(general).findPreference("is_p2p").performClick();
        PlaybackTest.tap(live.getWindow().getDecorView(), "Harbour News");
        player = (ExoPlayerLiveActivity) PlaybackTest.follow(live);
        // With P2P off the URI is the panel's own address plus the stream path, and the stats line
        // is gone.
        assertEquals(panel.url() + "/live/demo/demo123/101.m3u8", playing(player));
        assertEquals(View.GONE, player.findViewById(R.id.tv_p2p_stats).getVisibility());
    }
}
