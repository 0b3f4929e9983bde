/*
 * Hosts a horizontal RecyclerView for the users list, plus an add button. onCreate binds the
 * views, creates the empty users list and then starts an ActivityLoadTask with this activity.
 * updateEmptyState hides the list when users is empty and otherwise shows it, focusing it on TV
 * boxes. A back key-down opens the exit dialog.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.welmetro.callbacks.ActivityLoadTask;
import app.welmetro.callbacks.DispatchCallbacks;
import app.session.AppStore;
import app.media.util.ActivityTracker;
import app.util.AppUtils;

import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import java.util.ArrayList;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.DatabaseHelper;

import androidx.core.view.ViewCompat;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class UsersListActivity extends ActivityHost {
    
    public static final int defaultValue = 0;
    
    /**
     * Raw list created empty in onCreate before the load task starts, so updateEmptyState does not
     * see null after onCreate.
     */
    public ArrayList users;
    public DatabaseHelper dbHelper;
    public AppStore sharedPref;
    
    public RecyclerView recyclerView;
    
    @Override public final int getLayoutRes() { return R.layout.activity_users_list; }
    
    public final void updateEmptyState() {
        // When the list is empty the RecyclerView is hidden; otherwise it is shown and, on TV
        // boxes, takes focus.
        if (users.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (DeviceUtils.isTvBox(this)) recyclerView.requestFocus();
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(17));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));
        
        sharedPref = new AppStore(this, 27);
        dbHelper = new DatabaseHelper(this);
        users = new ArrayList<>();
        findViewById(R.id.btn_user_add).setOnClickListener(new ClickActionListener(21, this));
        
        recyclerView = findViewById(R.id.rv);
        // Items are laid out left to right in a single row, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        // Started last, after users, dbHelper, sharedPref and recyclerView are assigned, so these
        // fields are set if the task reaches them through this activity.
        new ActivityLoadTask(this, 7).execute();
    
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 11));
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down is consumed here and opens the exit dialog; every other key and action
        // falls through to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppUtils.showExitDialog(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
