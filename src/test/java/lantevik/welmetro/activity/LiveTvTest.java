package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;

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
public class LiveTvTest {

    PanelServer panel;

    @After
    public void tearDown() {
        panel.stop();
    }

    /** Signs in, downloads Live TV from its Glossy tile and opens the Live TV list. */
    LiveTvActivity openLive() throws Exception {
        panel = PanelServer.start(0);
        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_live));
        home.findViewById(R.id.select_live).performClick();
        return (LiveTvActivity) PlaybackTest.follow(home);
    }

    static String texts(Activity activity) {
        return GlossyActivityTest.texts(activity.getWindow().getDecorView());
    }

    static void run(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) GlossyActivityTest.run(100);
    }

    /** Opens the category panel (portrait hides it) and taps the category. */
    static void pickCategory(LiveTvActivity live, String name) throws InterruptedException {
        live.findViewById(R.id.btn_categories).performClick();
        run(3);
        PlaybackTest.tap(live.getWindow().getDecorView(), name);
        run(10);
    }

    static void search(Activity search, String text) throws InterruptedException {
        EditText field = search.findViewById(R.id.edt_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(10);
    }

    @Test
    public void listSwitchesCategoriesSortsListsFavouritesAndSearches() throws Exception {
        LiveTvActivity live = openLive();
        live.findViewById(R.id.btn_categories).performClick();
        run(3);
        assertTrue(texts(live).contains("Favourite|Recently watched|Recently added|News|Sports|Weather|"));
        pickCategory(live, "Weather");
        assertTrue(texts(live), texts(live).contains("Storm Watch|Calm Seas|"));

        live.findViewById(R.id.btn_filter).performClick();
        Dialog filter = app.util.AppUtils.dialog;
        ((RadioGroup) filter.findViewById(R.id.rg)).check(R.id.rd_alpha);
        filter.findViewById(R.id.btn_submit_filter).performClick();
        run(10);
        assertTrue(texts(live), texts(live).contains("Calm Seas|Storm Watch|"));

        PlaybackTest.tap(live.getWindow().getDecorView(), "Calm Seas");
        Activity player = PlaybackTest.follow(live);
        assertEquals("Added to favourites", GlossyActivityTest.clickAndWaitForToast(player.findViewById(R.id.iv_player_fav)));
        player.finish();
        pickCategory(live, "Favourite");
        assertTrue(texts(live), texts(live).contains("Calm Seas|"));
        assertFalse(texts(live).contains("Storm Watch|"));

        live.findViewById(R.id.iv_search).performClick();
        Activity search = PlaybackTest.follow(live);
        search(search, "storm");
        assertTrue(texts(search), texts(search).contains("Storm Watch|"));
        assertFalse(texts(search).contains("Calm Seas|"));
        assertEquals(View.GONE, search.findViewById(R.id.fl_empty).getVisibility());
        search(search, "nothing like it");
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_empty).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv).getVisibility());
    }
}
