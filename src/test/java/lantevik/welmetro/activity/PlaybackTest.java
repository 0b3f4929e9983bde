/*
 * Plays channels and movies end to end and holds the navigation helpers the other activity tests
 * share. follow builds the activity that the given one last started and lets it settle. tap finds
 * a text anywhere in a view tree and clicks that row's clickable view. category opens a list
 * screen's category panel and returns what the screen shows. The movie test drives one
 * ExoPlayerActivity through a controller so it can press volume keys, enter picture-in-picture,
 * check that cast is hidden and finally destroy the player.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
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

    /**
     * Assigned by openFromHome and stopped by tearDown.
     */
    PanelServer panel;

    @After
    public void tearDown() {
        panel.stop();
    }

    /** Signs in, downloads the tile's section on the Glossy home and opens the tile's screen. */
    Activity openFromHome(int tile) throws Exception {
        panel = PanelServer.start(0);
        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
        // The first click downloads the section and waits for its toast; the second opens the
        // tile's screen.
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(tile));
        home.findViewById(tile).performClick();
        return follow(home);
    }

    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component name, so one helper serves any screen.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Twenty run(100) steps let the new screen load before it is returned.
        for (int i = 0; i < 20; i++) GlossyActivityTest.run(100);
        return screen;
    }

    /** Clicks the clickable view of the row (nearest ancestor holding one) of the text view showing the text. */
    static void tap(View view, String text) {
        // Searches depth first. On an exact text match it climbs parents until a clickable view
        // sits within one, then clicks that view. Every matching text is clicked, not only the
        // first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (clickable(view) == null) view = (View) view.getParent();
            clickable(view).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static View clickable(View view) {
        // The view itself wins. Otherwise its children are searched in order, depth first, and the
        // first one with a listener is returned; null means none in this subtree.
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    boolean requested(String path) throws InterruptedException {
        // Polls up to 50 steps for a GET of the path in the received log.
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

    /** Opens a category from the list screen's category panel and returns the screen's texts. */
    static String category(Activity list, String name) throws InterruptedException {
        list.findViewById(R.id.btn_categories).performClick();
        // run(500) lets the panel open before the tap.
        GlossyActivityTest.run(500);
        tap(list.findViewById(R.id.rv_cat), name);
        for (int i = 0; i < 10; i++) GlossyActivityTest.run(100);
        // Joins the list's texts with the empty view's, so an empty category reports its no-data
        // message.
        return GlossyActivityTest.texts(list.findViewById(R.id.rv)) + GlossyActivityTest.texts(list.findViewById(R.id.fl_empty));
    }

    @Test
    public void tappingAMovieShowsItsInfoAndPlayPlaysIt() throws Exception {
        Activity movies = openFromHome(R.id.select_movie);
        assertTrue(category(movies, "Comedy").contains("Laughing Valley|"));
        // A fresh account has no favourite movies.
        assertTrue(category(movies, "Favourite").contains(movies.getString(R.string.err_no_data_found)));
        assertTrue(category(movies, "Drama").contains("The Long Harbour|"));
        tap(movies.getWindow().getDecorView(), "The Long Harbour");
        Activity details = follow(movies);
        assertEquals(DetailsMovieActivity.class, details.getClass());
        assertTrue(panel.received.toString().contains("action=get_vod_info"));
        String shown = GlossyActivityTest.texts(details.getWindow().getDecorView());
        // Each detail must appear as a whole '|'-ended text.
        for (String info : new String[]{"A keeper and a storm.", "A. Actor", "Drama", "01:35:00", "Play"}) assertTrue(shown, shown.contains(info + "|"));

        // The same heart toggles: the first click adds the movie and the second removes it. Drama
        // is opened in between so Favourite is opened afresh afterwards.
        details.findViewById(R.id.iv_fav).performClick();
        assertTrue(category(movies, "Favourite").contains("The Long Harbour|"));
        category(movies, "Drama");
        details.findViewById(R.id.iv_fav).performClick();
        assertFalse(category(movies, "Favourite").contains("The Long Harbour|"));

        details.findViewById(R.id.ll_play_movie).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        // Uses a controller rather than follow so the lifecycle can be driven below.
        org.robolectric.android.controller.ActivityController<ExoPlayerActivity> player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup();
        assertTrue(panel.received.toString(), requested("/movie/demo/demo123/201.mp4"));

        // Volume up at the maximum boosts the sound; volume down takes the boost off again.
        ExoPlayerActivity playing = player.get();
        AudioManager audio = playing.getSystemService(AudioManager.class);
        // Volume at maximum means the next volume-up can only add the boost.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        playing.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(playing.loudnessEnhancer.getEnabled());
        // Ten volume-down presses must end with the enhancer off and its target gain at 0.
        for (int i = 0; i < 10; i++) {
            playing.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertFalse(playing.loudnessEnhancer.getEnabled());
        assertEquals(0f, playing.loudnessEnhancer.getTargetGain(), 0f);

        // In picture-in-picture the movie keeps playing while the screen is paused.
        playing.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        // Pausing while in picture-in-picture must leave playWhenReady on.
        player.pause();
        assertTrue(playing.player.getPlayWhenReady());
        player.resume();

        // Cast: the manifest's options provider is read, then the framework stops for want of Google Play
        // services (none under Robolectric); the player's catch hides the cast button.
        RuntimeException noPlayServices = assertThrows(RuntimeException.class, () -> CastContext.getSharedInstance(player.get()));
        assertTrue(String.valueOf(noPlayServices), noPlayServices.getCause() instanceof ModuleUnavailableException);
        assertNull(player.get().castContext);
        assertEquals(View.GONE, player.get().findViewById(R.id.media_route_button).getVisibility());
        // With no cast context, a session start reports that no device is connected.
        player.get().castListener.onSessionStarted(null, "no-device");
        assertEquals("Cast device not connected", ShadowToast.getTextOfLatestToast());

        // Once the player is destroyed, the movie appears under Recently watched and its details'
        // play button reads Resume.
        player.pause().stop().destroy();
        assertTrue(category(movies, "Recently watched").contains("The Long Harbour|"));
        tap(movies.findViewById(R.id.rv), "The Long Harbour");
        assertTrue(GlossyActivityTest.texts(follow(movies).findViewById(R.id.ll_play_movie)).contains("Resume|"));
    }
}
