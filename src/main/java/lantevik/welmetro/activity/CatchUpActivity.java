/*
 * Lists catch-up categories in a grid. onCreate sets up the theme, window insets, background and
 * back handling. It then creates the progress dialog, the store, the loader and an empty item
 * list, sizes the grid from a resource, and starts an ActivityLoadTask as its last step. The
 * public fields are shared state for the task and the CatchUpCategoryListener, which both receive
 * this activity. updateEmptyView switches the screen between the grid and an empty placeholder,
 * based on items, and onDestroy cancels a progress dialog that is still showing.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.welmetro.callbacks.ActivityLoadTask;
import app.welmetro.callbacks.CatchUpCategoryListener;

import com.overcast.player.R;

import androidx.core.view.ViewCompat;

import app.welmetro.callbacks.DispatchCallbacks;

import java.util.ArrayList;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.PreferenceHelper;

import app.session.AppStore;

import androidx.activity.EdgeToEdge;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

public class CatchUpActivity extends ActivityHost {

    public static final int defaultValue = 0;

    /**
     * These fields are public so the load task and listener holding this activity can reach the
     * store, dialog, list, adapter and views. onCreate sets all of them except adapter.
     */
    public AppStore prefs;
    public ProgressDialog progressDialog;
    public PreferenceHelper channelLoader;

    public RecyclerView recyclerView;
    public ArrayList items;
    public CategoryAdapter adapter;
    public FrameLayout emptyContainer;

    /**
     * Needs items, recyclerView and emptyContainer from onCreate, so it must not run before
     * onCreate. Clearing the container first keeps repeated calls from stacking placeholders. The
     * row is inflated with no parent, and its secondary message line is hidden.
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
            // On a TV box, focus moves to the grid so the remote's D-pad starts there.
            if(DeviceUtils.isTvBox(CatchUpActivity.this)) {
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
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new DispatchCallbacks(19));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        AppUtils.hidePortraitViews(this);

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(9, this));
        if (DeviceUtils.isTvBox(CatchUpActivity.this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(this);
        prefs = new AppStore(this, 26);
        channelLoader = new PreferenceHelper(this, new CatchUpCategoryListener(this));
        items = new ArrayList<>();
        emptyContainer = findViewById(R.id.fl_empty);

        recyclerView = findViewById(R.id.rv);
        // The initial span of 1 is replaced at once by the cat_span integer resource, so the
        // column count follows resource qualifiers such as screen size.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanCount(getResources().getInteger(R.integer.cat_span));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Started only after every field above is set, so nothing the task reaches through this
        // activity is still null.
        new ActivityLoadTask(this, 0).execute();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_catch_up;
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // cancelled before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here. Back closes the screen, Home opens the home
        // screen, and returning true keeps super from acting on the same key.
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
