/*
 * Shows live channels in a grid beside a category list and loads them for the chosen category.
 * Loading goes through CategoryTask when pageType is "playlist" and through StreamListTask
 * otherwise. onCreate reads the "pageType" and "cat_id" extras, caches views, configures both
 * recyclers and posts a task to the main looper. selectCategory later stops running loaders,
 * clears the grid, derives typeFilter from the category id and posts another task. Results come
 * back through the static handleLoadResult, which appends them to items and builds the channel
 * adapter on the first non-empty page; the public fields are the state these methods share.
 */
package lantevik.welmetro.activity;

import android.annotation.SuppressLint;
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

import app.welmetro.callbacks.GridSpanLookup;
import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.LiveTvCallbacks;
import app.welmetro.callbacks.LiveTvClickListener;
import app.welmetro.callbacks.LiveTvDelayedTask;
import app.welmetro.callbacks.ListScrollListener;
import app.welmetro.callbacks.LoadCallback;

import java.util.ArrayList;

import app.adapter.CategoryAdapter2;
import app.adapter.MultiRowAdapter;
import app.adapter.LoadMoreAdapter;

import androidx.recyclerview.widget.ConcatAdapter;

import lantevik.welmetro.utils.helper.PreferenceHelper;


import androidx.core.view.ViewCompat;

import app.tasks.CategoryTask;
import app.tasks.StreamListTask;


import model.Category;
import model.Movie;

import navigation.HomeNavigator;


import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

public class LiveTvActivity extends ActivityHost {

    public ArrayList<Movie> items;
    public ArrayList<Category> categories;
    public MultiRowAdapter channelAdapter;
    public CategoryAdapter2 categoryAdapter;
    public ConcatAdapter concatAdapter;
    public LoadMoreAdapter paginationView;

    public RecyclerView recyclerView;
    public RecyclerView categoryRecycler;
    public ProgressBar progressBar;
    public ProgressBar categoryProgressBar;
    public FrameLayout emptyContainer;
    public ProgressDialog progressDialog;
    public CategoryTask playlistLoader;
    public StreamListTask channelLoader;
    public PreferenceHelper helper;

    /**
     * Compared only against "playlist" below, so any other value takes the stream-loader path.
     */
    public String pageType = "online";

    /**
     * While true, handleLoadResult discards every incoming result; selectCategory sets it so late
     * results from the loaders it shuts down are ignored.
     */
    public Boolean endReached = false;
    /**
     * Makes handleLoadResult build the adapters only once, on the first non-empty page; later
     * pages only report insertions.
     */
    public Boolean adapterInitialized = false;
    /**
     * Incremented after each non-empty page; only the playlist loader receives it.
     */
    public int pageNumber;
    /**
     * Stays 0 unless the selected category id is "01", "02" or "03", which map to 1, 2 and 3.
     */
    public int typeFilter;
    /**
     * Index into categories read by openChannel; it starts at 1, so opening before any selection
     * needs at least two categories.
     */
    public int selectedIndex;
    public int totalCount;
    public String categoryId;
    public Runnable refreshRunnable;
    public static final int INITIAL_ZERO = 0;

