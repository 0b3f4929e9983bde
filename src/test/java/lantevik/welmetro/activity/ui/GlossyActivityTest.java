/*
 * Robolectric tests of the glossy home screen, reached through a real sign-in against a local
 * panel server. signIn fills and sends the sign-in form, then polls until that screen starts the
 * next one, and returns that intent. openHome builds GlossyActivity from the intent and keeps it
 * in home, beside the server in panel, for the tests and for tearDown. run and waitForToast
 * advance the main looper in steps and sleep real time between them, so network work on other
 * threads can finish and post its results back. HomeThemesTest reuses the static helpers.
 */
package lantevik.welmetro.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.overcast.player.R;

import harness.StartApp;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import lantevik.welmetro.utils.helper.CatalogueItem;
import panel.PanelServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GlossyActivityTest {

    /**
     * Server each test starts, either directly or through openHome; tearDown stops it
     * unconditionally, so every test must set it.
     */
    PanelServer panel;
    /**
     * Screen under test, built from the intent that signIn returns.
     */
    GlossyActivity home;

    /** Signs in on the sign-in screen against the panel stand-in and returns the screen it starts. */
    public static Intent signIn(PanelServer panel, String user, String password) throws Exception {
        security.AndroidKeyStoreStandIn.install();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        StartApp.connectWifi(signIn);
        signIn.findViewById(R.id.btn_login_mode).performClick();
        ((EditText) signIn.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) signIn.findViewById(R.id.et_login_password)).setText(password);
        ((EditText) signIn.findViewById(R.id.et_url)).setText(panel.url());
        signIn.findViewById(R.id.ll_btn_add).performClick();
        Intent next = null;
        // Each round advances the looper 100 ms and sleeps 20 ms, for at most 100 rounds (about 10
        // s of looper time). The loop stops as soon as sign-in starts a screen; if none is
        // started, next stays null.
        for (int i = 0; i < 100 && next == null; i++) {
            run(100);
            next = shadowOf(signIn).getNextStartedActivity();
        }
        // Drops toasts from sign-in, so a later waitForToast called without a reset, as in the
        // tile test, waits only for toasts from the home screen.
        ShadowToast.reset();
        return next;
    }

    /**
     * idleFor runs every main-looper task that falls due within ms. The real sleep gives
     * background threads time to finish work that posts back to the looper.
     */
    public static void run(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(20);
    }

    /** Texts of the screen's visible text views. */
    public static String texts(View view) {
        // A hidden view yields nothing, and neither do its children. A visible TextView yields its
        // text followed by a bar. For example, visible labels "Live TV" and "Movies" give "Live
        // TV|Movies|".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Each call starts a new server and a new sign-in, so one test gets one panel per openHome
     * call.
     */
    void openHome(String user, String password) throws Exception {
        panel = PanelServer.start(0);
        home = Robolectric.buildActivity(GlossyActivity.class, signIn(panel, user, password)).setup().get();
    }

    String clickAndWaitForToast(int id) throws InterruptedException {
        return clickAndWaitForToast(home.findViewById(id));
    }

    /**
     * The reset comes first, so waitForToast waits for a toast raised by this click and not by an
     * earlier step.
     */
    public static String clickAndWaitForToast(View view) throws InterruptedException {
        ShadowToast.reset();
        view.performClick();
        return waitForToast();
    }

    public static String waitForToast() throws InterruptedException {
        // Waits up to 100 rounds for the first toast, then 1.5 s more. The latest toast after that
        // wait is returned, so a message shown later in the operation wins over an earlier one.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) run(100);
        run(1500);
        // A toast built with its own view returns that view's text when the view is a TextView;
        // otherwise the plain toast text is returned.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    long count(String action) {
        // The trailing comma ties the match to the whole action name, so counting
        // "get_live_streams" does not also count entries whose action only starts with it.
        return panel.received.stream().filter(r -> r.contains("action=" + action + ",")).count();
    }

    /**
     * Joins names with a bar after each one, so one item named "Harbour News" gives "Harbour
     * News|" and the whole list can be compared exactly.
     */
    static String names(ArrayList<CatalogueItem> items) {
        StringBuilder sb = new StringBuilder();
        for (CatalogueItem item : items) sb.append(item.name).append('|');
        return sb.toString();
    }

    @After
    public void tearDown() {
        panel.stop();
    }

    @Test
    public void openingHomeRefreshesTheStoredAccountFromThePanel() throws Exception {
        // Built by hand instead of through openHome, so stale account values can be written
        // between sign-in and the creation of home.
        panel = PanelServer.start(0);
        Intent toHome = signIn(panel, "demo", "demo123");
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        // commit writes synchronously, so the stale expiry and connection count are in place
        // before home reads them.
        prefs.edit().putString("exp_date", "1600000000").putString("max_connections", "1").commit();
        // Only requests made after this point, by home, are left in the log for the assertion.
        panel.received.clear();
        home = Robolectric.buildActivity(GlossyActivity.class, toHome).setup().get();
        // Polls until the stored expiry changes to the panel's value, for at most 100 rounds.
        for (int i = 0; i < 100 && !"1893456000".equals(prefs.getString("exp_date", "")); i++) run(100);
        assertTrue(panel.received.contains("POST /player_api.php {password=demo123, username=demo}"));
        assertEquals("1893456000", prefs.getString("exp_date", ""));
        assertEquals("2", prefs.getString("max_connections", ""));
    }

    @Test
    public void tilesDownloadTheCatalogueStoreItAndSaveTheDates() throws Exception {
        openHome("demo", "demo123");
        SharedPreferences prefs = home.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        SharedPreferences store = home.getSharedPreferences("APPLICATION_ID_js_lantevik", Context.MODE_PRIVATE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.vw_live_tv).getVisibility());

        home.findViewById(R.id.select_live).performClick();
        // Checked straight after the click, before the looper has run, so the progress bar must
        // appear inside the click itself.
        assertEquals(View.VISIBLE, home.liveTvProgress.getVisibility());
        assertEquals("Added successfully", waitForToast());
        assertEquals(View.GONE, home.findViewById(R.id.vw_live_tv).getVisibility());
        // The label must end with the date saved for live TV. If no date was saved, the "-"
        // fallback makes the check fail unless the label also ends in "-".
        assertTrue(((TextView) home.findViewById(R.id.tv_tv_auto_renew)).getText().toString().endsWith(prefs.getString("date_tv", "-")));
        assertEquals("Added successfully", clickAndWaitForToast(R.id.select_movie));
        assertEquals("Added successfully", clickAndWaitForToast(R.id.select_serials));

        // A fresh CatalogueDatabase reads the rows back from storage, so the checks cover what was
        // saved, not what the screen holds in memory.
        CatalogueDatabase database = new CatalogueDatabase(home);
        assertTrue(store.getString("json_live_cat", "").contains("\"category_name\":\"Sports\""));
        assertEquals("Harbour News|", names(database.getCategoryItems(0, "1", 1, false, 10, 0)));
        assertTrue(store.getString("json_movie_cat", "").contains("\"category_name\":\"Comedy\""));
        assertEquals("Laughing Valley|", names(database.getCategoryItems(1, "11", 1, false, 10, 0)));
        assertTrue(store.getString("json_series_cat", "").contains("\"category_name\":\"Mystery\""));
        assertEquals("Fog Island|", names(database.getCategoryItems(2, "20", 1, false, 10, 0)));
        assertEquals(4, store.getInt("movie_size_all", 0));
        assertFalse(prefs.getString("date_movies", "").isEmpty());
        assertFalse(prefs.getString("date_series", "").isEmpty());
    }

    @Test
    public void refusedAndUnreachableDownloadsShowTheirMessagesAndSaveNoDate() throws Exception {
        openHome("expired", "old123");
        // The toast text comes from the panel's refusal of this account.
        assertEquals("Your subscription has expired", clickAndWaitForToast(R.id.select_live));
        // A refused download saves no date and leaves the live overlay visible.
        assertEquals("", home.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).getString("date_tv", ""));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vw_live_tv).getVisibility());

        // Stopping the server halfway makes the movie download unreachable. tearDown calls stop
        // again afterwards.
        panel.stop();
        assertEquals(home.getString(R.string.err_server_not_connected), clickAndWaitForToast(R.id.select_movie));
        assertEquals("", home.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).getString("date_movies", ""));
    }

    @Test
    public void resetDialogYesFetchesTheSectionAgain() throws Exception {
        openHome("demo", "demo123");
        clickAndWaitForToast(R.id.select_live);
        clickAndWaitForToast(R.id.select_movie);

        // Tapping the auto-renew row opens the reset dialog, held in AppUtils.dialog. Its yes
        // button fetches live TV again, so the count is 2: the first download plus the reload.
        home.findViewById(R.id.ll_tv_auto_renew).performClick();
        assertEquals("Added successfully", clickAndWaitForToast(app.util.AppUtils.dialog.findViewById(R.id.tv_dialog_yes)));
        assertEquals(2, count("get_live_streams"));

        // A long click on the movie tile opens the same kind of dialog for movies.
        home.findViewById(R.id.select_movie).performLongClick();
        assertEquals("Added successfully", clickAndWaitForToast(app.util.AppUtils.dialog.findViewById(R.id.tv_dialog_yes)));
        assertEquals(2, count("get_vod_streams"));
        // Reloading a section leaves the user signed in.
        assertTrue(home.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).getBoolean("islogged", false));
    }

    /**
     * Clicks a tile, builds whatever screen its intent names, then runs 2 s of looper time so the
     * screen can load its lists. If the tile starts nothing, next is null and getComponent throws
     * NullPointerException.
     */
    Activity open(int tile) throws Exception {
        home.findViewById(tile).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 20; i++) run(100);
        return screen;
    }

    @Test
    public void withTheCatalogueStoredTheTilesOpenTheirScreens() throws Exception {
        openHome("demo", "demo123");
        // Downloads all three sections first; the toasts are ignored because only the stored
        // catalogue matters here.
        for (int tile : new int[]{R.id.select_live, R.id.select_movie, R.id.select_serials}) clickAndWaitForToast(tile);
        assertTrue(texts(open(R.id.select_live).getWindow().getDecorView()).contains("Harbour News|"));
        assertTrue(texts(open(R.id.select_movie).getWindow().getDecorView()).contains("The Long Harbour|"));
        assertTrue(texts(open(R.id.select_serials).getWindow().getDecorView()).contains("Fog Island|"));
        // The EPG tile opens a screen that finishes at once after starting the EPG screen itself.
        Activity epgLauncher = open(R.id.select_epg);
        assertTrue(epgLauncher.isFinishing());
        // replaceAll drops everything up to the last dot, so the compare works whether the short
        // class name is relative or fully qualified.
        assertEquals("EPGTwoActivity", shadowOf(epgLauncher).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("MultipleScreenActivity", open(R.id.select_multiple_screen).getClass().getSimpleName());
        assertEquals("CatchUpActivity", open(R.id.select_catch_up).getClass().getSimpleName());
    }
}
