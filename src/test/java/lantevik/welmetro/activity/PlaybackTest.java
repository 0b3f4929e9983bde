package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.ModuleUnavailableException;
import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import panel.PanelServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    PanelServer panel;

    @After
    public void tearDown() {
        panel.stop();
    }

    /** Signs in, downloads the tile's section on the Glossy home and opens the tile's screen. */
    Activity openFromHome(int tile) throws Exception {
        panel = PanelServer.start(0);
        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(tile));
        home.findViewById(tile).performClick();
        return follow(home);
    }

    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 20; i++) GlossyActivityTest.run(100);
        return screen;
    }

    /** Clicks the clickable view of the row (nearest ancestor holding one) of the text view showing the text. */
    static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (clickable(view) == null) view = (View) view.getParent();
            clickable(view).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    boolean requested(String path) throws InterruptedException {
        for (int i = 0; i < 50 && !panel.received.toString().contains("GET " + path); i++) GlossyActivityTest.run(100);
        return panel.received.toString().contains("GET " + path);
    }

    @Test
    public void tappingAChannelPlaysItsStreamFromThePanel() throws Exception {
        Activity live = openFromHome(R.id.select_live);
        tap(live.getWindow().getDecorView(), "Harbour News");
        Activity player = follow(live);
        assertEquals(ExoPlayerLiveActivity.class, player.getClass());
        assertTrue(panel.received.toString(), requested("/live/demo/demo123/101.m3u8"));
    }

    @Test
    public void tappingAMovieShowsItsInfoAndPlayPlaysIt() throws Exception {
        Activity movies = openFromHome(R.id.select_movie);
        tap(movies.getWindow().getDecorView(), "The Long Harbour");
        Activity details = follow(movies);
        assertEquals(DetailsMovieActivity.class, details.getClass());
        assertTrue(panel.received.toString().contains("action=get_vod_info"));
        assertTrue(GlossyActivityTest.texts(details.getWindow().getDecorView()).contains("A keeper and a storm."));
        details.findViewById(R.id.ll_play_movie).performClick();
        Activity player = follow(details);
        assertEquals(ExoPlayerActivity.class, player.getClass());
        assertTrue(panel.received.toString(), requested("/movie/demo/demo123/201.mp4"));

        // Cast: the manifest's options provider is read, then the framework stops for want of Google Play
        // services (none under Robolectric); the player's catch hides the cast button.
        RuntimeException noPlayServices = assertThrows(RuntimeException.class, () -> CastContext.getSharedInstance(player));
        assertTrue(String.valueOf(noPlayServices), noPlayServices.getCause() instanceof ModuleUnavailableException);
        assertNull(((ExoPlayerActivity) player).castContext);
        assertEquals(View.GONE, player.findViewById(R.id.media_route_button).getVisibility());
        ((ExoPlayerActivity) player).castListener.onSessionStarted(null, "no-device");
        assertEquals("Cast device not connected", ShadowToast.getTextOfLatestToast());
    }
}
