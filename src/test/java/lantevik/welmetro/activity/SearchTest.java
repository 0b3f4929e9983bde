/*
 * Robolectric tests of search and sorting in the live, movie and series lists, all run against a
 * local PanelServer. The first test signs in and preloads all three lists. For each list it opens
 * SearchActivity through the search icon, checks a matching and a non-matching query, and for
 * movies and series opens a result's details. The second test drives the filter dialog through
 * AppUtils.dialog and checks both the visible order and the values stored in shared preferences.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.overcast.player.R;

import app.util.AppUtils;
import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import panel.PanelServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    PanelServer panel;
    GlossyActivity home;

    @After
    public void tearDown() {
        panel.stop();
    }

    /**
     * Clicks a home tile and returns the activity it started. home must be set first.
     */
    Activity open(int tile) throws Exception {
        home.findViewById(tile).performClick();
        return PlaybackTest.follow(home);
    }

    /** Types the query on the list's search screen and returns its shown texts once they hold the expected one. */
    static String search(SearchActivity search, String query, String expected) throws InterruptedException {
        ((EditText) search.findViewById(R.id.edt_search)).setText(query);
        search.findViewById(R.id.iv_search).performClick();
        // Starts empty so the loop runs at least once. After 50 polls of 100 ms it returns the
        // last text even if the expected one never appeared, and the caller's assert then fails.
        String shown = "";
        for (int i = 0; i < 50 && !shown.contains(expected); i++) {
            GlossyActivityTest.run(100);
            shown = GlossyActivityTest.texts(search.getWindow().getDecorView());
        }
        return shown;
    }

    @Test
    public void searchFromEachListFindsByNameAndAResultOpensItsDetails() throws Exception {
        panel = PanelServer.start(0);
        home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
        // Each tile is clicked and its toast awaited, so all three lists are loaded before any
        // search.
        for (int tile : new int[]{R.id.select_live, R.id.select_movie, R.id.select_serials}) GlossyActivityTest.clickAndWaitForToast(home.findViewById(tile));
        // The no-data message in the form the texts helper produces, with its trailing "|".
        String noMatch = home.getString(R.string.err_no_data_found) + "|";

        Activity live = open(R.id.select_live);
        live.findViewById(R.id.iv_search).performClick();
        SearchActivity search = (SearchActivity) PlaybackTest.follow(live);
        // Lower-case "valley" finds "Valley Sports", so matching ignores case.
        assertTrue(search(search, "valley", "Valley Sports|").contains("Valley Sports|"));
        assertTrue(search(search, "zzz", noMatch).contains(noMatch));

        Activity movies = open(R.id.select_movie);
        movies.findViewById(R.id.iv_search).performClick();
        search = (SearchActivity) PlaybackTest.follow(movies);
        String shown = search(search, "harbour", "The Long Harbour|");
        // A hit must also leave out titles that don't match, here "Laughing Valley".
        assertTrue(shown, shown.contains("The Long Harbour|") && !shown.contains("Laughing Valley|"));
        assertTrue(search(search, "zzz", noMatch).contains(noMatch));
        // Searches again with a matching query so there is a result row to tap after the no-match
        // case.
        search(search, "long", "The Long Harbour|");
        PlaybackTest.tap(search.findViewById(R.id.rv), "The Long Harbour");
        // The details screen that opens shows the movie's plot text.
        assertTrue(GlossyActivityTest.texts(PlaybackTest.follow(search).getWindow().getDecorView()).contains("A keeper and a storm.|"));

        Activity series = open(R.id.select_serials);
        series.findViewById(R.id.iv_search).performClick();
        search = (SearchActivity) PlaybackTest.follow(series);
        assertTrue(search(search, "zzz", noMatch).contains(noMatch));
        search(search, "fog", "Fog Island|");
        PlaybackTest.tap(search.findViewById(R.id.rv), "Fog Island");
        assertTrue(GlossyActivityTest.texts(PlaybackTest.follow(search).getWindow().getDecorView()).contains("A town keeps a secret.|"));
    }

    @Test
    public void eachSortOptionOfTheFilterDialogOrdersTheMoviesAndIsStored() throws Exception {
        // Reuses PlaybackTest's sign-in and navigation from home. Its panel is taken over so that
        // tearDown here stops it.
        PlaybackTest playback = new PlaybackTest();
        Activity movies = playback.openFromHome(R.id.select_movie);
        panel = playback.panel;
        SharedPreferences prefs = movies.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        // Six runs: the five sort options in order, then rating again with the descending box
        // checked (only when i == 5).
        int[] options = {R.id.rd_service, R.id.rd_alpha, R.id.rd_added, R.id.rd_release, R.id.rd_rating, R.id.rd_rating};
        // Expected title order for each run. For example, run 1 (rd_alpha) gives Autumn Tide, Blue
        // Lantern, The Long Harbour, and run 5 is run 4 reversed.
        String[] orders = {"The Long Harbour|Autumn Tide|Blue Lantern", "Autumn Tide|Blue Lantern|The Long Harbour",
                "Blue Lantern|The Long Harbour|Autumn Tide", "The Long Harbour|Blue Lantern|Autumn Tide",
                "Autumn Tide|The Long Harbour|Blue Lantern", "Blue Lantern|The Long Harbour|Autumn Tide"};
        for (int i = 0; i < options.length; i++) {
            movies.findViewById(R.id.btn_filter).performClick();
            ((RadioGroup) AppUtils.dialog.findViewById(R.id.rg)).check(options[i]);
            ((CheckBox) AppUtils.dialog.findViewById(R.id.cb_sort_desc)).setChecked(i == 5);
            AppUtils.dialog.findViewById(R.id.btn_submit_filter).performClick();
            for (int j = 0; j < 10; j++) GlossyActivityTest.run(100);
            // Cells made only of digits and dots, each followed by "|", are removed, so only the
            // titles are compared.
            String shown = GlossyActivityTest.texts(movies.findViewById(R.id.rv)).replaceAll("[0-9.]+\\|", "");
            assertEquals(orders[i] + "|", shown);
            // The stored mode is the option index capped at 4, so both rating runs store 4. The
            // descending flag is true only in the last run.
            assertEquals(Math.min(i, 4), prefs.getInt("sort_mode_2", -1));
            assertEquals(i == 5, prefs.getBoolean("sort_desc_2", false));
        }
    }
}
