/*
 * Loads a list of categories for the page type named in the launching intent and lets the user
 * change which ones are kept. onCreate reads the pageType extra, creates the AppStore,
 * DatabaseHelper, dialog and list, then starts an ActivityLoadTask holding this activity, so the
 * task can fill items and read pageType and filters through the public fields. updateEmptyView
 * switches between the list and the empty view by the size of items. applyFilter ends the screen
 * and reports a change only when the changed flag is set.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.material.ProgressDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;

import app.media.util.ActivityTracker;
import app.session.AppStore;
import app.welmetro.callbacks.ActivityLoadTask;
import app.welmetro.callbacks.DispatchCallbacks;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import navigation.HomeNavigator;

/** Checkbox list of the live, movie or series categories (pageType) the user keeps in the lists. */
public class FilterCategoriesActivity extends ActivityHost {

    public static final int defaultValue = 0;

    public AppStore apiClient;
    public DatabaseHelper dbHelper;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public View emptyView;

    public String pageType = "";
    /**
     * Raw list filled outside this class; updateEmptyView depends only on whether it is empty.
     */
    public final ArrayList items = new ArrayList<>();
    public String filters = "";
    /**
     * Nothing in this class sets this to true, so RESULT_OK can be sent only after other code
     * holding this activity sets it.
     */
    public boolean changed = false;

    public final void updateEmptyView() {
        // Exactly one of the list and the empty view is left visible.
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen; a changed selection is reported as RESULT_OK so the opener reloads.
     */
    public final void applyFilter() {
        if (changed) {
            // With no change setResult is skipped, so the caller receives the platform default
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_filter_categories;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(2));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        // A missing extra leaves pageType as its initial value rather than null.
        String type = getIntent().getStringExtra("pageType");
        if (type != null) {
            pageType = type;
        }
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(15, this));

        apiClient = new AppStore(this, 26);
        dbHelper = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this);
        emptyView = findViewById(R.id.ll_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Started last, after every field the task may touch has been assigned.
        new ActivityLoadTask(this, 5).execute();
    }

    @Override
    public final void onDestroy() {
        // Cancels a still-visible dialog so it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }
}
