/*
 * Search screen that takes a query from a text field and, depending on the "page" extra in its
 * intent, starts one of two kinds of background search task whose results come back through a
 * SearchResultListener. showEmptyState then switches between the result grid and an inflated empty
 * message. onCreate must run first, because it stores the page type and looks up the input, grid
 * and empty container that search and showEmptyState use. Back and home key presses are handled
 * here rather than left to the superclass.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.EditorActionListener;
import app.welmetro.callbacks.SearchClickListener;
import app.welmetro.callbacks.SearchResultListener;

import navigation.HomeNavigator;

import androidx.core.view.ViewCompat;

import app.tasks.ApiTask;
import app.tasks.StreamSearchTask;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.media.util.ActivityTracker;

public class SearchActivity extends ActivityHost {

    public static final int DEFAULT_VALUE;

    public ProgressBar progressBar;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public FrameLayout emptyLayout;
    /**
     * Value of the "page" intent extra. search switches on it, so it must be one of the five
     * handled strings for a query to start.
     */
    public String pageType;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in force before any view is
        // created. The views below are looked up only after super.onCreate has run.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View themeView = findViewById(R.id.theme_bg);
        DispatchCallbacks insetsListener = new DispatchCallbacks(14);
        ViewCompat.setOnApplyWindowInsetsListener(themeView, insetsListener);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new SearchClickListener(this, 0));
        // On TV boxes the on-screen back arrow is hidden, and the remote's back key reaches
        // onKeyDown instead.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        pageType = getIntent().getStringExtra("page");
        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.fl_empty);
        findViewById(R.id.iv_search).setOnClickListener(new SearchClickListener(this, 1));
        recyclerView = findViewById(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        // The span of 1 given to the constructor is replaced at once: 6 columns on TV boxes,
        // otherwise the vod_span integer resource.
        manager.setSpanCount(DeviceUtils.isTvBox(this) ? 6 : getResources().getInteger(R.integer.vod_span));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        searchInput = findViewById(R.id.edt_search);
        searchInput.setOnEditorActionListener(new EditorActionListener(6, this));
        // On TV boxes focus starts in the search field, so the remote can type without moving
        // there first.
        if (DeviceUtils.isTvBox(this)) searchInput.requestFocus();
    }

    /**
     * Reads the current text at call time and starts one task per call. A null pageType makes the
     * String switch throw a NullPointerException, and any other unmatched value starts nothing.
     */
    public final void search() {
        switch (pageType) {
            // Live and LivePlaylist differ only in the boolean passed to the task, as do Movie and
            // MoviePlaylist. The movie cases also pass an extra byte, which selects a different
            // StreamSearchTask constructor.
            case "Live": {
                new StreamSearchTask(
                        this, false,
                        searchInput.getText().toString(),
                        new SearchResultListener(this, 2)
                ).execute();
                break;
            }
            case "LivePlaylist": {
                new StreamSearchTask(
                        this, true,
                        searchInput.getText().toString(),
                        new SearchResultListener(this, 2)
                ).execute();
                break;
            }
            case "Movie": {
                new StreamSearchTask(
                        this, false,
                        searchInput.getText().toString(),
                        new SearchResultListener(this, 1), (byte) 0
                ).execute();
                break;
            }
            case "MoviePlaylist": {
                new StreamSearchTask(
                        this, true,
                        searchInput.getText().toString(),
                        new SearchResultListener(this, 1), (byte) 0
                ).execute();
                break;
            }
            // Series searches go through ApiTask instead of StreamSearchTask.
            case "Series": {
                new ApiTask(
                        this,
                        searchInput.getText().toString(),
                        new SearchResultListener(this, 0)
                ).execute();
                break;
            }
        }
    }

    /**
     * Only Boolean.FALSE shows the result grid; TRUE and null both show the empty message.
     */
    public final void showEmptyState(Boolean is_cached) {
        if (Boolean.FALSE.equals(is_cached)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Old children are removed first, so repeated calls leave exactly one empty view in
            // the frame.
            emptyLayout.removeAllViews();
            View emptyView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
            // The secondary message line of the inflated row is hidden, so only the main empty
            // message shows.
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyLayout.addView(emptyView);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of back or home is consumed: back closes this screen and home goes to
        // the home screen through HomeNavigator. Every other key goes to the superclass.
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
