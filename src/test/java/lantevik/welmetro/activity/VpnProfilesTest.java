/*
 * Exercises the VPN profile screens reached from settings, with a local PanelServer serving the
 * profile files. pickFile writes a profile into the cache directory and feeds it back as the file
 * picker's result. handedToOpenVpn unwraps the chooser and send intents that carry a profile to
 * the VPN app. The single test imports profiles from a file and from a URL, connects them, lists
 * them, deletes one after confirming, and opens help.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivityTest;
import panel.PanelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class VpnProfilesTest {

    /**
     * Joins the texts on the activity's window; the list assertions match rows as pieces separated
     * by "|".
     */
    static String shown(Activity activity) {
        return GlossyActivityTest.texts(activity.getWindow().getDecorView());
    }

    /** The profile text handed to the OpenVPN app through the share chooser. */
    static String handedToOpenVpn(Activity activity) {
        // Connecting starts a chooser wrapping an ACTION_SEND with the profile MIME type; the
        // profile itself is the EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/x-openvpn-profile", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    static String pickFile(OpenVPNActivity add, String name, String text) throws Exception {
        // The file goes in the activity's cache directory so a file Uri to it can be returned as
        // the picker's result.
        File file = new File(add.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes());
        add.findViewById(R.id.btn_vpn_file).performClick();
        add.findViewById(R.id.btn_browse).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // Toasts are cleared before the result is delivered, so waitForToast returns the toast
        // from this import and not an earlier one.
        org.robolectric.shadows.ShadowToast.reset();
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return GlossyActivityTest.waitForToast();
    }

    @Test
    public void profilesAreAddedFromAFileAndAUrlConnectedDeletedAndHelped() throws Exception {
        PanelServer panel = PanelServer.start(0);
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            OpenVPNProfileActivity list = Robolectric.buildActivity(OpenVPNProfileActivity.class,
                    SettingActivityTest.click(settings, "open_vpn")).setup().get();
            assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty_state).getVisibility());
            list.findViewById(R.id.btn_add_profile).performClick();
            OpenVPNActivity add = (OpenVPNActivity) PlaybackTest.follow(list);
            ((EditText) add.findViewById(R.id.et_vpn_username)).setText("alice");
            ((EditText) add.findViewById(R.id.et_vpn_password)).setText("secret");

            // From a file: one without a remote line is refused, a good one is imported and connected.
            assertEquals(add.getString(R.string.err_file_invalid), pickFile(add, "broken.ovpn", "client\ndev tun\n"));
            // A profile with a remote line is accepted. A profile without one is refused.
            assertEquals(add.getString(R.string.added_success), pickFile(add, "home.ovpn", "client\ndev tun\nremote home.example 1194\n"));
            add.findViewById(R.id.btn_connect).performClick();
            // On connect, the typed user name and password are appended to the profile in an
            // auth-user-pass block.
            assertTrue(handedToOpenVpn(add).startsWith("client\ndev tun\nremote home.example 1194\n\n<auth-user-pass>\nalice\nsecret\n"));

            // From a URL: a missing file (404) is refused, the panel's file is fetched, stored and connected.
            add.findViewById(R.id.btn_vpn_url).performClick();
            ((EditText) add.findViewById(R.id.ll_url)).setText(panel.url() + "/vpn/missing.ovpn");
            // A missing URL is refused with a message that carries the HTTP status, here 404.
            assertEquals(add.getString(R.string.err_vpn_download_failed, 404), GlossyActivityTest.clickAndWaitForToast(add.findViewById(R.id.btn_connect)));
            ((EditText) add.findViewById(R.id.ll_url)).setText(panel.url() + "/vpn/office.ovpn");
            assertEquals(add.getString(R.string.msg_vpn_config_ready), GlossyActivityTest.clickAndWaitForToast(add.findViewById(R.id.btn_connect)));
            // A fetched profile is handed on as well, and the panel logs the GET for it.
            assertTrue(handedToOpenVpn(add).contains("remote vpn.office.example 1194\n"));
            assertTrue(panel.received.toString().contains("GET /vpn/office.ovpn"));

            // The list shows both; tapping one hands it to the OpenVPN app; a long press asks before deleting.
            list = Robolectric.buildActivity(OpenVPNProfileActivity.class, SettingActivityTest.click(settings, "open_vpn")).setup().get();
            // A new list screen is built and run for 100 ms so it loads both stored profiles.
            GlossyActivityTest.run(100);
            assertEquals(View.GONE, list.findViewById(R.id.tv_empty_state).getVisibility());
            // Each row shows host, user and source: "OVPN file" for an imported file, or the URL
            // the profile came from.
            assertTrue(shown(list), shown(list).contains("home.example|alice|OVPN file|"));
            assertTrue(shown(list), shown(list).contains("vpn.office.example|alice|" + panel.url() + "/vpn/office.ovpn|"));
            PlaybackTest.tap(list.findViewById(R.id.rv_profiles), "vpn.office.example");
            assertTrue(handedToOpenVpn(list).contains("remote vpn.office.example 1194\n"));

            // Row 0 is the file profile. "No" on the delete dialog keeps it, while "Yes" removes
            // it and leaves the URL profile.
            View row = ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_profiles)).getChildAt(0);
            row.performLongClick();
            AppUtils.dialog.findViewById(R.id.tv_dialog_no).performClick();
            assertTrue(shown(list).contains("home.example|"));
            row.performLongClick();
            AppUtils.dialog.findViewById(R.id.tv_dialog_yes).performClick();
            GlossyActivityTest.run(100);
            assertFalse(shown(list), shown(list).contains("home.example|"));
            assertTrue(shown(list).contains("vpn.office.example|"));

            // Help, from the add screen.
            add.findViewById(R.id.iv_help).performClick();
            // The help icon on the add screen opens OpenVPNHelpActivity, and its back icon
            // finishes it.
            Activity help = PlaybackTest.follow(add);
            assertEquals(OpenVPNHelpActivity.class, help.getClass());
            assertTrue(shown(help), shown(help).contains(help.getString(R.string.vpn_help_text)));
            help.findViewById(R.id.iv_back_page).performClick();
            assertTrue(help.isFinishing());
        } finally {
            panel.stop();
        }
    }
}
