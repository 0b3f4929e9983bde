/*
 * Lists the items of one catch-up category in a grid, shown through a LiveAdapter. The category id
 * and name arrive as intent extras: the name goes into the page title, and the id is kept in the
 * public categoryId field. onCreate builds the dialog, the store, a loader with a
 * CatchUpLiveItemListener, an empty list and the grid, then starts an ActivityLoadTask on this
 * activity. updateEmptyView swaps between the grid and a placeholder according to whether items is
 * empty, and onKeyDown closes on Back and goes home on Home.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.welmetro.callbacks.ActivityLoadTask;
import app.welmetro.callbacks.CatchUpLiveItemListener;

import com.overcast.player.R;

import androidx.core.view.ViewCompat;

import app.welmetro.callbacks.DispatchCallbacks;

import java.util.ArrayList;

import live.LiveAdapter;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.PreferenceHelper;

import app.session.AppStore;

import androidx.activity.EdgeToEdge;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

public class CatchUpLiveActivity extends ActivityHost {

    public static final int defaultSpan = 0;
    /**
     * Starts as "0", but onCreate overwrites it with the cat_id extra, which is null if the extra
     * is absent.
     */
    public String categoryId = "0";
    public ProgressDialog progressDialog;
    public AppStore prefs;
    public PreferenceHelper channelLoader;
    public RecyclerView recyclerView;
    public ArrayList items;
    public LiveAdapter adapter;
    public FrameLayout emptyContainer;

    /**
     * Follows the same rules as the other list screens. Call it only after onCreate has set the
     * fields. The container is cleared before each placeholder is added, and on a TV box focus
     * moves to the grid.
     */
    public final void updateEmptyView(){
        if (items.isEmpty()){
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowContainer = layoutInflater.inflate(R.layout.row_empty, null);
            rowContainer.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(rowContainer);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            if(DeviceUtils.isTvBox(CatchUpLiveActivity.this)) {
                recyclerView.requestFocus();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        View rootView = findViewById(R.id.theme_bg);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new DispatchCallbacks(21));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        AppUtils.hidePortraitViews(this);

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(11, this));
        if (DeviceUtils.isTvBox(CatchUpLiveActivity.this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        // Read before the loader and task are created, so categoryId already holds the extra when
        // they start.
        categoryId = getIntent().getStringExtra("cat_id");
        // A missing cat_name extra is null, and the string concatenation below then shows the text
        // null after the separator.
        String categoryName = getIntent().getStringExtra("cat_name");
        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.catch_up_home)+" | "+ categoryName);

        progressDialog = new ProgressDialog(this);
        prefs = new AppStore(this, 26);
        channelLoader = new PreferenceHelper(this, new CatchUpLiveItemListener(this));
        items = new ArrayList<>();
        emptyContainer = findViewById(R.id.fl_empty);

        recyclerView = findViewById(R.id.rv);
        // The span of 1 is replaced right away by the cat_span resource.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanCount(getResources().getInteger(R.integer.cat_span));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Launched last, once categoryId and every other field it can reach through this activity
        // are set.
        new ActivityLoadTask(this, 2).execute();
    }

    @Override
    public final int getLayoutRes() {
        // Reuses the catch-up category layout, so that layout must hold every view id looked up in
        // onCreate.
        return R.layout.activity_catch_up;
    }

    @Override
    public final void onDestroy() {
        // Cancelling a dialog that is still on screen keeps its window from leaking when the
        // activity is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            HomeNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
