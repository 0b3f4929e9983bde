/*
 * Starts an offline download of one series episode for DetailsSeriesActivity after a fixed chain
 * of checks: required helpers, feature flag, connectivity, network policy, storage and
 * notification permissions, an in-progress check and an already-downloaded check. Each failed
 * check shows a toast, launches a permission request or just returns, and nothing here resumes the
 * download after a permission result. When every check passes, it builds a DownloadItem from the
 * episode's title, id, cover, remote URL and normalized extension and hands it to the activity's
 * adHelper.
 */
package app.welmetro.callbacks;

import android.os.Build;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import androidx.nemosofts.utils.NetworkUtils;
import app.media.util.AppUtils;
import model.DownloadItem;
import model.StreamKey;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import androidx.core.content.ContextCompat;

public final class EpisodeDownloader {

    public final DetailsSeriesActivity activity;

    public EpisodeDownloader(DetailsSeriesActivity activity) {
        this.activity = activity;
    }

    /**
     * Downloads an episode for offline playback
     * Handles storage path generation and download initialization
     *
     * @param streamKey The stream key containing episode data
     */
    public void downloadEpisode(StreamKey streamKey) {
        // Validate input
        if (streamKey == null || activity.adHelper == null
                || activity.utilsHelper == null || activity.prefsHelper == null) {
            // Missing input or helpers end the call silently, with no toast.
            return;
        }

        if (!activity.downloadUiEnabled) {
            Toasty.makeText(activity, activity.getString(R.string.err_cannot_use_features), 2);
            return;
        }

        // Check network connectivity
        if (!NetworkUtils.isConnected(activity)) {
            Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
            return;
        }

        if (!NetworkUtils.isDownloadAllowed(activity, activity.prefsHelper)) {
            Toasty.makeText(activity, activity.getString(R.string.err_download_network_restricted),
                    2);
            return;
        }

        // Check permissions
        int sdkInt = Build.VERSION.SDK_INT;
        String storagePermission;
        // The storage permission depends on API level: READ_MEDIA_VIDEO on 33 and up,
        // READ_EXTERNAL_STORAGE on 29 to 32, WRITE_EXTERNAL_STORAGE below 29.
        if (sdkInt >= 33) {
            storagePermission = "android.permission.READ_MEDIA_VIDEO";
        } else if (sdkInt >= 29) {
            storagePermission = "android.permission.READ_EXTERNAL_STORAGE";
        } else {
            storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        // 0 is PackageManager.PERMISSION_GRANTED; any other result requests the permission and
        // stops here.
        if (ContextCompat.checkSelfPermission(activity, storagePermission) != 0) {
            activity.resultLauncher.launch(storagePermission);
            return;
        }
        // Notification permission is asked for only on API 33 and up, never on TV boxes, and only
        // after storage permission is already held.
        if (!DeviceUtils.isTvBox(activity) && sdkInt >= 33
                && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            activity.resultLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
        }

        // Check if already downloading
        if (DetailsSeriesActivity.isEpisodeDownloading(streamKey.id)) {
            Toasty.makeText(activity, activity.getString(R.string.downloading), 2);
            return;
        }

        String extension = streamKey.containerExtension;
        String episodeId = streamKey.id;

        // Check if already downloaded
        if (activity.utilsHelper.isDownloaded("download_episode",
                episodeId, AppUtils.normalizeExtension(extension))) {
            Toasty.makeText(activity, activity.getString(R.string.already_download), 2);
            return;
        }

        // Start download process
        String imageURL = streamKey.cover;
        // Falls back to the series cover, or to an empty string when that is also null.
        if (imageURL == null || imageURL.isEmpty()) {
            imageURL = activity.seriesCover != null ? activity.seriesCover : "";
        }

        // A null or empty extension defaults to mp4, and a leading dot is removed for the URL, so
        // ".mkv" becomes "mkv".
        String file_extension = (extension == null || extension.isEmpty()) ?
                "mp4" : extension;
        String cleanExt = file_extension.startsWith(".") ?
                file_extension.substring(1) : file_extension;
        String normalizedExt = AppUtils.normalizeExtension(file_extension);

        // Remote URL built as buildUrl("") followed by
        // series/<username>/<password>/<episodeId>.<ext>; e.g. episode 42 with extension mkv ends
        // in /42.mkv.
        String outputFile = activity.prefsHelper.buildUrl("") + "series/"
                + activity.prefsHelper.getUsername() + "/" + activity.prefsHelper.getPassword()
                + "/" + episodeId + "." + cleanExt;

        DownloadItem downloadItem = new DownloadItem(
                streamKey.title,
                streamKey.id,
                imageURL,
                outputFile,
                normalizedExt
        );
        // The type matches the key used in the already-downloaded check above.
        downloadItem.type = "download_episode";
        activity.adHelper.startDownload("download_episode", downloadItem);
    }
}
