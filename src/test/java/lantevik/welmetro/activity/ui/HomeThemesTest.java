/*
 * Robolectric tests of every theme's home screen, opened the way the app opens it: a theme name is
 * stored, then HomeNavigator is called from the plain activity in from. signIn writes a signed-in
 * account for joe straight into the shared preferences and the user database, with a panel URL on
 * port 1, so account refreshes fail. Tests that need a catalogue start a PanelServer and sign in
 * again through GlossyActivityTest.signIn, which replaces that stored account, before they call
 * openHome. openHome stores the theme, builds the screen that HomeNavigator started and runs it
 * for a second; stopPanel stops the server only if a test started one.
 */
package lantevik.welmetro.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.overcast.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.session.AppStore;
import harness.StartApp;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import model.Credentials;
import model.Session2;
import model.UserCredentials;
import navigation.HomeNavigator;
import panel.PanelServer;

/** The home screen of each theme, opened through HomeNavigator for a signed-in user; no panel is running. */
@RunWith(RobolectricTestRunner.class)
public class HomeThemesTest {

    /**
     * Preference file the app reads; GlossyActivityTest uses the same name.
     */
    static final String PREFS = "APPLICATION_ID_sp_lantevik";
    /**
     * Plain activity that serves as context for writing preferences and as the screen
     * HomeNavigator starts from.
     */
    Activity from;
    /**
     * Stays null unless a test starts a server.
     */
    PanelServer panel;

    /** Writes what LoginResultCallback writes once the panel has accepted joe (the panel's port is closed now). */
    @Before
    public void signIn() {
        security.AndroidKeyStoreStandIn.install();
        StartApp.connectWifi(RuntimeEnvironment.getApplication());
        from = Robolectric.buildActivity(Activity.class).setup().get();
        AppStore prefs = new AppStore(from, 27);
        DatabaseHelper helper = new DatabaseHelper(from);
        // Cast so raw keys can be written beside AppStore's own setters.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
        editor.putString("user_id", helper.addUser(new UserCredentials("", "joe", "joe", "secret", "http://127.0.0.1:1", "xui"))).apply();
        helper.close();
        prefs.saveAccount(new Credentials("joe", "secret", "", "Active", "1893456000", "0", "1"),
                new Session2(true, "127.0.0.1", "1", "1", "http"));
        prefs.setLoginType("one_ui");
        // apply writes to disk later, but reads in this process see the new values at once, so the
        // screens built next find them.
        editor.putString("any_name", "joe").putBoolean("first_open", false).putBoolean("islogged", true)
                .putBoolean("autologin", true).apply();
    }

