/*
 * Shows categories in a grid and, when one is chosen, either returns it to the caller or opens an
 * EPG screen for it. onCreate sets up the theme, insets, background and back handling. It then
 * creates two AppStore instances, the dialog, a loader with a CategoriesListener and an empty
 * list, and starts an ActivityLoadTask. openCategory reads the selection from items and the EPG
 * choice from the stored preferences. updateEmptyView shows the grid or a placeholder according to
 * whether items is empty.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import app.welmetro.callbacks.CategoriesListener;

import com.overcast.player.R;

import androidx.core.view.ViewCompat;

import app.welmetro.callbacks.DispatchCallbacks;

import java.util.ArrayList;

import model.Category;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.PreferenceHelper;

import app.session.AppStore;

import androidx.activity.EdgeToEdge;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

public class CategoriesActivity extends ActivityHost {

    public static final int defaultSpan = 0;

    /**
     * These are two separate stores built with different arguments. openCategory reads and writes
     * only through prefs.
     */
    public AppStore apiClient;
    public AppStore prefs;
    public ProgressDialog progressDialog;
    public PreferenceHelper categoryLoader;

    public RecyclerView recyclerView;
    public ArrayList items;
    public CategoryAdapter adapter;
    public FrameLayout emptyContainer;

    /**
     * position must be a valid index into items, whose entries are cast to Category. An
     * is_theme_epg of 1 picks EPGOneActivity. A value of 2, an absent key (which defaults to 2) or
     * any other value, such as 3, picks EPGTwoActivity.
     */
    public final void openCategory(int position){
        final Intent intent;
        if (((SharedPreferences) prefs.prefs).getInt("is_theme_epg", 2) == 1){
            intent = new Intent(this, EPGOneActivity.class);
        } else if (((SharedPreferences) prefs.prefs).getInt("is_theme_epg", 2) == 2){
            intent = new Intent(this, EPGTwoActivity.class);
        } else {
            intent = new Intent(this, EPGTwoActivity.class);
        }
        // The chosen id and name are written to the preferences before the pick check, so they are
        // saved in both branches. apply writes them asynchronously.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
        editor.putString("epg_cat_id", ((Category) items.get(position)).id);
        editor.putString("epg_cat_name", ((Category) items.get(position)).name);
        editor.apply();
        // When started with pick_category true, the category goes back to the caller as a
        // RESULT_OK result carrying cat_id and cat_name. This screen then closes without opening
        // an EPG screen.
        if (getIntent().getBooleanExtra("pick_category", false)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("cat_id", ((Category) items.get(position)).id);
            resultIntent.putExtra("cat_name", ((Category) items.get(position)).name);
            setResult(RESULT_OK, resultIntent);
            finish();
            return;
        }
        // Otherwise the same extras go to the chosen EPG activity, and this screen stays on the
        // back stack because it does not finish.
        intent.putExtra("cat_id", ((Category) items.get(position)).id);
        intent.putExtra("cat_name", ((Category) items.get(position)).name);
        startActivity(intent);
    }

    /**
     * Follows the same rules as the other list screens. Run it only after onCreate. The container
     * is cleared before a placeholder is added, and on a TV box the grid takes focus.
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
            if(DeviceUtils.isTvBox(CategoriesActivity.this)) {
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
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new DispatchCallbacks(22));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        AppUtils.hidePortraitViews(this);

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(12, this));
        if (DeviceUtils.isTvBox(CategoriesActivity.this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(this);
        apiClient = new AppStore(this,26);
        prefs = new AppStore(this,27);
        categoryLoader = new PreferenceHelper(this, new CategoriesListener(this));
        items = new ArrayList<>();
        emptyContainer = findViewById(R.id.fl_empty);

        recyclerView = findViewById(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        // The span of 1 is replaced at once by the cat_span resource.
        manager.setSpanCount(getResources().getInteger(R.integer.cat_span));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Started last, so the loader, list and views the task can reach through this activity
        // already exist.
        new ActivityLoadTask(this, 3).execute();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_categories;
    }

    @Override
    public final void onDestroy() {
        // Cancels a dialog still showing at destroy time, so its window is not leaked.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen without setting a result, so a caller that is picking a
        // category receives RESULT_CANCELED.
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
