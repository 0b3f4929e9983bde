/*
 * Shows the detail screen for one series. On creation it takes the series id, name, rating and
 * cover from the launching intent, binds the views and theme backgrounds, and then, if the device
 * is online, starts a SeriesDetailsTask whose results come back through an EpisodeDownloader bound
 * to this activity. refreshEpisodes copies allEpisodes into filteredEpisodes, narrowed by
 * categoryId, and builds a new EpisodeAdapter over that list. While download UI is enabled,
 * autoScrollTask is posted on a main-thread handler. The taskScheduled flag stops onResume and
 * refreshEpisodes from posting it a second time, and onPause and onDestroy remove it and clear the
 * flag.
 */
package lantevik.welmetro.activity;

import app.dispatch.ActionTask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EpisodeAdapter;
import app.welmetro.callbacks.BlurImageCallback;
import app.welmetro.callbacks.EpisodeCallbacks;
import app.welmetro.callbacks.EpisodeDownloader;
import app.welmetro.callbacks.SeriesFavoriteClickListener;
import app.session.AppStore;
import androidx.activity.EdgeToEdge;
import app.tasks.SeriesDetailsTask;
import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import com.overcast.player.R;

import androidx.core.view.ViewCompat;

import androidx.activity.result.ActivityResultLauncher;

import app.welmetro.callbacks.DispatchCallbacks;

import java.util.ArrayList;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.PreferenceHelper;

import model.DownloadItem;
import model.StreamKey;

public class DetailsSeriesActivity extends ActivityHost {

    /**
     * allEpisodes holds every episode and filteredEpisodes holds the subset the adapter shows;
     * refreshEpisodes rebuilds the second from the first and treats an empty allEpisodes as
     * nothing to show.
     */
    public ArrayList<StreamKey> allEpisodes;
    public ArrayList<StreamKey> filteredEpisodes;

    public EpisodeAdapter episodesAdapter;
    public RecyclerView episodesList;
    public PreferenceHelper adHelper;
    public DatabaseHelper utilsHelper;
    public int placeholderRes;
    public int currentPage = 0;
    /**
     * The "0" default is replaced in onCreate by the intent extra, which is null when the caller
     * did not supply it.
     */
    public String seriesId = "0", seriesName = "";
    /**
     * A categoryId of "0" means no filtering in refreshEpisodes; any other value keeps only
     * episodes whose categoryId equals it exactly.
     */
    public String seriesRating = "", seriesCover ="", categoryId = "0";
    public TextView pageTitle, directedText, releaseText, genreText, plotText;
    public AppStore prefsHelper;
    public FrameLayout shimmerLayout;
    public ActivityResultLauncher<String> resultLauncher;
    public ProgressDialog progressDialog;
    public LinearLayout pageLayout;

    public ImageView seriesImage, favIcon, star1Image, star2Image, star3Image, star4Image, star5Image;

    /**
     * True only when the store reports downloads enabled and the "ui_download" preference (default
     * true) is on; it gates the adapter's download UI and the scheduling of autoScrollTask.
     */
    public boolean downloadUiEnabled;
    public ArrayList downloadedEpisodes;
    /**
     * Scans the shared DownloadService.downloadItems list for a non-null item with this streamId
     * and type "download_episode". For example, an item with streamId "42" and that type makes
     * isEpisodeDownloading("42") return true, while the same item with any other type does not. A
     * null id returns false without scanning.
     */
    public static boolean isEpisodeDownloading(String seriesId) {
        if (seriesId == null) return false;
        for (DownloadItem t : (ArrayList<DownloadItem>) DownloadService.downloadItems) {
            if (t != null
                    && seriesId.equals(t.streamId)
                    && "download_episode".equals(t.type))
                return true;
        }
        return false;
    }

    public static final int defaultFlag = 0;

