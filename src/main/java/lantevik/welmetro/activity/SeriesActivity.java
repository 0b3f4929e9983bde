/*
 * Series browser with a category list beside a paged grid of series. onCreate sets up both lists
 * and posts a start action on the main looper. Selecting a category stores its id and list type,
 * stops any running StreamListTask, clears the grid and shows the progress bar, then posts a
 * follow-up action. loadItems starts a StreamListTask for the current page, category and list
 * type, with SeriesLoadCallback receiving its result. The shared fields items, cachedCount,
 * listType and isLoading decide whether the grid, the empty message or the load-more footer is
 * shown.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.OptimizedItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import common.RunnableFactory;

import java.util.ArrayList;

import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.ListScrollListener;
import app.welmetro.callbacks.SeriesActionRunnable;
import app.welmetro.callbacks.SeriesActivityCallbacks;
import app.welmetro.callbacks.SeriesClickListener;
import app.welmetro.callbacks.SeriesLoadCallback;

import navigation.HomeNavigator;

import app.adapter.CategoryAdapter2;
import app.adapter.LoadMoreAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import app.adapter.MultiRowAdapter;

import app.overcast.wrapper.TaggedHolder;

import lantevik.welmetro.utils.helper.CatalogueDatabase;
import lantevik.welmetro.utils.helper.PreferenceHelper;

import androidx.core.view.ViewCompat;

import app.tasks.StreamListTask;

import model.Category;

import app.media.util.AppUtils;
import app.media.util.ActivityTracker;

public class SeriesActivity extends ActivityHost {

    public static final int DEFAULT_VALUE;

    public ProgressBar progressBar;
    public ProgressBar categoryProgressBar;
    public RecyclerView recyclerView, categoryRecycler;
    public FrameLayout emptyLayout;
    public ProgressDialog progressDialog;
 
    public MultiRowAdapter adapter;
    public CategoryAdapter2 categoryAdapter;
    public LoadMoreAdapter loadMoreAdapter;
    public PreferenceHelper helper;

    /**
     * Raw list backing the series grid. It is cleared on category change and checked by the
     * empty-state and load-more logic.
     */
    public ArrayList items;
    public ArrayList<Category> categories;
    /**
     * Last task started by loadItems; selectCategory calls shutdown on it before switching.
     */
    public StreamListTask loadTask;
    public ConcatAdapter loaderState;
    /**
     * Replaced in onCreate by the runnable returned from AppUtils.setupCategoryOverlay.
     */
    public Runnable pendingCallback = new RunnableFactory(5);

    /**
     * Boxed flags. updateLoadMoreState compares isLoading with Boolean.FALSE, so a null isLoading
     * counts as loading and hides the footer.
     */
    public Boolean isLoading = false;
    public Boolean isFullyLoaded = false;
    public Boolean isRefreshing = false;

    /**
     * categoryIndex starts at 1, so calling maybeShowAd before any selection needs at least two
     * categories.
     */
    public int pageIndex = 1;
    /**
     * 0 for ordinary categories, 1 and 2 for the category ids "01" and "02". Only 0 allows a
     * cached count and the load-more footer.
     */
    public int listType = 0;
    public int categoryIndex = 1;
    public int cachedCount = 0;
    public boolean filterApplied = false;
    /**
     * Defaults to "0" unless the intent carries a cat_id extra.
     */
    public String categoryId = "0";

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View themeView = findViewById(R.id.theme_bg);
        DispatchCallbacks insetsListener = new DispatchCallbacks(16);
        ViewCompat.setOnApplyWindowInsetsListener(themeView, insetsListener);

        Intent intent = getIntent();
        if (intent.hasExtra("cat_id")) {
            categoryId = intent.getStringExtra("cat_id");
        }

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        TextView pageTitle = findViewById(R.id.tv_page_title);
        pageTitle.setText(getString(R.string.series_home));
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new SeriesClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.pb);
        categoryProgressBar = findViewById(R.id.pb_cat);
        emptyLayout = findViewById(R.id.fl_empty);
        // List1 : Series
        recyclerView = findViewById(R.id.rv);
        // List2 : Category
        categoryRecycler = findViewById(R.id.rv_cat);

        progressDialog = new ProgressDialog(this);
        
        helper = new PreferenceHelper(this, new SeriesActivityCallbacks(this, 1));

        items = new ArrayList<>();
        categories = new ArrayList<>();
        loadMoreAdapter = new LoadMoreAdapter(this);

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanCount(DeviceUtils.isTvBox(this) ? 6 : getResources().getInteger(R.integer.vod_span));
        recyclerView.setLayoutManager(manager);
        // The series grid runs without item animations, while the category list uses
        // OptimizedItemAnimator. Both declare a fixed size, so adapter changes do not resize the
        // RecyclerView itself.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new ListScrollListener(2, this));

        LinearLayoutManager categoryManager = new LinearLayoutManager(this);
        categoryRecycler.setLayoutManager(categoryManager);
        categoryRecycler.setItemAnimator(OptimizedItemAnimator.create());
        categoryRecycler.setHasFixedSize(true); // optimize list
        
        findViewById(R.id.btn_filter).setOnClickListener(new SeriesClickListener(this, 1));
        findViewById(R.id.iv_search).setOnClickListener(new SeriesClickListener(this, 2));
        
        pendingCallback = AppUtils.setupCategoryOverlay(this);

        // Posting with zero delay queues the start action behind the current message, so it runs
        // after onCreate has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new SeriesActionRunnable(this, 2), 0);
    }

    /**
     * Reads pageIndex, categoryId and listType as they are at call time, so these must be set
     * before it runs.
     */
    public final void loadItems() {
        loadTask = new StreamListTask(
                this,
                pageIndex,
                categoryId,
                listType,
                new SeriesLoadCallback(this, 1)
        );
        loadTask.execute();
    }

    public final void selectCategory(int index) {
        // Out-of-range indexes are ignored with no state change; with an empty categories list,
        // every index is ignored.
        if (index < 0 || index >= categories.size()) return;

        categoryIndex = index;
        categoryId = categories.get(index).id;
        categoryAdapter.setSelectedIndex(categoryIndex);

        // The old task is stopped and isLoading set to true before clearing. The call to
        // updateLoadMoreState then hides the footer, because isLoading is no longer false.
        if (loadTask != null) loadTask.shutdown();
        isLoading = true;

        updateLoadMoreState(false);

        if (!items.isEmpty()) items.clear();
        // The adapter is notified after clearing, so the grid stops showing the previous category.
        if (adapter != null) adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        // Example: id "01" gives listType 1, "02" gives 2, and "5" or "0" gives 0.
        switch (categories.get(index).id) {
            case "01":
                listType = 1;
                break;
            case "02":
                listType = 2;
                break;
            default:
                listType = 0;
                break;
        }

        // Queued on the main looper, so the visibility changes above are applied before the
        // follow-up action runs.
        new Handler(Looper.getMainLooper()).postDelayed(new SeriesActionRunnable(this, 0), 0);
    }

    public final void updateEmptyState() {
        boolean isEmpty = items.isEmpty();
        if (!isEmpty) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            View emptyView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
            emptyLayout.addView(emptyView);
        }
        // The footer is refreshed, without forcing, after each empty-state check.
        updateLoadMoreState(false);
    }

    public final void updateLoadMoreState(boolean force) {
        // Example: listType 0, not loading, 60 items and cachedCount 120 shows the footer. Once
        // items reach 120, or listType is 1 or 2, it is hidden.
        boolean isVisible = listType == 0 && Boolean.FALSE.equals(isLoading) && !items.isEmpty() && (cachedCount > items.size());
        if (loadMoreAdapter != null) {
            loadMoreAdapter.updateState(items.size(), cachedCount, isVisible, force);
        }
    }

    public final void loadCachedCount() {
        // Reset first, so for a non-zero list type cachedCount stays 0, which keeps the footer
        // hidden.
        cachedCount = 0;
        if (listType != 0) return;
        getApplicationContext().getSharedPreferences("APPLICATION_ID_js_lantevik", Context.MODE_PRIVATE);
        CatalogueDatabase db = new CatalogueDatabase(this);
        new TaggedHolder(this);
        getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit();
        // Count of stored catalogue entries for the current categoryId. This is the total that
        // updateLoadMoreState compares with items.size().
        cachedCount = db.countInCategory(2, categoryId);
    }

    /**
     * Requires categoryIndex to be within categories. Names judged adult by AppUtils.isAdult get a
     * dialog whose result goes to SeriesActivityCallbacks; other names post the follow-up action
     * straight away.
     */
    public final void maybeShowAd() {
        String category = categories.get(categoryIndex).name;
        if (AppUtils.isAdult(category)) {
            app.util.AppUtils.showChildCountDialog(this, categoryIndex, new SeriesActivityCallbacks(this, 0));
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new SeriesActionRunnable(this, 1), 0
            );
        }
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
        // On key down, back closes this screen and home goes to the home screen. Other keys go to
        // the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                HomeNavigator.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
