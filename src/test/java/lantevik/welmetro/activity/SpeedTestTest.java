/*
 * Runs the network speed screen, opened through the settings screen's open_speed_test entry,
 * against a local PanelServer whose file address is first written to speed_test_url. One test
 * follows a good download to testState 4. It checks the gauge and both speed labels against
 * formatSpeed applied to the measured speed. The other test points at a missing file and checks
 * the failure state 5, the hidden result row, and that pressing start again moves the state back
 * to 2.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.overcast.player.R;

import harness.StartApp;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import panel.PanelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    @Test
    public void startDownloadsTheFileAndEndsOnTheSpeedComputedFromIt() throws Exception {
        PanelServer panel = PanelServer.start(0);
        try {
            // commit writes the URL at once, before either activity is built.
            RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                    .putString("speed_test_url", panel.url() + "/speedtest.bin").commit();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            NetworkSpeedActivity speed = Robolectric.buildActivity(NetworkSpeedActivity.class,
                    SettingActivityTest.click(settings, "open_speed_test")).setup().get();
            StartApp.connectWifi(speed);
            // The first click starts the test. The second click, made while it runs, only shows
            // the in-progress toast.
            speed.findViewById(R.id.ll_start).performClick();
            assertEquals(speed.getString(R.string.speed_test_in_progress),
                    GlossyActivityTest.clickAndWaitForToast(speed.findViewById(R.id.ll_start)));
            // Polls up to 100 times, 100 ms of looper time each, until testState reaches 4.
            for (int i = 0; i < 100 && speed.testState != 4; i++) GlossyActivityTest.run(100);

            assertEquals(4, speed.testState);
            assertTrue(panel.received.toString(), panel.received.toString().contains("GET /speedtest.bin"));
            assertTrue(String.valueOf(speed.currentSpeed), speed.currentSpeed > 0);
            // The expected label comes from the same formatter as the screen, so the assertion
            // does not depend on the exact measured value.
            String shown = NetworkSpeedActivity.formatSpeed(speed.currentSpeed);
            assertEquals(shown, ((TextView) speed.findViewById(R.id.tv_speed)).getText().toString());
            assertEquals(speed.getString(R.string.speed_download_label, shown), ((TextView) speed.findViewById(R.id.tv_download)).getText().toString());
            assertTrue(speed.gaugeView.getProgress() > 0);
        } finally {
            panel.stop();
        }
    }

    @Test
    public void aFailedDownloadEndsWithNoResultAndStartRunsAgain() throws Exception {
        PanelServer panel = PanelServer.start(0);
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                    .putString("speed_test_url", panel.url() + "/missing.bin").commit();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            NetworkSpeedActivity speed = Robolectric.buildActivity(NetworkSpeedActivity.class,
                    SettingActivityTest.click(settings, "open_speed_test")).setup().get();
            StartApp.connectWifi(speed);

            // Against a missing file, a single click ends with the not-connected toast, testState
            // 5 and the speed row gone.
            assertEquals(speed.getString(R.string.err_server_not_connected),
                    GlossyActivityTest.clickAndWaitForToast(speed.findViewById(R.id.ll_start)));
            assertEquals(5, speed.testState);
            assertEquals(View.GONE, speed.findViewById(R.id.ll_speed).getVisibility());
            // A new click restarts the test, which puts it in state 2.
            speed.findViewById(R.id.ll_start).performClick();
            assertEquals(2, speed.testState);
        } finally {
            panel.stop();
        }
    }
}
