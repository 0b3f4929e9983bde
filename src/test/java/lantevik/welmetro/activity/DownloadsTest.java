/*
 * Tests offline downloads against a local PanelServer. The first test switches downloads on in
 * settings and downloads a movie and two episodes through DownloadService. It checks files,
 * database rows and status labels, then lists the items in DownloadActivity, plays one from its
 * file without panel traffic, and deletes one after a declined and then a confirmed prompt. The
 * second test serves a truncated body and checks that nothing is left behind. runDownloadService
 * does the OS's part of starting the service the app requested.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import app.util.AppUtils;

import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import panel.PanelServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Started inside each test and stopped in tearDown.
     */
    PanelServer panel;

    @After
    public void tearDown() {
        panel.stop();
    }

    /** Starts the service the app asked for, as the OS would, and waits until its queue is done. */
    static void runDownloadService(Application app) throws InterruptedException {
        // Robolectric records service starts instead of running them, so the test takes the
        // pending intent and must find one.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals("com.mydownload.action.START", start.getAction());
        // create runs before startCommand, in the order the OS uses. The arguments are flags 0 and
        // start id 1.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // Polls up to 100 rounds until the static queue drains. A timeout does not fail here; the
        // checks that follow catch it.
        for (int i = 0; i < 100 && !DownloadService.downloadItems.isEmpty(); i++) GlossyActivityTest.run(100);
    }

    static long rows(DatabaseHelper db, String table) {
        // Counts every row of the table through the helper's open database.
        return DatabaseUtils.queryNumEntries(db.db, table);
    }

    @Test
    public void moviesAndEpisodesDownloadListPlayFromFileAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting media and notification permissions keeps the download path from stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS);
        panel = PanelServer.start(0);
        Intent toHome = GlossyActivityTest.signIn(panel, "demo", "demo123");
        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, toHome).setup().get();
        // The download shortcut stays hidden while nothing has been downloaded.
        assertEquals(View.GONE, home.findViewById(R.id.iv_file_download).getVisibility());
        // Movie and series catalogues are synced first, each waiting for its own toast.
        for (int tile : new int[]{R.id.select_movie, R.id.select_serials}) GlossyActivityTest.clickAndWaitForToast(home.findViewById(tile));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The intent the settings screen starts for open_download is used to build the download
        // settings page.
        SettingDownloadActivity page = (SettingDownloadActivity) Robolectric.buildActivity(SettingDownloadActivity.class,
                SettingActivityTest.click(settings, "open_download")).setup().get();
        SwitchPreferenceCompat downloads = SettingActivityTest.fragment(page).findPreference("is_download");
        // Downloads start switched off, and the click turns them on through the preference.
        assertFalse(downloads.isChecked());
        downloads.performClick();

        home.findViewById(R.id.select_movie).performClick();
        Activity movies = PlaybackTest.follow(home);
        PlaybackTest.tap(movies.getWindow().getDecorView(), "The Long Harbour");
        DetailsMovieActivity movie = (DetailsMovieActivity) PlaybackTest.follow(movies);
        movie.findViewById(R.id.iv_download).performClick();
        runDownloadService(app);
        File dir = new File(app.getExternalFilesDir(""), "temp");
        // A finished movie lands in the temp folder of the app's external files directory.
        assertTrue(new File(dir, "201.mp4").exists());
        DatabaseHelper db = new DatabaseHelper(app);
        assertEquals(1, rows(db, "download_movie"));
        // The status label changes asynchronously, so 1500 ms run before it is read.
        GlossyActivityTest.run(1500);
        assertEquals("Downloaded", ((TextView) movie.findViewById(R.id.tv_download_status)).getText().toString());

        home.findViewById(R.id.select_serials).performClick();
        Activity series = PlaybackTest.follow(home);
        PlaybackTest.tap(series.getWindow().getDecorView(), "Fog Island");
        DetailsSeriesActivity details = (DetailsSeriesActivity) PlaybackTest.follow(series);
        RecyclerView episodes = details.findViewById(R.id.rv_episodes);
        // Each episode is scrolled into view and given one round so its holder is bound, because
        // findViewHolderForAdapterPosition returns null for unbound positions. Each click then
        // gets its own service run.
        for (int i = 0; i < 2; i++) {
            episodes.scrollToPosition(i);
            GlossyActivityTest.run(100);
            episodes.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_episode_download).performClick();
            runDownloadService(app);
        }
        assertTrue(new File(dir, "30.mp4").exists());
        assertTrue(new File(dir, "3012.mp4").exists());
        // Each downloaded episode adds exactly one row.
        assertEquals(2, rows(db, "download_episode"));
        PlaybackTest.tap(series.getWindow().getDecorView(), "Fog Island");
        // Reopening the series shows the Downloaded label on its episode rows.
        assertTrue(GlossyActivityTest.texts(PlaybackTest.follow(series).findViewById(R.id.rv_episodes)).contains("Downloaded|"));

        // A fresh home screen built from the same intent now sees the downloads and shows the
        // shortcut.
        GlossyActivity again = Robolectric.buildActivity(GlossyActivity.class, toHome).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_file_download).getVisibility());
        again.findViewById(R.id.iv_file_download).performClick();
        DownloadActivity list = (DownloadActivity) PlaybackTest.follow(again);
        String shown = GlossyActivityTest.texts(list.getWindow().getDecorView());
        for (String name : new String[]{"The Long Harbour", "Fog Island S01E01", "Fog Island S01E02"}) assertTrue(shown, shown.contains(name + "|"));
        // Clearing the log means any request made during offline playback would show up at the
        // check below.
        panel.received.clear();
        PlaybackTest.tap(list.getWindow().getDecorView(), "The Long Harbour");
        Intent play = shadowOf(list).getNextStartedActivity();
        // The list starts the player in download mode with the file's absolute path as the URL.
        assertEquals("download", play.getStringExtra("player_type"));
        assertEquals(new File(dir, "201.mp4").getAbsolutePath(), play.getStringExtra("video_url"));
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
        for (int i = 0; i < 20; i++) GlossyActivityTest.run(100);
        // Twenty rounds of playback must produce no panel request at all.
        assertEquals("[]", panel.received.toString());
        // Stored encrypted, the file plays back as the media the panel sent.
        assertFalse(Arrays.equals(Files.readAllBytes(Paths.get("src/main/res/raw/intro.mp4")), Files.readAllBytes(new File(dir, "201.mp4").toPath())));
        // The player reports no error while reading the stored file.
        assertNull(player.player.getPlayerError());

        View first = ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) first.findViewById(R.id.tv_movie_title)).getText().toString();
        // The file path is taken before deletion, because the list entry goes away afterwards.
        File file = new File(list.downloadList.get(0).filePath);
        first.findViewById(R.id.fd_movie_card).performLongClick();
        // Answering no must keep both the file and all three rows.
        AppUtils.dialog.findViewById(R.id.tv_dialog_no).performClick();
        assertTrue(file.exists());
        assertEquals(3, rows(db, "download_movie") + rows(db, "download_episode"));
        first.findViewById(R.id.fd_movie_card).performLongClick();
        // Answering yes removes the file, one row and the list entry, once 500 ms have run.
        AppUtils.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        GlossyActivityTest.run(500);
        assertFalse(file.exists());
        assertEquals(2, rows(db, "download_movie") + rows(db, "download_episode"));
        assertFalse(GlossyActivityTest.texts(list.getWindow().getDecorView()).contains(name + "|"));
    }

    @Test
    public void aDownloadCutOffMidwayIsDroppedAndTheQueueGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS);
        panel = PanelServer.start(0);
        GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
        GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_movie));
        // Turns downloads on by writing the preference directly, without the settings screen.
        app.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit().putBoolean("is_download", true).commit();
        home.findViewById(R.id.select_movie).performClick();
        Activity movies = PlaybackTest.follow(home);
        PlaybackTest.tap(movies.getWindow().getDecorView(), "The Long Harbour");
        DetailsMovieActivity movie = (DetailsMovieActivity) PlaybackTest.follow(movies);

        // The stream host announces a whole file, sends a part of it and drops the connection.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // Announces 1 << 20 = 1,048,576 bytes but writes only 4096 before closing, so the body
            // ends early.
            exchange.sendResponseHeaders(200, 1 << 20);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        host.start();
        try {
            app.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                    .putString("port", String.valueOf(host.getAddress().getPort())).commit();
            movie.findViewById(R.id.iv_download).performClick();
            runDownloadService(app);
        } finally {
            // The host is stopped even when the download step fails.
            host.stop(0);
        }
        assertTrue(DownloadService.downloadItems.isEmpty());
        // The partial file must be removed, not left at its cut-off size.
        assertFalse(new File(new File(app.getExternalFilesDir(""), "temp"), "201.mp4").exists());
        assertEquals(0, rows(new DatabaseHelper(app), "download_movie"));
    }
}
