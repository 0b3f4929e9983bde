/*
 * Robolectric tests of the root settings screen and several pages it opens. fragment() returns the
 * PreferenceFragmentCompat in settings_container, and click() taps a preference by key and returns
 * the intent it started; other test classes use both. The tests cover where each entry leads, the
 * parental password dialog, cache clearing and the about page. Each page is built from the intent
 * that opened it, so it receives that intent's extras.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import com.overcast.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.session.AppStore;
import app.welmetro.callbacks.BaseSettingsActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Casts whatever fragment sits in settings_container. Returns null if none is attached.
     */
    static PreferenceFragmentCompat fragment(BaseSettingsActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /**
     * Returns null when the preference only shows a dialog, as open_parental does.
     */
    static Intent click(SettingActivity activity, String key) {
        fragment(activity).findPreference(key).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsPageAndEachPageShowsItsPreferences() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Maps each entry key to its page class. Map.ofEntries has no fixed iteration order, so
        // each assert carries the key as its message.
        Map<String, Class<? extends Activity>> pages = Map.ofEntries(
                Map.entry("open_general", SettingGeneralActivity.class), Map.entry("open_ui", SettingUIActivity.class),
                Map.entry("open_player", SettingPlayerActivity.class), Map.entry("open_format", SettingFormatActivity.class),
                Map.entry("open_time_format", SettingTimeFormatActivity.class),
                Map.entry("open_automation", SettingAutomationActivity.class),
                Map.entry("open_download", SettingDownloadActivity.class),
                Map.entry("open_multi_screen", SettingMultiScreenActivity.class),
                Map.entry("open_vpn", OpenVPNProfileActivity.class), Map.entry("open_profile", ProfileActivity.class),
                Map.entry("open_speed_test", NetworkSpeedActivity.class),
                Map.entry("open_clear_data", SettingClearDataActivity.class), Map.entry("open_about", AboutUsActivity.class));
        for (Map.Entry<String, Class<? extends Activity>> page : pages.entrySet()) {
            Intent next = click(activity, page.getKey());
            assertEquals(page.getKey(), page.getValue().getName(), next.getComponent().getClassName());
            // Only pages built on BaseSettingsActivity have a preference fragment. Other pages are
            // checked by class alone.
            if (BaseSettingsActivity.class.isAssignableFrom(page.getValue())) {
                BaseSettingsActivity sub = (BaseSettingsActivity) Robolectric.buildActivity(page.getValue(), next).setup().get();
                assertTrue(page.getKey(), fragment(sub).getPreferenceScreen().getPreferenceCount() > 0);
            }
        }
        // The VPN page opens with from=app, and open_wifi leaves the app for the system Wi-Fi
        // settings.
        assertEquals("app", click(activity, "open_vpn").getStringExtra("from"));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(activity, "open_wifi").getAction());
    }

    @Test
    public void parentalControlChecksAndSavesThePassword() {
        // Installed before the store is used, as in ProfileActivityTest.open.
        security.AndroidKeyStoreStandIn.install();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Parental control starts no activity; it shows a dialog instead.
        assertNull(click(activity, "open_parental"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText oldPass = dialog.findViewById(R.id.et_password_1);
        EditText newPass = dialog.findViewById(R.id.et_password_2);
        EditText confirm = dialog.findViewById(R.id.et_password_3);
        // With no password stored yet, the old-password field is hidden.
        assertEquals(View.GONE, oldPass.getVisibility());
        dialog.findViewById(R.id.tv_submit_adult).performClick();
        // An empty new password puts err_cannot_empty on that field.
        assertEquals(activity.getString(R.string.err_cannot_empty), newPass.getError().toString());
        newPass.setText("1234");
        confirm.setText("4321");
        dialog.findViewById(R.id.tv_submit_adult).performClick();
        // A confirmation that doesn't match ("1234" vs "4321") puts err_wrong_password on the
        // confirm field.
        assertEquals(activity.getString(R.string.err_wrong_password), confirm.getError().toString());
        confirm.setText("1234");
        dialog.findViewById(R.id.tv_submit_adult).performClick();
        // Matching entries close the dialog and store "1234" through AppStore.
        assertFalse(dialog.isShowing());
        assertEquals("1234", new AppStore(RuntimeEnvironment.getApplication(), 27).getAdultPassword());

        click(activity, "open_parental");
        dialog = ShadowDialog.getLatestDialog();
        oldPass = dialog.findViewById(R.id.et_password_1);
        // Once a password exists, the old one must be entered.
        assertEquals(View.VISIBLE, oldPass.getVisibility());
        oldPass.setText("0000");
        dialog.findViewById(R.id.tv_submit_adult).performClick();
        // A wrong old password ("0000") keeps the dialog open with an error on that field.
        assertEquals(activity.getString(R.string.err_wrong_password), oldPass.getError().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void clearCacheShowsTheSizeAndDeletesTheCachedFiles() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Files are written to both the internal and the external cache before the page opens, so
        // the size shown counts both.
        File cached = new File(settings.getCacheDir(), "images/poster.jpg");
        File external = new File(settings.getExternalCacheDir(), "segment.ts");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1024 * 1024]);
        Files.write(external.toPath(), new byte[512 * 1024]);
        SettingClearDataActivity page = Robolectric.buildActivity(SettingClearDataActivity.class, click(settings, "open_clear_data")).setup().get();
        // 1 MiB plus 0.5 MiB shows as "1.50 MB": the byte count over 1024² with two decimals. An
        // empty cache later shows "0 MB", not "0.00 MB".
        assertEquals("1.50 MB", ((TextView) page.findViewById(R.id.tv_cache_size)).getText().toString());
        // The helper returns the toast text. Both files are gone afterwards.
        assertEquals("Clear cache Success", GlossyActivityTest.clickAndWaitForToast(page.findViewById(R.id.ll_clear_cache)));
        assertEquals("0 MB", ((TextView) page.findViewById(R.id.tv_cache_size)).getText().toString());
        assertFalse(cached.exists() || external.exists());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, click(settings, "open_about")).setup().get();
        // The expected version is read from the package manager, so no version string is fixed in
        // the test.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The app name and the version must be adjacent texts in the window.
        assertTrue(GlossyActivityTest.texts(about.getWindow().getDecorView()).contains("Overcast Player|" + version + "|"));
    }
}
