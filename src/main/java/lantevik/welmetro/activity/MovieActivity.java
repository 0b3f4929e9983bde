/*
 * Shows movies in a paged grid beside a category list, loading them for the chosen category
 * through CategoryTask in "playlist" mode and through StreamListTask otherwise, both given
 * pageNumber. onCreate reads the "pageType" and "cat_id" extras, configures the recyclers and
 * posts MovieTask variant 1. selectCategory stops running loaders, clears the grid, sets
 * typeFilter from the category id and posts variant 2. Results arrive through the static
 * handleLoadResult, which appends a page, builds the adapter on the first one, optionally scrolls
 * to the new rows and clears loadingFlag. countItems computes totalCount, which updatePagination
 * compares with items.size() to compute the footer's show flag.
 */
package lantevik.welmetro.activity;

import app.session.AppStore;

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
import app.welmetro.callbacks.MovieCallbacks;
import app.welmetro.callbacks.MovieTask;
import app.welmetro.callbacks.MovieScrollTask;
import app.welmetro.callbacks.ClickListener;
import app.welmetro.callbacks.MovieSearchListener;
import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.ListScrollListener;

import java.util.ArrayList;

import app.adapter.CategoryAdapter2;
import app.adapter.MultiRowAdapter;
import app.adapter.LoadMoreAdapter;

import androidx.recyclerview.widget.ConcatAdapter;

import lantevik.welmetro.utils.helper.PreferenceHelper;
import lantevik.welmetro.utils.helper.CatalogueDatabase;


import androidx.core.view.ViewCompat;

import app.tasks.CategoryTask;
import app.tasks.StreamListTask;


import model.Category;
import model.Movie;

import navigation.HomeNavigator;


import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

public class MovieActivity extends ActivityHost {

    public ArrayList<Movie> items;
    public ArrayList<Category> categories;
    public MultiRowAdapter movieAdapter;
    public CategoryAdapter2 categoryAdapter;
    public ConcatAdapter concatAdapter;
    public LoadMoreAdapter paginationView;

    public RecyclerView recyclerView;
    public RecyclerView categoryRecycler;
    public FrameLayout emptyContainer;
    public ProgressBar progressBar;
    public ProgressBar categoryProgressBar;
    public ProgressDialog progressDialog;
    public CategoryTask playlistLoader;
    public StreamListTask movieLoader;
    public PreferenceHelper helper;

    public String pageType = "online";

