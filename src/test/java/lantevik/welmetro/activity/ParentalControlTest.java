/*
 * Checks that an adult category asks for the parental password only once a password is set.
 * setPassword drives the settings dialog, which takes the old password and the new one twice.
 * openCategory opens the list's category panel and taps a name. The test opens the adult category
 * freely first, then sets a password, then tries a wrong password and the right one in the unlock
 * dialog.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.overcast.player.R;

import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.GlossyActivityTest;
import panel.PanelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest {

    /**
     * Fills the old, new and confirm fields and submits. The dialog must close, so a rejected
     * change fails the test here.
     */
    static void setPassword(String old, String password) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingActivityTest.click(settings, "open_parental");
        // The latest dialog is the one open_parental has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password_1)).setText(old);
        ((EditText) dialog.findViewById(R.id.et_password_2)).setText(password);
        ((EditText) dialog.findViewById(R.id.et_password_3)).setText(password);
        dialog.findViewById(R.id.tv_submit_adult).performClick();
        assertFalse(dialog.isShowing());
    }

    static String shown(Activity activity) {
        return GlossyActivityTest.texts(activity.getWindow().getDecorView());
    }

    /** Opens the category list and taps the category. */
    static void openCategory(Activity live, String name) throws InterruptedException {
        live.findViewById(R.id.btn_categories).performClick();
        // run(500) lets the panel appear before the tap, then ten run(100) steps let the list
        // load.
        GlossyActivityTest.run(500);
        PlaybackTest.tap(live.findViewById(R.id.rv_cat), name);
        for (int i = 0; i < 10; i++) GlossyActivityTest.run(100);
    }

    @Test
    public void anAdultCategoryAsksForTheParentalPasswordAndOpensWithIt() throws Exception {
        // Started inside the test and stopped in finally, since this class has no tearDown.
        PanelServer panel = PanelServer.start(0);
        try {
            GlossyActivity home = Robolectric.buildActivity(GlossyActivity.class, GlossyActivityTest.signIn(panel, "demo", "demo123")).setup().get();
            GlossyActivityTest.clickAndWaitForToast(home.findViewById(R.id.select_live));
            home.findViewById(R.id.select_live).performClick();
            Activity live = PlaybackTest.follow(home);

            // No parental password stored: nothing to unlock, the category opens.
            openCategory(live, "Adults 18+");
            // No unlock dialog: either none was ever made or it is not showing.
            assertTrue(AppUtils.dialog == null || !AppUtils.dialog.isShowing());
            assertTrue(shown(live), shown(live).contains("Night Lounge|"));

            // Set from empty, then changed, so the second call needs the first password as the old
            // one.
            setPassword("", "1111");
            setPassword("1111", "1234");
            // News is opened first so the adult category is opened anew and must ask for the
            // password.
            openCategory(live, "News");
            openCategory(live, "Adults 18+");
            Dialog unlock = AppUtils.dialog;
            assertTrue(unlock.isShowing());
            EditText password = unlock.findViewById(R.id.et_password_adult);
            // The account password must be refused: the field gets the wrong-password error and
            // the dialog stays open.
            password.setText("demo123");
            unlock.findViewById(R.id.tv_unlock_adult).performClick();
            assertEquals(live.getString(R.string.err_wrong_password), password.getError().toString());
            assertTrue(unlock.isShowing());

            password.setText("1234");
            unlock.findViewById(R.id.tv_unlock_adult).performClick();
            for (int i = 0; i < 10; i++) GlossyActivityTest.run(100);
            assertFalse(unlock.isShowing());
            assertTrue(shown(live), shown(live).contains("Night Lounge|"));
            // Only the adult channel is listed once unlocked.
            assertFalse(shown(live).contains("Harbour News|"));
        } finally {
            panel.stop();
        }
    }
}
