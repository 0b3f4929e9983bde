/*
 * Landscape start screen that shows a two-column grid of choices: three fixed login entries
 * followed by one entry per row of the local select_page table. onCreate reads the rows through
 * DatabaseHelper and turns them into PageItem objects. Each PageItem is then mapped to a LoginItem
 * whose icon depends on the row's redirect type. The finished item list is passed to both the
 * SelectPlayerHolder listener and the EpgAdapter. The back key is answered with an exit dialog
 * instead of closing the screen.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import androidx.activity.EdgeToEdge;

import app.select.SelectPlayerHolder;

import com.overcast.player.R;

import java.util.ArrayList;

import app.welmetro.callbacks.DispatchCallbacks;

import navigation.HomeNavigator;

import app.adapter.EpgAdapter;

import app.overcast.wrapper.TaggedHolder;

import lantevik.welmetro.utils.helper.DatabaseHelper;

import androidx.core.view.ViewCompat;

import androidx.recyclerview.widget.DefaultItemAnimator;

import model.LoginItem;
import sc.PageItem;

import app.media.util.ActivityTracker;

public class SelectPlayerActivity extends ActivityHost {

    public static final int DEFAULT_VALUE;

    /**
     * Filled once in onCreate from the select_page table, in ascending id order.
     */
    public ArrayList<PageItem> selectPages;
    public DatabaseHelper dbHelper;
    /**
     * Cached result of the TV-box check, used to give the grid initial focus.
     */
    public boolean isTvBox;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_select_player;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the screen starts in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View themeView = findViewById(R.id.theme_bg);
        DispatchCallbacks insetsListener = new DispatchCallbacks(15);
        ViewCompat.setOnApplyWindowInsetsListener(themeView, insetsListener);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        new TaggedHolder(this);
        getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit();
        dbHelper = new DatabaseHelper(this);
        isTvBox = DeviceUtils.isTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));
        // Select Pages
        selectPages = new ArrayList<>();
        ArrayList<PageItem> pages = new ArrayList<>();
        // Any exception while querying or reading ends the loop. Rows already added to pages are
        // kept, and the screen still opens with them.
        try (Cursor cursor = dbHelper.db.query("select_page", dbHelper.columnsSelectPage, null, null, null, null, "id ASC")) {
            if (cursor.moveToFirst()) {
                do {
                    cursor.getString(cursor.getColumnIndex("select_page_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String redirectType = cursor.getString(cursor.getColumnIndex("redirect_type"));
                    String pageData = cursor.getString(cursor.getColumnIndex("page_data"));
                    pages.add(new PageItem(title, redirectType, pageData));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        // Copied only after the try block, so a failed query still leaves selectPages as an empty,
        // non-null list.
        selectPages.addAll(pages);

        RecyclerView listRecyclerView = findViewById(R.id.rv_list);
        // Two columns, set both in the constructor and again by setSpanCount.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanCount(2);
        listRecyclerView.setLayoutManager(manager);
        listRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The three fixed entries always come first, so page entries start at position 3; for
        // example, the first select_page row becomes the fourth tile.
        ArrayList<LoginItem> items = new ArrayList<>();
        items.add(new LoginItem(
                R.drawable.ic_folder_connection,
                getString(R.string.login_with_xtream_codes),
                false
        ));
        items.add(new LoginItem(
                R.drawable.ic_user_octagon,
                getString(R.string.list_users),
                true
        ));
        items.add(new LoginItem(
                R.drawable.iv_downloading,
                getString(R.string._downloads),
                true
        ));

        // Add buttons
        if (selectPages != null && !selectPages.isEmpty()) {
            for (int i = 0; i < selectPages.size(); i++) {
                PageItem menu = selectPages.get(i);
                if (menu != null) {
                    int icon;
                    String redirectType = menu.redirectType;
                    // Redirect types are compared ignoring case, so a type in any letter case
                    // matches. Any other value, including null, gets the generic link icon.
                    if ("whatsapp".equalsIgnoreCase(redirectType)) {
                        icon = R.drawable.ic_whatsapp;
                    } else if ("telegram".equalsIgnoreCase(redirectType)) {
                        icon = R.drawable.ic_telegram;
                    } else {
                        icon = R.drawable.ic_link;
                    }
                    items.add(new LoginItem(icon, menu.title, true));
                }
            }
        }

        // The same list object is handed to the listener and to the adapter, so a position in the
        // adapter refers to the same entry in the listener's list.
        ArrayList<LoginItem> finalItems = new ArrayList<>(items);
        SelectPlayerHolder onItemListener = new SelectPlayerHolder(12, this, finalItems);
        EpgAdapter epgAdapter = new EpgAdapter(finalItems, onItemListener, 2);
        listRecyclerView.setAdapter(epgAdapter);
        // On TV boxes the grid takes focus, so the remote can move through the entries at once.
        if (isTvBox) {
            listRecyclerView.requestFocus();
        }

        // Registered with this activity as lifecycle owner, so the callback receives dispatched
        // back presses only while the activity is alive.
        androidx.fragment.app.ScreenBackCallback callback = new androidx.fragment.app.ScreenBackCallback(this, 9);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On key down, back opens the exit dialog instead of finishing and home goes to the home
        // screen. Other keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                app.util.AppUtils.showExitDialog(this);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                HomeNavigator.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
