/*
 * Robolectric test that follows one series from the list to playback, reusing PlaybackTest for
 * sign-in, the local panel and request checks. It opens Fog Island under Mystery, checks the
 * get_series_info request and the details screen, and toggles favourite while watching the
 * Favourite and Recently watched categories. It then switches seasons, plays an episode and skips
 * through the season. playback.tearDown runs after the test.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    /**
     * One PlaybackTest per test instance. Its panel holds the recorded requests that the asserts
     * read.
     */
    final PlaybackTest playback = new PlaybackTest();

    @After
    public void tearDown() {
        playback.tearDown();
    }

    @Test
    public void aSeriesShowsItsSeasonsIsKeptInFavouritesAndRecentsAndItsEpisodesPlayOneAfterAnother() throws Exception {
        Activity series = playback.openFromHome(R.id.select_serials);
        assertTrue(PlaybackTest.category(series, "Mystery").contains("Fog Island|"));
        PlaybackTest.tap(series.findViewById(R.id.rv), "Fog Island");
        Activity details = PlaybackTest.follow(series);
        assertEquals(DetailsSeriesActivity.class, details.getClass());
        // Opening the details screen fetched series 301 with the signed-in password.
        assertTrue(playback.panel.received.toString().contains("action=get_series_info, password=demo123, series_id=301"));
        String shown = GlossyActivityTest.texts(details.getWindow().getDecorView());
        for (String info : new String[]{"A town keeps a secret.", "Seasons 1", "Seasons 2", "Fog Island S01E01"}) assertTrue(shown, shown.contains(info + "|"));
        details.findViewById(R.id.iv_fav).performClick();
        // Favouriting adds the series to Favourite. Because the details screen was opened, it also
        // shows under Recently watched.
        assertTrue(PlaybackTest.category(series, "Favourite").contains("Fog Island|"));
        assertTrue(PlaybackTest.category(series, "Recently watched").contains("Fog Island|"));
        // A second tap removes it from Favourite.
        details.findViewById(R.id.iv_fav).performClick();
        assertFalse(PlaybackTest.category(series, "Favourite").contains("Fog Island|"));

        PlaybackTest.tap(details.findViewById(R.id.rv_seasons), "Seasons 2");
        // Waits half a second for the episode list to reload after the season tap.
        GlossyActivityTest.run(500);
        shown = GlossyActivityTest.texts(details.findViewById(R.id.rv_episodes));
        assertTrue(shown, shown.contains("Fog Island S02E01|") && !shown.contains("Fog Island S01E01|"));
        // Switches back to season 1 so the episode tapped next is S01E01.
        PlaybackTest.tap(details.findViewById(R.id.rv_seasons), "Seasons 1");
        GlossyActivityTest.run(500);

        PlaybackTest.tap(details.findViewById(R.id.rv_episodes), "Fog Island S01E01");
        ExoPlayerActivity player = (ExoPlayerActivity) PlaybackTest.follow(details);
        // Episode S01E01 is requested as stream 30 in .mp4.
        assertTrue(playback.panel.received.toString(), playback.requested("/series/demo/demo123/30.mp4"));
        player.findViewById(R.id.exo_skip_next).performClick();
        // The next episode is requested as 3012.mp4.
        assertTrue(playback.panel.received.toString(), playback.requested("/series/demo/demo123/3012.mp4"));
        // The log is cleared so the last check only sees requests made after the final skip.
        playback.panel.received.clear();
        player.findViewById(R.id.exo_skip_next).performClick();
        for (int i = 0; i < 10; i++) GlossyActivityTest.run(100);
        // Skipping from the second episode hides the next button and requests no further series
        // stream.
        assertEquals(View.GONE, player.findViewById(R.id.exo_skip_next).getVisibility());
        assertFalse(playback.panel.received.toString(), playback.panel.received.toString().contains("/series/"));
    }
}
