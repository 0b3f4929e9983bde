/*
 * Lists downloaded items in a grid under a storage bar. onCreate sets up the theme, insets and
 * views, draws the bar once and starts ActivityLoadTask 4 with this activity. updateEmptyView
 * decides whether the grid or the empty view shows. updateState recomputes the bar from the
 * external files directory and posts the target percent in a DownloadRunnable on the main-thread
 * handler; onDestroy clears that handler.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.material.ProgressDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.io.File;
import java.util.ArrayList;

import app.media.util.ActivityTracker;
import app.welmetro.callbacks.ActivityLoadTask;
import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.DownloadRunnable;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import model.DownloadItem;
import navigation.HomeNavigator;

/** The downloaded movies and episodes, with a bar showing how much of the storage is used. */
public class DownloadActivity extends ActivityHost {

    public static final int defaultValue = 0;

    public DatabaseHelper dbHelper;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public View emptyView;
    public ProgressBar progressBar;
    /**
     * Holds the bar's current value; updateState resets it to 0 before each new target is posted.
     */
    public int progress = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<DownloadItem> downloadList = new ArrayList<>();

    public final void updateEmptyView() {
        // After this call exactly one of the grid and the empty view is visible.
        if (downloadList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the storage bar; changed is TRUE after a download was deleted, which also refreshes
     * the empty view.
     */
    public final void updateState(Boolean changed) {
        // Boolean.TRUE.equals tolerates null, which counts as no change.
        if (Boolean.TRUE.equals(changed)) {
            updateEmptyView();
        }
        // This is null when shared storage is unavailable, and the bar is then left as it was.
        File dir = getExternalFilesDir("");
        // A zero total would make the division below fail.
        if (dir != null && dir.getTotalSpace() > 0) {
            progress = 0;
            progressBar.setProgress(0);
            // The target is the usable share of the volume, computed in long before the cast. For
            // example, 30,000,000,000 usable of 120,000,000,000 gives 3,000,000,000,000 /
            // 120,000,000,000 = 25. Multiplying before dividing keeps whole-percent precision.
            handler.post(new DownloadRunnable(this, (int) (dir.getUsableSpace() * 100 / dir.getTotalSpace())));
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_download;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(27));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(13, this));

        dbHelper = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this);
        emptyView = findViewById(R.id.ll_empty);
        progressBar = findViewById(R.id.pb_storage);

        recyclerView = findViewById(R.id.rv);
        // The span passed here is overwritten at once by the vod_span integer resource, so the
        // column count follows resource qualifiers.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanCount(getResources().getInteger(R.integer.vod_span));
        recyclerView.setLayoutManager(gridLayoutManager);

        // FALSE draws only the bar; the list is not loaded yet, so the empty view is left alone
        // here.
        updateState(Boolean.FALSE);
        new ActivityLoadTask(this, 4).execute();
    }

    @Override
    public final void onDestroy() {
        // Drops pending DownloadRunnable posts so that none of them touch views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }
}