    /**
     * Starts on page 1 with selected index 1, no type filter and category "0"; the refreshRunnable
     * set here is replaced in onCreate by the one setupCategoryOverlay returns.
     */
    public LiveTvActivity() {
        pageNumber = 1;
        typeFilter = INITIAL_ZERO;
        selectedIndex = 1;
        totalCount = INITIAL_ZERO;
        refreshRunnable = new RunnableFactory(3);
        categoryId = "0";
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate; the findViewById lookups below rely on the layout from
        // getLayoutRes being in place once super.onCreate returns, as this class sets no content
        // view itself.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        Context ctx = LiveTvActivity.this;
        EdgeToEdge.enable(this);
        View root = findViewById(R.id.theme_bg);
        ViewCompat.setOnApplyWindowInsetsListener(root, new DispatchCallbacks(3));
        Intent intent = getIntent();
        if (intent != null) {
            // Reset to "online" so an intent without the extra never keeps an earlier value; a
            // missing "cat_id" leaves the default "0".
            pageType = "online";
            String cachedType = intent.getStringExtra("pageType");
            if (cachedType != null) {
                pageType = cachedType;
            }
            String cachedCategoryId = intent.getStringExtra("cat_id");
            if (cachedCategoryId != null) {
                categoryId = cachedCategoryId;
            }
        }

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        TextView title = findViewById(R.id.tv_page_title);
        title.setText(getString(R.string.live_tv_home));

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new LiveTvClickListener(this, 0));
        // On TV boxes the on-screen back arrow is hidden and the back key, handled in onKeyDown,
        // finishes the activity instead.
        if (DeviceUtils.isTvBox(ctx)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        // Cache frequently accessed view references
        progressBar = findViewById(R.id.pb);
        categoryProgressBar = findViewById(R.id.pb_cat);
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        categoryRecycler = findViewById(R.id.rv_cat);

        // Initialize progress dialog once
        progressDialog = new ProgressDialog(ctx);
        helper = new PreferenceHelper(this, new LiveTvCallbacks(this, 2));

        items = new ArrayList<>();
        categories = new ArrayList<>();
        paginationView = new LoadMoreAdapter(this);
        MultiRowAdapter.requestRefresh(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // Six columns on a TV box, otherwise the count from the live_span integer resource; the
        // single span passed to the constructor lasts only until this call.
        gridLayoutManager.setSpanCount(
                DeviceUtils.isTvBox(this) ? 6 : getResources().getInteger(R.integer.live_span));
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setItemAnimator(OptimizedItemAnimator.create());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new ListScrollListener(INITIAL_ZERO, this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        categoryRecycler.setLayoutManager(linearLayoutManager);

        categoryRecycler.setItemAnimator(OptimizedItemAnimator.create());
        categoryRecycler.setHasFixedSize(true);

        findViewById(R.id.btn_filter).setOnClickListener(new LiveTvClickListener(this, 1));
        // Replaces the RunnableFactory created in the constructor.
        refreshRunnable = AppUtils.setupCategoryOverlay(this);
        findViewById(R.id.iv_search).setOnClickListener(new LiveTvClickListener(this, 2));
        // A zero delay still defers the task to a later main-thread message, after onCreate has
        // returned.
        new Handler(Looper.getMainLooper()).postDelayed(new LiveTvDelayedTask(this, 1), 0);
    }

    /**
     * Copies items.size() into totalCount, so the total handed to the footer always equals the
     * loaded count, and passes false for both flags.
     */
    public final void updatePagination() {
        totalCount = items.size();
        if (paginationView != null) {
            paginationView.updateState(items.size(), totalCount, false, false);
        }
    }

    /**
     * Playlist mode hands pageNumber to CategoryTask and reports through LoadCallback variant 2;
     * otherwise StreamListTask receives -1 in place of a page number, plus typeFilter, and reports
     * through variant 1.
     */
    public final void fetchContent() {
        if (pageType.equals("playlist")) {
            playlistLoader = new CategoryTask(this, pageNumber, categoryId, new LoadCallback(this, 2));
            playlistLoader.execute();
        } else {
            channelLoader = new StreamListTask(this, -1, categoryId, typeFilter, new LoadCallback(this, 1));
            channelLoader.execute();
        }
    }

    public final void openChannel() {
        // Requires categories to hold an entry at selectedIndex. A name that AppUtils.isAdult
        // flags goes through the dialog with LiveTvCallbacks variant 0; any other posts
        // LiveTvDelayedTask variant 0.
        boolean isParental = AppUtils.isAdult(categories.get(selectedIndex).name);
        if (isParental) {
            app.util.AppUtils.showChildCountDialog(this, selectedIndex, new LiveTvCallbacks(this, 0));
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new LiveTvDelayedTask(this, 0), 0);
        }
    }

    public final void selectCategory(int index) {
        // Out-of-range indexes, including every index while categories is empty, leave all state
        // untouched.
        if (index < INITIAL_ZERO || index >= categories.size()) return;
        selectedIndex = index;
        // Playlist loaders are keyed by category name, stream loaders by category id.
        categoryId = pageType.equals("playlist")
                ? categories.get(index).name
                : categories.get(index).id;

        categoryAdapter.setSelectedIndex(index);

        // Any loader still running for the previous category is shut down before the list is
        // cleared.
        if (playlistLoader != null) playlistLoader.shutdown();
        if (channelLoader != null) channelLoader.shutdown();

        // Marking the end makes handleLoadResult ignore late results for the old category; because
        // updatePagination runs before the clear, totalCount still holds the old category's count.
        endReached = true;
        updatePagination();

        if (!items.isEmpty()) items.clear();
        // The whole data set is reported changed because items was emptied in place.
        if (channelAdapter != null) channelAdapter.notifyDataSetChanged();

        showLoading();

        if (!pageType.equals("playlist")) {
            // Example: a category with id "02" sets typeFilter to 2, while "15" or "0" leaves it
            // 0; playlist mode keeps the previous typeFilter.
            int t = INITIAL_ZERO;
            if (categories != null) {
                String categoryType = categories.get(index).id;
                switch (categoryType) {
                    case "01":
                        t = 1;
                        break;
                    case "02":
                        t = 2;
                        break;
                    case "03":
                        t = 3;
                        break;
                    default:
                        break;
                }
            }
            typeFilter = t;
        }

        // LiveTvDelayedTask variant 2 runs on a later main-thread message, after the loading state
        // above has been set.
        new Handler(Looper.getMainLooper()).postDelayed(
                new LiveTvDelayedTask(this, 2), 0L);
    }

    @SuppressLint("InflateParams")
    public final void updateEmptyState() {
        // An empty list swaps the grid for a freshly inflated row_empty view; removeAllViews first
        // keeps repeated calls from stacking copies.
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, which the InflateParams suppression covers; addView
            // attaches it next.
            View emptyView = inflater.inflate(R.layout.row_empty, null);
            emptyContainer.addView(emptyView);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
        updatePagination();
    }

    /**
     * Shows only the progress bar; the grid or the empty view comes back through updateEmptyState.
     */
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
    }

