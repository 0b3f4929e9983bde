/*
 * Shows categories in one list and their items in a paged grid, reloading the grid for whichever
 * category is picked. loadData starts a StreamListTask that reads page, categoryId and
 * categoryMode at call time and reports through a FilterCallbacks. applyFilter records the chosen
 * row and its id, then runs an ActionRunnable for that position. The grid's
 * InfiniteScrollListener, the click listeners and the deferred ActionTask all receive this
 * activity, so the public fields act as state shared with them. The first load is queued on the
 * main looper and starts only after onCreate has returned.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.CategoryAdapter2;
import app.adapter.MultiRowAdapter;
import app.dispatch.ActionTask;
import app.media.util.ActivityTracker;
import app.tasks.StreamListTask;
import app.welmetro.callbacks.ActionRunnable;
import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.FilterCallbacks;
import app.welmetro.callbacks.FilterClickListener;
import app.welmetro.callbacks.InfiniteScrollListener;
import model.Category;
import navigation.HomeNavigator;

/** Live channels by category, paged; picking a channel returns its stream_id to the caller. */
public class FilterActivity extends ActivityHost {

    public ProgressDialog progressDialog;
    public View progressBar;
    public View emptyLayout;
    public RecyclerView rvCategory;
    public RecyclerView rvItems;
    public CategoryAdapter2 categoryAdapter;
    public MultiRowAdapter itemAdapter;

    public final ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * Raw list, so the task and adapter decide what element type it holds; setEmpty reads only its
     * size.
     */
    public final ArrayList itemList = new ArrayList<>();
    /**
     * Empty until applyFilter copies a category's id; loadData passes whatever value it holds at
     * that moment.
     */
    public String categoryId = "";
    public int categoryMode = 0;
    public int selectedPosition = 0;
    /**
     * Nothing in this class changes page or the three flags below after they are set here, so any
     * paging progress happens in the objects that are given this activity.
     */
    public int page = 1;
    public Boolean isOver = Boolean.FALSE;
    public Boolean isScroll = Boolean.FALSE;
    public Boolean isLoading = Boolean.FALSE;

    public final void loadData() {
        // A new task is built on every call, so set page, categoryId and categoryMode before
        // calling; the values are not captured earlier.
        new StreamListTask(this, page, categoryId, categoryMode, new FilterCallbacks(this, 1)).execute();
    }

    public final void setEmpty() {
        // Shows exactly one of the grid and the empty layout, so call this again after itemList
        // changes.
        if (itemList.isEmpty()) {
            rvItems.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            rvItems.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void applyFilter(int position) {
        selectedPosition = position;
        // position must index the current categoryList; anything outside 0 to size-1 throws
        // IndexOutOfBoundsException before any state past selectedPosition changes.
        categoryId = categoryList.get(position).id;
        // run() is called directly, so the runnable executes synchronously on the caller's thread
        // rather than being posted.
        new ActionRunnable(position, 0, this).run();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_filter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(1));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new FilterClickListener(this, 0));
        findViewById(R.id.btn_filter).setOnClickListener(new FilterClickListener(this, 1));

        progressDialog = new ProgressDialog(this);
        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.ll_empty);

        rvCategory = findViewById(R.id.rv_cat);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));

        rvItems = findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // The span count of 1 passed above is replaced here: 6 columns on a TV box, otherwise the
        // live_span integer resource.
        gridLayoutManager.setSpanCount(DeviceUtils.isTvBox(this) ? 6 : getResources().getInteger(R.integer.live_span));
        rvItems.setLayoutManager(gridLayoutManager);
        // The listener shares this layout manager so it can read the grid's scroll positions.
        rvItems.addOnScrollListener(new InfiniteScrollListener(this, gridLayoutManager, 0));

        // A zero delay still posts to the message queue, so the task runs after onCreate and the
        // rest of the current message finish.
        new Handler(Looper.getMainLooper()).postDelayed(new ActionTask(23, this), 0);
    }

    @Override
    public final void onDestroy() {
        // Dismisses a dialog still on screen so it is not left attached to a window that is going
        // away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }
}
