/*
 * Robolectric test of the SelectPlayerActivity menu. Rows are seeded into the select_page table,
 * then each list position is clicked in a fresh activity and the started intent is checked.
 * Positions 0 to 2 open sign-in, the users list and downloads. Positions 3 and 4 follow the seeded
 * rows in insert order: the "internal" type opens WebActivity and the "telegram" type sends a
 * browser VIEW intent.
 */
package lantevik.welmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LoginListViewHolder;
import com.overcast.player.R;
import lantevik.welmetro.utils.helper.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectPlayerActivityTest {

    /**
     * Inserts one menu row directly into select_page, with its title, redirect_type and page_data
     * (the target URL).
     */
    static void addLink(String title, String type, String url) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("redirect_type", type);
        row.put("page_data", url);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).db.insert("select_page", null, row);
    }

    /** Opens the screen, clicks its entry at the position and returns the screen started. */
    static Intent click(int position) {
        // Each click builds a new activity, so the list reflects whatever rows exist at that
        // moment.
        SelectPlayerActivity activity = Robolectric.buildActivity(SelectPlayerActivity.class).setup().get();
        // Drains the main looper so the adapter has its rows before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // RecyclerView creates view holders only after measure and layout. Without this step,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1920, 1080);
        LoginListViewHolder row = (LoginListViewHolder) list.findViewHolderForAdapterPosition(position);
        row.loginLayout.performClick();
        // Returns null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuEntriesOpenWhatTheyName() {
        addLink("Help page", "internal", "http://127.0.0.1/help");
        addLink("Our channel", "telegram", "https://t.me/overcast");
        Intent signIn = click(0);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // Position 0 opens SignInActivity with the extra from=xtream.
        assertEquals("xtream", signIn.getStringExtra("from"));
        assertEquals(UsersListActivity.class.getName(), click(1).getComponent().getClassName());
        assertEquals(DownloadActivity.class.getName(), click(2).getComponent().getClassName());
        Intent web = click(3);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/help", web.getStringExtra("web_url"));
        // WebActivity shows the row's title, not its URL, as the page title.
        assertEquals("Help page", ((TextView) Robolectric.buildActivity(WebActivity.class, web).setup().get().findViewById(R.id.tv_page_title)).getText().toString());
        // Registers a browsable app for the telegram URL so Robolectric's package manager can
        // resolve the VIEW intent.
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new ActivityInfo();
        browserApp.activityInfo.packageName = "org.browser";
        browserApp.activityInfo.name = "org.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/overcast")).addCategory(Intent.CATEGORY_BROWSABLE), browserApp);
        Intent browser = click(4);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://t.me/overcast", browser.getDataString());
    }
}