    /**
     * While true, handleLoadResult discards every result; selectCategory sets it so late pages
     * from loaders it has shut down are ignored.
     */
    public Boolean endReached = false;
    public Boolean adapterInitialized = false;
    /**
     * Cleared at the end of handleLoadResult on every path except the early endReached return.
     */
    public Boolean loadingFlag = false;
    /**
     * Incremented once per non-empty page and passed to both loaders, so each request asks for the
     * page after the last one received.
     */
    public int pageNumber = 1;
    /**
     * 0 means no filter; only 0 lets countItems count and lets updatePagination show the footer.
     */
    public int typeFilter = INITIAL_ZERO;
    /**
     * Index into categories read by openMovie; it starts at 1, so opening before any selection
     * needs at least two categories.
     */
    public int selectedIndex = 1;
    public int totalCount = INITIAL_ZERO;
    public String categoryId = "0";
    /**
     * Replaced in onCreate by the runnable setupCategoryOverlay returns.
     */
    public Runnable refreshRunnable = new RunnableFactory(4);
    /**
     * When true, the next non-empty page posts a scroll to its first new row and resets this to
     * false.
     */
    public boolean scrollPending = false;
    public static final int INITIAL_ZERO = 0;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate; the view lookups below rely on the layout from
        // getLayoutRes being in place once super.onCreate returns, as this class sets no content
        // view itself.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        Context ctx = MovieActivity.this;
        EdgeToEdge.enable(this);
        View root = findViewById(R.id.theme_bg);
        ViewCompat.setOnApplyWindowInsetsListener(root, new DispatchCallbacks(4));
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
        title.setText(getString(R.string.movies_home));

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickListener(this, 2));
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
        helper = new PreferenceHelper(this, new MovieCallbacks(this, 3));

        items = new ArrayList<>();
        categories = new ArrayList<>();
        paginationView = new LoadMoreAdapter(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // Six columns on a TV box, otherwise the count from the vod_span integer resource.
        gridLayoutManager.setSpanCount(
                DeviceUtils.isTvBox(this) ? 6 : getResources().getInteger(R.integer.vod_span));
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid runs without an item animator, so appended pages and the full reset in
        // selectCategory are not animated.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new ListScrollListener(1, this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryRecycler.setItemAnimator(OptimizedItemAnimator.create());
        categoryRecycler.setHasFixedSize(true);

        findViewById(R.id.btn_filter).setOnClickListener(new ClickListener(this, 0));
        findViewById(R.id.iv_search).setOnClickListener(new ClickListener(this, 1));
        refreshRunnable = AppUtils.setupCategoryOverlay(this);
        // A zero delay still defers the task to a later main-thread message, after onCreate has
        // returned.
        new Handler(Looper.getMainLooper()).postDelayed(new MovieTask(this, 1), 0);
    }

    /**
     * Example: with typeFilter 0, endReached false, 40 items loaded and totalCount 120, show is
     * true; at 120 items, or when countItems left totalCount at 0, it is false. keepLoadVisible is
     * passed through unchanged.
     */
    public final void updatePagination(boolean keepLoadVisible) {
        boolean show = typeFilter == INITIAL_ZERO
                && Boolean.FALSE.equals(endReached)
                && !items.isEmpty()
                && totalCount > items.size();

        if (paginationView != null) {
            paginationView.updateState(items.size(), totalCount, show, keepLoadVisible);
        }
    }

    /**
     * Playlist mode reports through MovieSearchListener variant 2; stream mode also passes
     * typeFilter and reports through variant 1.
     */
    public final void fetchContent() {
        if (pageType.equals("playlist")) {
            playlistLoader = new CategoryTask(this, pageNumber, categoryId, new MovieSearchListener(this, 2));
            playlistLoader.execute();
        } else {
            movieLoader = new StreamListTask(this, pageNumber, categoryId, typeFilter, new MovieSearchListener(this, 1));
            movieLoader.execute();
        }
    }

    public final void openMovie() {
        // Requires categories to hold an entry at selectedIndex. A name that AppUtils.isAdult
        // flags goes through the dialog with MovieCallbacks variant 2; any other posts MovieTask
        // variant 0.
        boolean isParental = AppUtils.isAdult(categories.get(selectedIndex).name);
        if (isParental) {
            app.util.AppUtils.showChildCountDialog(this, selectedIndex, new MovieCallbacks(this, 2));
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new MovieTask(this, 0), 0);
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
        if (movieLoader != null) movieLoader.shutdown();

        // With endReached now true, updatePagination computes show as false, hiding the footer
        // during the switch, and late results for the old category are ignored.
        endReached = true;
        updatePagination(false);

        if (!items.isEmpty()) items.clear();
        // The whole data set is reported changed because items was emptied in place.
        if (movieAdapter != null) movieAdapter.notifyDataSetChanged();

        showLoading();

        if (!pageType.equals("playlist")) {
            // Example: id "01" gives typeFilter 1 and "02" gives 2, while any other id, such as
            // "03", resets it to 0; playlist mode keeps the previous typeFilter.
            String categoryType = categories.get(index).id;
            switch (categoryType) {
                case "01":
                    typeFilter = 1;
                    break;
                case "02":
                    typeFilter = 2;
                    break;
                default:
                    typeFilter = INITIAL_ZERO;
                    break;
            }
        }

        // MovieTask variant 2 runs on a later main-thread message, after the loading state above
        // has been set.
        new Handler(Looper.getMainLooper()).postDelayed(
                new MovieTask(this, 2), 0L);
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
            View emptyView = inflater.inflate(R.layout.row_empty, null);
            emptyContainer.addView(emptyView);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
        // Passes false, so keepLoadVisible is never requested from here.
        updatePagination(false);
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
    public static void handleLoadResult(MovieActivity activity, String status, ArrayList<Movie> results) {
        // Results arriving while endReached is true are dropped, and loadingFlag is left as it is.
        if (Boolean.TRUE.equals(activity.endReached)) return;

        // Any status other than "1" adds no page and only refreshes the empty or grid view from
        // the current items.
        if (status.equals("1")) {
            if (results.isEmpty()) {
                // An empty successful page marks the end, so no later result is accepted.
                activity.endReached = true;
                activity.updateEmptyState();
            } else {
                activity.pageNumber++;
                // Holds the number of new results. Example: with 40 items loaded and 20 new ones,
                // items grows to 60 and the insertion is reported from position 40 for 20 rows.
                int previousSize = results.size();
                activity.items.addAll(results);

                // On the first page the movie adapter over items is chained with the load-more
                // footer in one ConcatAdapter that shares view-type ids, then the span lookup is
                // installed.
                if (Boolean.FALSE.equals(activity.adapterInitialized)) {
                    activity.movieAdapter = new MultiRowAdapter(activity, activity.items, new MovieCallbacks(activity, 1));
                    ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
                    RecyclerView.Adapter[] adapters = {activity.movieAdapter, activity.paginationView};
                    activity.concatAdapter = new ConcatAdapter(config, adapters);
                    activity.recyclerView.setAdapter(activity.concatAdapter);

                    GridLayoutManager glm = (GridLayoutManager) activity.recyclerView.getLayoutManager();
                    if (glm != null) glm.setSpanSizeLookup(new GridSpanLookup(activity, glm, 1));

                    activity.recyclerView.requestFocus();
                    activity.updateEmptyState();
                } else if (activity.movieAdapter != null && previousSize > 0) {
                    // Later pages only report the appended range.
                    int start = Math.max(INITIAL_ZERO, activity.items.size() - previousSize);
                    activity.movieAdapter.notifyItemRangeInserted(start, previousSize);
                }

                // startScroll is the first new row, 60 - 20 = 40 in the example above; post queues
                // the scroll on the view's message queue instead of running it inside this method.
                if (activity.scrollPending) {
                    activity.scrollPending = false;
                    int startScroll = Math.max(INITIAL_ZERO, activity.items.size() - previousSize);
                    if (activity.recyclerView != null) {
                        activity.recyclerView.post(new MovieScrollTask(activity, startScroll, 1));
                    }
                }
            }
        } else {
            activity.updateEmptyState();
        }
        // Cleared on a successful page, an empty page and a failure alike.
        activity.loadingFlag = false;
    }

    /**
     * Resets totalCount to 0 and stops there while a type filter is set, which keeps the footer
     * hidden. Playlist mode counts stored movie streams: all of them when categoryId is null or
     * empty, otherwise those whose categoryId equals it, so 3 matches among 10 streams gives 3.
     * Other modes take the count from CatalogueDatabase.countInCategory with 1 and categoryId.
     */
    public final void countItems() {
        totalCount = INITIAL_ZERO;
        if (typeFilter != INITIAL_ZERO) return;

        AppStore db = new AppStore(this, 26);
        if (pageType.equals("playlist")) {
            if (categoryId == null || categoryId.isEmpty()) {
                ArrayList<Movie> all = db.loadMovieStreams();
                totalCount = all.size();
            } else {
                ArrayList<Movie> all = db.loadMovieStreams();
                int count = INITIAL_ZERO;
                for (Movie movie : all) {
                    if (categoryId.equals(movie.categoryId)) count++;
                }
                totalCount = count;
            }
        } else {
            totalCount = ((CatalogueDatabase) db.prefs).countInCategory(1, categoryId);
        }
    }

    @Override
    public final void onDestroy() {
        // A still-showing progress dialog is cancelled before super.onDestroy.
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
