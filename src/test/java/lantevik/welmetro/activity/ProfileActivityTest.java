/*
 * Robolectric tests for ProfileActivity. open() saves an account through AppStore and then builds
 * the activity, so the account is stored before setup runs. The tests check the shown fields,
 * which status view is visible, and how the back arrow, HOME and BACK close the screen.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.overcast.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.session.AppStore;
import model.Credentials;
import model.Session2;
import navigation.HomeNavigator;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /** Stores the account as a successful sign-in does, then opens the profile. */
    static ProfileActivity open(String status) {
        security.AndroidKeyStoreStandIn.install();
        // Saves the account with the given status. The fields the asserts rely on are the name
        // "alice", the note "Welcome", the expiry "1798675200" (seconds, since the test multiplies
        // it by 1000) and the connection counts "1" and "2".
        new AppStore(RuntimeEnvironment.getApplication(), 27).saveAccount(
                new Credentials("alice", "secret", "Welcome", status, "1798675200", "1", "2"),
                new Session2(true, "127.0.0.1", "8080", "8443", "http"));
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /**
     * Reads a view's text by id. It throws ClassCastException if that id is not a TextView.
     */
    static String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredAccountAndTheBackArrowCloses() {
        ProfileActivity activity = open("Active");
        assertEquals("alice", text(activity, R.id.tv_profile_name));
        // The two stored counts, "1" and "2", are shown joined as "1 / 2".
        assertEquals("1 / 2", text(activity, R.id.tv_active_connections));
        // The expected date comes from 1798675200 × 1000 ms. It is formatted in the default locale
        // as the full month name, a two-digit day and the year.
        assertEquals(new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(new Date(1798675200000L)),
                text(activity, R.id.tv_card_expiry));
        assertEquals("Welcome", text(activity, R.id.tv_profile_note));
        // The status "Active" shows tv_active and hides tv_active_none.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_active).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_active_none).getVisibility());

        activity.findViewById(R.id.iv_back_page).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherStatusShowsItselfAndKeysLeave() {
        // Any other status hides tv_active and puts its own text into tv_active_none.
        ProfileActivity activity = open("Expired");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_active).getVisibility());
        assertEquals("Expired", text(activity, R.id.tv_active_none));

        // Only an ACTION_DOWN HOME event is sent. The screen starts the class HomeNavigator.init
        // returns and then finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeNavigator.init(activity).getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second instance is built while the account is still stored, so BACK can be checked on
        // its own.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}