    // Receives each loaded page of results from the load callbacks
    public static void handleLoadResult(LiveTvActivity activity, String status, ArrayList<Movie> results) {
        // Results arriving while endReached is true are dropped without even refreshing the empty
        // state.
        if ((Boolean.TRUE.equals(activity.endReached))) return;

        // Any status other than "1" adds no page and only refreshes the empty or grid view from
        // the current items.
        if (!status.equals("1")) {
            activity.updateEmptyState();
            return;
        }

        // An empty successful page marks the end, so no later result is accepted.
        if (results.isEmpty()) {
            activity.endReached = true;
            activity.updateEmptyState();
            return;
        }

        activity.pageNumber++;
        // Holds the number of new results. Example: with 40 items loaded and 20 new ones, items
        // grows to 60 and the insertion is reported from position 40 for 20 rows.
        int previousSize = results.size();
        activity.items.addAll(results);

        // On the first page the channel adapter over items is chained with the load-more footer in
        // one ConcatAdapter; setIsolateViewTypes(false) lets both share view-type ids.
        if (Boolean.FALSE.equals(activity.adapterInitialized)) {
            activity.channelAdapter = new MultiRowAdapter(activity, activity.items, new LiveTvCallbacks(activity, 1));
            ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
            RecyclerView.Adapter[] adapters = {activity.channelAdapter, activity.paginationView};
            activity.concatAdapter = new ConcatAdapter(config, adapters);
            activity.recyclerView.setAdapter(activity.concatAdapter);
            activity.adapterInitialized = true;

            // The span lookup is installed only when the adapter is first built, and only if the
            // grid manager set in onCreate is present.
            GridLayoutManager glm = (GridLayoutManager) activity.recyclerView.getLayoutManager();
            if (glm != null) glm.setSpanSizeLookup(new GridSpanLookup(activity, glm, 0));
            activity.recyclerView.requestFocus();

            // Switches from the empty view to the grid, since items is now non-empty.
            activity.updateEmptyState();
        } else if (activity.channelAdapter != null && previousSize > 0) {
            // Later pages only report the appended range.
            int start = Math.max(INITIAL_ZERO, activity.items.size() - previousSize);
            activity.channelAdapter.notifyItemRangeInserted(start, previousSize);
        }
    }

    @Override
    public final void onDestroy() {
        // MultiRowAdapter.requestRefresh is called here as in onCreate; a still-showing progress
        // dialog is cancelled before super.onDestroy.
        MultiRowAdapter.requestRefresh(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and Home opens HomeNavigator's home screen; both act only on
        // ACTION_DOWN, and every other key goes to the superclass.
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