    /**
     * Bound to the main looper, so the posted task runs on the UI thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable autoScrollTask = new ActionTask(18,this);
    /**
     * Set to true once autoScrollTask is posted; clearing it together with removeCallbacks lets
     * the next onResume or refreshEpisodes post the task again.
     */
    public boolean taskScheduled = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_details_series;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the activity is created with it.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // apply window insets to the background view
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg_details), new DispatchCallbacks(25));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        // The theme background resource is used as the placeholder for both background images and
        // as the fallback in loadBackground.
        placeholderRes = HomeNavigator.getThemeBackground(this);
        ImageView ivBgBlur = findViewById(R.id.iv_bg_blur);
        ivBgBlur.setImageResource(placeholderRes);
        ImageView ivAlpha = findViewById(R.id.iv_alpha);
        ivAlpha.setImageResource(placeholderRes);
        ImageView ivBackPage = findViewById(R.id.iv_back_page);
        ivBackPage.setOnClickListener(new SeriesFavoriteClickListener(this, 1));
        // TV boxes lose the on-screen back button; the remote's back key is handled in onKeyDown
        // instead.
        if(DeviceUtils.isTvBox(this)){
            ivBackPage.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        seriesId = intent.getStringExtra("series_id");
        seriesName = intent.getStringExtra("series_name");
        seriesRating = intent.getStringExtra("series_rating");
        seriesCover = intent.getStringExtra("series_cover");

        adHelper = new PreferenceHelper(this);
        utilsHelper = new DatabaseHelper(this);
        prefsHelper = new AppStore(this, 27);

        // prefs is cast to SharedPreferences so the "ui_download" flag can be read; both
        // conditions must hold.
        downloadUiEnabled = (prefsHelper.isDownloadEnabled()
                && ((SharedPreferences) prefsHelper.prefs).getBoolean("ui_download", true));

        adHelper = new PreferenceHelper(this, new EpisodeCallbacks(this));

        // The lists are created before loadSeriesInfo runs, so later code never sees them as null.
        downloadedEpisodes = new ArrayList<>();
        allEpisodes = new ArrayList<>();
        filteredEpisodes = new ArrayList<>();
        progressDialog = new ProgressDialog(this);

        LinearLayout adLayout = findViewById(R.id.ll_adView);

        pageLayout = findViewById(R.id.ll_page);
        shimmerLayout = findViewById(R.id.fl_shimmer);
        pageTitle = findViewById(R.id.tv_page_title);

        seriesImage = findViewById(R.id.iv_series);
        directedText = findViewById(R.id.tv_directed);
        releaseText = findViewById(R.id.tv_release);
        genreText = findViewById(R.id.tv_genre);
        plotText = findViewById(R.id.tv_plot);
        favIcon = findViewById(R.id.iv_fav);
        star1Image = findViewById(R.id.iv_star_1);
        star2Image = findViewById(R.id.iv_star_2);
        star3Image = findViewById(R.id.iv_star_3);
        star4Image = findViewById(R.id.iv_star_4);
        star5Image = findViewById(R.id.iv_star_5);
        favIcon.setOnClickListener(new SeriesFavoriteClickListener(this, defaultFlag));

        // The trailer and filter controls in this layout are hidden on the series screen.
        findViewById(R.id.ll_play_trailer).setVisibility(View.GONE);
        findViewById(R.id.iv_filter).setVisibility(View.GONE);

        episodesList = findViewById(R.id.rv_episodes);
        LinearLayoutManager episodesLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        episodesList.setLayoutManager(episodesLayoutManager);
        episodesList.setNestedScrollingEnabled(false);

        // Permission results from this launcher are delivered to an EpisodeCallbacks bound to this
        // activity.
        resultLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
                new EpisodeCallbacks(this)
        );

        // The request starts last, after every view, list and helper it may touch has been set up.
        loadSeriesInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after refreshEpisodes has shown at least one episode, so nothing
        // is posted before the list is filled.
        if (downloadUiEnabled && episodesAdapter != null && !taskScheduled) {
            handler.post(autoScrollTask);
            taskScheduled = true;
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Removing the task stops it running while the screen is not visible.
        handler.removeCallbacks(autoScrollTask);
        taskScheduled = false;
    }

    @Override
    public void onDestroy(){
        // A dialog still showing at destroy time is cancelled so its window does not outlive the
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        handler.removeCallbacks(autoScrollTask);
        taskScheduled = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen and Home jumps to the home screen through HomeNavigator; other
        // keys, and the key-up events for these keys, go to the default handling.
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

    /**
     * When offline it only shows a toast and returns, so loading indicators stay as they are.
     * Otherwise it builds a "get_series_info" request with series_id and the stored username and
     * password.
     */
    public void loadSeriesInfo() {
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this,getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new SeriesDetailsTask(
                this,
                new EpisodeDownloader(this),
                AppUtils.buildActionFormWithExtra("get_series_info", "series_id", seriesId, prefsHelper.getUsername(), prefsHelper.getPassword())
        ).execute();
    }

    public void hideLoading() {
        // "shimmer_details" (default true) decides which loading indicator was used. It is either
        // the shimmer frame, which is hidden and emptied, or the progress dialog, which is
        // dismissed only if it is showing.
        boolean isEnabled = ((SharedPreferences) prefsHelper.prefs).getBoolean("shimmer_details", true);
        if(isEnabled){
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.removeAllViews();
        }else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void loadBackground(String url, String referer){
        ImageView ivBgBlur = findViewById(R.id.iv_bg_blur);
        // Null, empty or the literal text "null" skip loading and show the placeholder, as does
        // any exception raised while starting the Picasso request.
        if (url != null && !url.isEmpty() && !url.equals("null")) {
            try {
                BlurImageCallback callback = new BlurImageCallback(this, ivBgBlur,referer, 1);
                // Picasso keeps only a weak reference to a target, so the callback is stored as
                // the view's tag to keep it alive until the image arrives.
                ivBgBlur.setTag(callback);
                RequestCreator request = Picasso.get().load(url);
                request.placeholder(placeholderRes);
                request.into(callback);
            }catch (Exception e){
                ivBgBlur.setImageResource(placeholderRes);
            }
        }else {
            ivBgBlur.setImageResource(placeholderRes);
        }
    }

    public void refreshEpisodes(){
        // With no episodes at all, the empty message is shown and the existing adapter is left
        // untouched.
        if (allEpisodes.isEmpty()) {
            findViewById(R.id.tv_empty_msg).setVisibility(View.VISIBLE);
            return;
        }

        if (!filteredEpisodes.isEmpty()) {
            filteredEpisodes.clear();
        }

        // With categoryId "3", only episodes whose categoryId is "3" are copied; with "0", every
        // episode is.
        if (!categoryId.equals("0")) {
            for (StreamKey stream : allEpisodes) {
                if (stream.categoryId.equals(categoryId)) {
                    filteredEpisodes.add(stream);
                }
            }
        } else {
            filteredEpisodes.addAll(allEpisodes);
        }

        if (!filteredEpisodes.isEmpty()) {
            // A new adapter is built on each non-empty refresh, with the cover image and the
            // download flag passed in.
            episodesAdapter = new EpisodeAdapter(this, filteredEpisodes, seriesCover, downloadUiEnabled, new EpisodeDownloader(this)
            );
            episodesList.setAdapter(episodesAdapter);
            if (downloadUiEnabled) {
                // The adapter gets a copy of the current download list rather than the live shared
                // list.
                episodesAdapter.updateDownloads(new ArrayList<>(DownloadService.downloadItems));
                if (downloadUiEnabled && episodesAdapter != null && !taskScheduled) {
                    handler.post(autoScrollTask);
                    taskScheduled = true;
                }
            }
        } else if (episodesAdapter != null) {
            // When the filter leaves nothing but an older adapter exists, it is notified so it
            // redraws.
            episodesAdapter.notifyDataSetChanged();
        }
        // The empty message tracks the filtered result, not the full episode list.
        findViewById(R.id.tv_empty_msg).setVisibility(!filteredEpisodes.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