    @Test
    public void everyThemeOpensItsHomeScreen() throws Exception {
        // Parallel arrays: the theme at index i must open the class at index i, so their order has
        // to match.
        String[] themes = {"glossy", "sports", "christmas", "halloween", "ramadan", "oneui", "vui", "vibeui", "movieui",
                "blackpanther", "playbox"};
        Class<?>[] screens = {GlossyActivity.class, SportsActivity.class, ChristmasActivity.class, HalloweenActivity.class,
                RamadanActivity.class, OneUIActivity.class, VUIActivity.class, VibeUIActivity.class, MovieUiActivity.class,
                BlackPantherActivity.class, PlayBoxActivity.class};
        // The pattern is formatted with the default locale, as the screen's date label is expected
        // to be.
        String today = new SimpleDateFormat("EEE, d MMM yyyy").format(new Date());
        for (int i = 0; i < themes.length; i++) {
            // Reset per theme, so the final null check sees only toasts from this theme's screen.
            ShadowToast.reset();
            Activity home = openHome(themes[i]);
            assertEquals(screens[i], home.getClass());
            assertEquals(today, ((TextView) home.findViewById(R.id.iv_app_date)).getText().toString());
            ImageView wifi = home.findViewById(R.id.iv_wifi);
            // getCreatedFromResId names the resource the drawable came from, which shows the
            // screen picked the wifi icon after connectWifi in signIn.
            assertEquals(R.drawable.ic_wifi, shadowOf(wifi.getDrawable()).getCreatedFromResId());
            String shown = texts(home.getWindow().getDecorView());
            // This file's texts puts a bar on both sides of each label, so "|Movies|" matches only
            // a label that reads exactly "Movies".
            assertTrue(themes[i] + ": " + shown, shown.contains("|Live TV|") && shown.contains("|Movies|") && shown.contains("|Series|"));
            for (int overlay : new int[]{R.id.vw_live_tv, R.id.vw_live_epg, R.id.vw_movie, R.id.vw_serials}) {
                View view = home.findViewById(overlay);
                // Some themes lack some of these overlays; only those present are checked, and
                // they stay visible because nothing has been downloaded.
                if (view != null) assertEquals(themes[i], View.VISIBLE, view.getVisibility());
            }
            // The account refresh could not reach the panel and failed without a word.
            assertNull(themes[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void christmasSnowfallFollowsItsSetting() throws Exception {
        // Frames come only as the clock moves, or the endless snowfall would keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // The switch defaults to off, so the snowfall view is gone. The second openHome builds a
        // new screen after the switch is turned on.
        assertEquals(View.GONE, openHome("christmas").findViewById(R.id.view_snow_fall).getVisibility());
        from.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("switch_snow_fall", true).apply();
        assertEquals(View.VISIBLE, openHome("christmas").findViewById(R.id.view_snow_fall).getVisibility());
    }

    @Test
    public void glossyTilesAskToDownloadOrOpenTheirScreensAndBackAsksToExit() throws Exception {
        from.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("is_download", true).putBoolean("is_xui_radio", true).apply();
        Activity home = openHome("glossy");
        // With no catalogue stored, each of these tiles asks to download first and starts no
        // screen.
        for (int tile : new int[]{R.id.select_epg, R.id.select_multiple_screen, R.id.select_catch_up, R.id.iv_radio}) {
            home.findViewById(tile).performClick();
            assertEquals(home.getString(R.string.want_to_download), dialogText(R.id.tv_dialog_msg));
            // Dismissed so the next tile's dialog becomes the latest one.
            ShadowDialog.getLatestDialog().dismiss();
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // Parallel arrays: each icon must start the class at the same index.
        int[] icons = {R.id.iv_file_download, R.id.iv_profile, R.id.iv_settings};
        Class<?>[] opened = {DownloadActivity.class, ProfileActivity.class, SettingActivity.class};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            assertEquals(opened[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        ((GlossyActivity) home).getOnBackPressedDispatcher().onBackPressed();
        assertEquals(home.getString(R.string.sure_exit), dialogText(R.id.tv_dialog_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheUsersList() throws Exception {
        Activity home = openHome("glossy");
        home.findViewById(R.id.iv_profile_re).performClick();
        assertEquals(home.getString(R.string.sure_logout), dialogText(R.id.tv_dialog_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UsersListActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = home.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("islogged", true));
        assertEquals("0", prefs.getString("user_id", ""));
        // The null default means this passes only if url_data was actually written as an empty
        // string, not just removed.
        assertEquals("", prefs.getString("url_data", null));
        assertTrue(home.isFinishing());
    }

    @Test
    public void playBoxTilesOpenWhatGlossysOpenAndDownloadTheirSectionsSteppingTheirBars() throws Exception {
        panel = PanelServer.start(0);
        // Signing in against the running server replaces joe's stored account with demo's, so
        // downloads reach the panel; the returned intent is not needed.
        GlossyActivityTest.signIn(panel, "demo", "demo123");
        from.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("is_download", true).putBoolean("is_stream_radio", true)
                .putBoolean("is_xui_radio", true).apply();
        // Both screens run side by side; glossy gives the expected outcome of each tile.
        PlayBoxActivity home = (PlayBoxActivity) openHome("playbox");
        Activity glossy = openHome("glossy");
        int[] tiles = {R.id.select_epg, R.id.select_multiple_screen, R.id.select_catch_up, R.id.iv_radio, R.id.iv_file_download,
                R.id.iv_profile, R.id.iv_settings, R.id.iv_profile_re, R.id.select_live, R.id.select_movie, R.id.select_serials};
        // The first eight tiles are compared before anything is downloaded. outcome consumes the
        // started intent or dismisses the dialog each time, so one call does not leak into the
        // next.
        for (int i = 0; i < 8; i++) assertEquals(outcome(glossy, tiles[i]), outcome(home, tiles[i]));

        ProgressBar[] bars = {home.firstProgressBar, home.movieProgressBar, home.serialsProgressBar};
        int[] overlays = {R.id.vw_live_epg, R.id.vw_movie, R.id.vw_serials};
        // Each pass pairs one tile, one bar and one overlay by index. For example, section 1 uses
        // tiles[9] (select_movie), movieProgressBar and vw_movie.
        for (int section = 0; section < 3; section++) {
            ShadowToast.reset();
            home.findViewById(tiles[8 + section]).performClick();
            GlossyActivityTest.run(100);
            assertEquals(View.VISIBLE, bars[section].getVisibility());
            // Read 100 ms into the download: the bar must be partly filled, neither empty nor near
            // full.
            assertTrue(bars[section].getProgress() > 0 && bars[section].getProgress() < 99);
            assertEquals("Added successfully", GlossyActivityTest.waitForToast());
            assertEquals(View.GONE, bars[section].getVisibility());
            assertEquals(100, bars[section].getProgress());
            assertEquals(View.GONE, home.findViewById(overlays[section]).getVisibility());
        }
        // After all three downloads, all eleven tiles are compared again, including the three
        // section tiles, which now behave differently.
        for (int tile : tiles) assertEquals(outcome(glossy, tile), outcome(home, tile));

        home.findViewById(R.id.select_movie).performLongClick();
        assertEquals(home.getString(R.string.sure_reload_data), dialogText(R.id.tv_dialog_msg));
        assertEquals("Added successfully", GlossyActivityTest.clickAndWaitForToast(app.util.AppUtils.dialog.findViewById(R.id.tv_dialog_yes)));
        // Two requests: the first download plus the reload confirmed in the dialog.
        assertEquals(2, panel.received.stream().filter(r -> r.contains("action=get_vod_streams,")).count());
    }

    /** The screen a tile starts (with its page type) or the message of the dialog it opens. */
    static String outcome(Activity home, int tile) {
        // A started screen wins. Its pageType extra is appended so screens that differ only by
        // that extra still compare differently; a missing extra prints as "null".
        home.findViewById(tile).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next != null) return next.getComponent().getClassName() + " " + next.getStringExtra("pageType");
        Dialog dialog = app.util.AppUtils.dialog;
        // AppUtils.dialog can still hold an earlier, already dismissed dialog, so one that is not
        // showing counts as nothing.
        if (dialog == null || !dialog.isShowing()) return "nothing";
        // The dialog is dismissed before its text is read; its views stay readable after
        // dismissal.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    @Test
    public void movieUiShowsThePosterOfItsNewestStoredMovie() throws Exception {
        panel = PanelServer.start(0);
        GlossyActivityTest.signIn(panel, "demo", "demo123");
        // The first movieui screen only downloads movies; the second one is opened so it reads the
        // stored catalogue on creation.
        Activity home = openHome("movieui");
        assertEquals("Added successfully", GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_movie)));
        home = openHome("movieui");
        ImageView poster = home.findViewById(R.id.iv_poster_1);
        for (int i = 0; i < 50 && poster.getDrawable() == null; i++) GlossyActivityTest.run(100);
        assertTrue(poster.getDrawable() != null);
        // The panel log shows that only the image of movie 202 was requested, not that of 201.
        assertTrue(panel.received.contains("GET /images/202.png {}"));
        assertFalse(panel.received.contains("GET /images/201.png {}"));
        assertEquals(View.GONE, home.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void vibeUiLiveTabShowsTheFirstCategoryAgainOnEachTap() throws Exception {
        panel = PanelServer.start(0);
        GlossyActivityTest.signIn(panel, "demo", "demo123");
        // The live catalogue is fetched through the glossy screen; the vibeui screen then reads it
        // from storage.
        assertEquals("Added successfully", GlossyActivityTest.clickAndWaitForToast(openHome("glossy").findViewById(R.id.select_live)));
        VibeUIActivity home = (VibeUIActivity) openHome("vibeui");
        home.findViewById(R.id.select_live).performClick();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 finds the live page.
        app.vod.LiveTvFragment live = (app.vod.LiveTvFragment) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":1");
        // Waits until the page has set its adapter, for at most 100 rounds.
        for (int i = 0; i < 100 && live.adapter == null; i++) GlossyActivityTest.run(100);
        assertTrue(texts(live.recyclerView).contains("|Harbour News|"));

        // The grid hears at once that its rows are gone while the category loads again.
        home.findViewById(R.id.select_live).performClick();
        // Checked right after the second tap, before the looper runs, so the cleared rows must
        // reach the grid within the tap itself.
        assertTrue(live.recyclerView.hasPendingAdapterUpdates());
        for (int i = 0; i < 100 && live.adapter == null; i++) GlossyActivityTest.run(100);
        // One more round after the adapter is set lets the grid lay out its rows before they are
        // read.
        GlossyActivityTest.run(100);
        assertTrue(texts(live.recyclerView).contains("|Harbour News|"));
    }

    @Test
    public void vibeUiDownloadButtonComesBackWhenTheCatalogueCannotBeFetched() throws Exception {
        panel = PanelServer.start(0);
        GlossyActivityTest.signIn(panel, "demo", "demo123");
        VibeUIActivity home = (VibeUIActivity) openHome("vibeui");
        // Position 0 is the movies page.
        View movies = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0").requireView();

        // Offline: the tap is refused and the button stays for another try.
        android.net.ConnectivityManager manager = home.getSystemService(android.net.ConnectivityManager.class);
        // Empty capabilities carry no internet capability, which the screen treats as offline.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        assertEquals(home.getString(R.string.err_internet_not_connected), GlossyActivityTest.clickAndWaitForToast(movies.findViewById(R.id.btn_download)));
        assertEquals(View.VISIBLE, movies.findViewById(R.id.btn_download).getVisibility());

        // Online with the panel gone: the fetch fails and the series button comes back too.
        StartApp.connectWifi(home);
        panel.stop();
        home.findViewById(R.id.select_serials).performClick();
        // Gives the pager time to create the series page before requireView is called on it.
        GlossyActivityTest.run(500);
        View series = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":2").requireView();
        assertEquals(home.getString(R.string.err_server_not_connected), GlossyActivityTest.clickAndWaitForToast(series.findViewById(R.id.btn_download)));
        assertEquals(View.VISIBLE, series.findViewById(R.id.btn_download).getVisibility());
    }

    @After
    public void stopPanel() {
        // Most tests never start a server, so panel can be null.
        if (panel != null) panel.stop();
    }

    /** Picks the theme as Settings → UI would store it, lets HomeNavigator open its home screen and runs it for a second. */
    Activity openHome(String theme) throws Exception {
        // Stored before navigation, because HomeNavigator picks the screen from this value.
        from.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("home_theme", theme).apply();
        HomeNavigator.openHome(from);
        // Each call consumes one started intent, so repeated openHome calls each get their own
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Four rounds of 250 ms of looper time (one second in all), each followed by 20 ms of real
        // time for background work.
        for (int ms = 0; ms < 1000; ms += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        return home;
    }

    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Unlike GlossyActivityTest.texts, this version wraps each label in bars and still visits
     * children. For example, "Live TV" and "Movies" give "|Live TV||Movies|".
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(view instanceof TextView ? "|" + ((TextView) view).getText() + "|" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
