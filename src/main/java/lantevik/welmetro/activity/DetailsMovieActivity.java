/*
 * Shows the detail page for one movie stream named by intent extras: metadata fetched with a
 * get_vod_info request, a play or resume button with stored watch progress, favourite and download
 * controls, and a blurred backdrop. While the activity is resumed, updateDownloadProgress scans
 * DownloadService.downloadItems for this stream and reposts pollRunnable on the main-thread
 * handler every second. onPause removes that runnable, and onResume starts the cycle again. When
 * nothing is downloading for this stream, the status line falls back to the stored downloaded
 * state from watchStore.
 */
package lantevik.welmetro.activity;

import app.dispatch.ActionTask;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import androidx.activity.EdgeToEdge;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.content.ContextCompat;

import listeners.DownloadListener;

import app.welmetro.callbacks.DispatchCallbacks;

import java.util.Locale;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import app.welmetro.callbacks.BlurImageCallback;
import app.welmetro.callbacks.DetailsMovieClickListener;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.PreferenceHelper;

import androidx.core.view.ViewCompat;

import model.DownloadItem;
import items.MovieInfo;
import items.StreamInfo;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;

import app.session.AppStore;

import app.tasks.VodInfoTask;

public class DetailsMovieActivity extends ActivityHost {

    public AppStore settings;
    public FrameLayout shimmerLayout;
    public LinearLayout pageLayout;
    public ImageView posterView, ratingStar1View, ratingStar2View, ratingStar3View, ratingStar4View, ratingStar5View;
    public ImageView favouriteButton, downloadButton, downloadCloseButton;
    public TextView titleView, directedView, releaseView, durationView, genreView, castView, plotView, downloadStatusView;
    public ProgressBar downloadProgress;
    /**
     * Zero baseline used both as the starting page index and as the threshold for showing stored
     * watch progress.
     */
    public final static int DEFAULT_VALUE = 0;
    public DatabaseHelper watchStore;
    public PreferenceHelper localDatabase;
    /**
     * Read from the launching intent's extras; streamId keys the info request, the seek lookup and
     * the download matching.
     */
    public String streamId, streamName, streamIcon, streamRating;
    public int pageIndex = DEFAULT_VALUE;
    public ProgressDialog progressDialog;
    public MovieInfo movieInfo;
    public StreamInfo streamInfo;
    /**
     * Bound to the main looper so the delayed polls run on the UI thread and may touch views
     * directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ActionTask pollRunnable = new ActionTask(17, this);
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * Theme background drawable used as the initial backdrop, the Picasso placeholder and the
     * fallback when an image is missing or fails.
     */
    public int placeholderRes;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_details_movie;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg_details), new DispatchCallbacks(24));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        placeholderRes = HomeNavigator.getThemeBackground(this);

        ImageView ivBgBlur = findViewById(R.id.iv_bg_blur);
        ivBgBlur.setImageResource(placeholderRes);
        ImageView ivAlpha = findViewById(R.id.iv_alpha);
        ivAlpha.setImageResource(placeholderRes);

        // The on-screen back control is hidden on TV boxes, where the remote's back key reaches
        // onKeyDown instead.
        findViewById(R.id.iv_back_page).setOnClickListener(new DetailsMovieClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(this);

        streamId = getIntent().getStringExtra("stream_id");
        streamName = getIntent().getStringExtra("stream_name");
        streamIcon = getIntent().getStringExtra("stream_icon");
        streamRating = getIntent().getStringExtra("stream_rating");

        localDatabase = new PreferenceHelper((Context) this);
        watchStore = new DatabaseHelper(this);
        settings = new AppStore(this, 27);

        pageLayout = findViewById(R.id.ll_page);
        shimmerLayout = findViewById(R.id.fl_shimmer);
        posterView = findViewById(R.id.iv_poster);

        titleView = findViewById(R.id.tv_page_title);

        favouriteButton = findViewById(R.id.iv_fav);
        downloadButton = findViewById(R.id.iv_download);
        downloadProgress = findViewById(R.id.pb_download);
        downloadCloseButton = findViewById(R.id.iv_download_close);
        downloadStatusView = findViewById(R.id.tv_download_status);
        hideDownloadStatus();
        directedView = findViewById(R.id.tv_directed);
        releaseView = findViewById(R.id.tv_release);
        durationView = findViewById(R.id.tv_duration);
        genreView = findViewById(R.id.tv_genre);
        castView = findViewById(R.id.tv_cast);
        plotView = findViewById(R.id.tv_plot);
        ratingStar1View = findViewById(R.id.iv_star_1);
        ratingStar2View = findViewById(R.id.iv_star_2);
        ratingStar3View = findViewById(R.id.iv_star_3);
        ratingStar4View = findViewById(R.id.iv_star_4);
        ratingStar5View = findViewById(R.id.iv_star_5);

        ProgressBar playerProgress = findViewById(R.id.pr_movies);
        TextView playActionButton = findViewById(R.id.tv_play_movie);
        // A stored seek for this stream switches the label to Resume; the stored value is used
        // directly as the bar's progress. Math.toIntExact throws when the value is outside int
        // range, and the catch then hides the bar.
        if (watchStore.hasSeek("movie_seek", streamId, streamName)) {
            playActionButton.setText(R.string.resume);
            try {
                long store = watchStore.getSeek("movie_seek", streamId, streamName);
                if (store > DEFAULT_VALUE) {
                    playerProgress.setVisibility(View.VISIBLE);
                    playerProgress.setProgress(Math.toIntExact(store));
                } else {
                    playerProgress.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
                playerProgress.setVisibility(View.GONE);
            }
        } else {
            playActionButton.setText(R.string.play);
            playerProgress.setVisibility(View.GONE);
        }

        favouriteButton.setOnClickListener(new DetailsMovieClickListener(this, 1));
        downloadCloseButton.setOnClickListener(new DetailsMovieClickListener(this, 2));

        findViewById(R.id.ll_play_movie).setOnClickListener(new DetailsMovieClickListener(this, 3));
        findViewById(R.id.ll_play_trailer).setVisibility(View.GONE); // hide trailer button
        findViewById(R.id.ll_images).setVisibility(View.GONE); // hide images section
        findViewById(R.id.iv_feedback).setVisibility(View.GONE); // hide feedback button

        LinearLayout adContainer = findViewById(R.id.ll_adView);

        // Gives the play control initial focus so a remote can act on it without navigating first.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.ll_play_movie).requestFocus();
        }

        // The Activity Result API requires registration before the activity is started, which is
        // why this happens in onCreate rather than when a download is requested.
        permissionLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
                new androidx.media3.decoder.mpegh.a_2(12, this)
        );

        fetchMovieInfo();
    }

    /**
     * Picks the permission by API level: READ_MEDIA_VIDEO from 33, READ_EXTERNAL_STORAGE from 29
     * to 32, WRITE_EXTERNAL_STORAGE below. A missing grant launches the request and returns false
     * at once, and the answer arrives later in the launcher callback.
     */
    public final Boolean hasStoragePermission() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(permission);
            return false;
        }
        return true;
    }

    /**
     * Clamps to 0..100 before formatting; 150 renders as the downloading label followed by "100%",
     * since %% emits a literal percent sign.
     */
    public final String formatProgress(int txtProgress) {
        int progressValue = txtProgress;
        if (progressValue < 0) progressValue = 0;
        if (progressValue > 100) progressValue = 100;
        return String.format(Locale.getDefault(), "%s %d%%", getString(R.string.downloading), progressValue);
    }

    public final void fetchMovieInfo() {
        // Offline, this returns without starting the request, so the loading state set up by the
        // layout is left in place.
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        // The form carries the get_vod_info action, a vod_id field set to streamId, and the stored
        // credentials.
        var apiAction = AppUtils.buildActionFormWithExtra("get_vod_info", "vod_id", streamId,
                settings.getUsername(), settings.getPassword());
        VodInfoTask fetchTask = new VodInfoTask(this, new DownloadListener(8, this), apiAction);
        fetchTask.execute();
    }

    public final void hideDownloadStatus() {
        if (downloadStatusView == null) {
            return;
        }
        downloadStatusView.setText("");
        downloadStatusView.setVisibility(View.GONE);
    }

    public final void hideLoading() {
        // The preference chooses the loading style: with shimmer enabled (the default) the shimmer
        // container is hidden and emptied; otherwise the progress dialog is dismissed if showing.
        if (Boolean.TRUE.equals(((SharedPreferences) settings.prefs).getBoolean("shimmer_details", true))) {
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.removeAllViews();
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void updateDownloadState() {
        // Until the info request has filled movieInfo, the container extension is unknown, so the
        // status stays hidden.
        if (downloadStatusView == null || movieInfo == null) {
            hideDownloadStatus();
            return;
        }

        // The downloaded check is keyed by stream id plus the normalized container extension, so
        // the same stream in another container is not treated as downloaded.
        String extension = AppUtils.normalizeExtension(movieInfo.container);
        Boolean downloaded = watchStore.isDownloaded("download_movie", streamId, extension);
        if (Boolean.TRUE.equals(downloaded)) {
            String txt = getString(R.string.downloaded);
            if (downloadStatusView == null) {
                return;
            }
            downloadStatusView.setText(txt);
            downloadStatusView.setVisibility(View.VISIBLE);
        } else {
            hideDownloadStatus();
        }
    }

    public final void updateDownloadProgress() {
        final ActionTask poll = pollRunnable;
        // The finally block runs on every path, including the early returns and a swallowed
        // exception, so polling keeps going. Removing the pending callback before posting keeps at
        // most one poll queued.
        try {
            boolean isDownloading = false;
            int progress = 0;
            if (!DownloadService.downloadItems.isEmpty()) {
                for (int i = 0; i < DownloadService.downloadItems.size(); i++) {
                    DownloadItem downloadItem = (DownloadItem) DownloadService.downloadItems.get(i);
                    // The first entry with this stream id whose type is empty or download_movie
                    // wins; entries of other types with the same id are ignored.
                    if (downloadItem != null &&
                            (downloadItem.type.isEmpty() || "download_movie".equals(downloadItem.type)) &&
                            streamId.equals(downloadItem.streamId)) {
                        isDownloading = true;
                        progress = ((DownloadItem) DownloadService.downloadItems.get(i)).progress;
                        break;
                    }
                }

                if (isDownloading) {
                    // While a download is active the movie is flagged as downloaded in memory,
                    // ahead of the stored record.
                    if (movieInfo != null) movieInfo.isDownloaded = true;
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadCloseButton.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(progress);

                    String txt = formatProgress(progress);
                    if (downloadStatusView == null) {
                        return;
                    }
                    downloadStatusView.setText(txt);
                    downloadStatusView.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // No matching active download: the progress controls are reset and the status line
            // shows the stored downloaded state, or nothing.
            downloadProgress.setVisibility(View.GONE);
            downloadCloseButton.setVisibility(View.GONE);
            downloadProgress.setProgress(0);
            updateDownloadState();
        } catch (Exception e) {
        } finally {
            // poll the download state again in one second
            handler.removeCallbacks(poll);
            handler.postDelayed(poll, 1000);
        }
    }

    /**
     * Null, empty and the literal text "null" all count as no image and show the theme
     * placeholder.
     */
    public final void loadBackgroundBlur(String imageUrl, String debugTag) {
        ImageView ivBgBlur = findViewById(R.id.iv_bg_blur);
        if (imageUrl == null || imageUrl.isEmpty() || imageUrl.equals("null")) {
            ivBgBlur.setImageResource(placeholderRes);
            return;
        }

        try {
            BlurImageCallback callback = new BlurImageCallback(this, ivBgBlur, debugTag, 0);
            // Picasso keeps its Target only weakly, so storing the callback in the view's tag
            // holds it until the load completes.
            ivBgBlur.setTag(callback);
            RequestCreator imageRequest = Picasso.get().load(imageUrl);
            imageRequest.placeholder(placeholderRes);
            imageRequest.into(callback);
        } catch (Exception e) {
            ivBgBlur.setImageResource(placeholderRes);
        }
    }

    @Override
    public final void onPause() {
        try {
            // Stops the one-second poll while the page is not in the foreground; onResume starts
            // it again.
            handler.removeCallbacks(pollRunnable);
        } catch (Exception e) {
            Log.e("DetailsMovieActivity", "onPause: ", e);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateDownloadProgress();
    }

    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes only this page, while the home key goes to the home screen through
        // HomeNavigator; both consume the event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            HomeNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
