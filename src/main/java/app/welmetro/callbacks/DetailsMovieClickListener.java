/*
 * Handles the buttons of the movie details screen: the action code chooses between closing it,
 * toggling the favourite, stopping downloads, starting playback and starting a download. Every
 * case works through state held on DetailsMovieActivity. That state includes its DatabaseHelper
 * stores for favourites and downloads, its settings for credentials and the server address, and
 * movieInfo. Case 3 and the default need movieInfo to be non-null before they do anything.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;

import com.overcast.player.R;

import app.dispatch.ActionTask;
import model.DownloadItem;
import model.Movie;
import app.media.util.AppUtils;
import androidx.nemosofts.utils.NetworkUtils;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DownloadService;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import androidx.core.content.ContextCompat;

/**
 * Consolidated anonymous {@link View.OnClickListener} implementations.
 */
public final class DetailsMovieClickListener implements View.OnClickListener {

    /**
     * 0 closes, 1 toggles the favourite, 2 stops downloads, 3 plays, and any other value starts a
     * download.
     */
    public final int action;
    public final DetailsMovieActivity activity;

    public DetailsMovieClickListener(DetailsMovieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // The favourite state is checked in the database on every tap rather than kept in
                // a field, so the toggle follows what is stored.
                if (activity.watchStore.isFavorite("fav_movie",activity.streamId)){
                    DatabaseHelper dbHelper = activity.watchStore;
                    String streamId = activity.streamId;
                    if (streamId != null) {
                        try {
                            if (dbHelper.isFavorite("fav_movie", streamId)) {
                                // Deletes only the current user's row for this stream. Delete
                                // errors are swallowed, but the icon and toast still switch to
                                // removed.
                                dbHelper.db.delete("fav_movie", "user_id=? AND stream_id=?",
                                        new String[]{String.valueOf(dbHelper.sharedPref.getUserId()), streamId});
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    activity.favouriteButton.setImageResource(R.drawable.ic_favorite_border);
                    Toasty.makeText(activity, activity.getResources().getString(R.string.fav_remove_success), 1);
                } else {
                    activity.watchStore.addToFav("fav_movie", new Movie(activity.streamName,activity.streamId,activity.streamIcon,activity.streamRating,""),0);
                    activity.favouriteButton.setImageResource(R.drawable.ic_favorite);
                    Toasty.makeText(activity, activity.getResources().getString(R.string.fav_success), 1);
                }
                break;
            case 2:
                try {
                    // The stop request goes to DownloadService only while its static downloadItems
                    // list has entries; any failure is ignored.
                    if (!DownloadService.downloadItems.isEmpty()){
                        Intent intent = new Intent(activity, DownloadService.class);
                        intent.setAction("com.mydownload.action.STOP");
                        activity.startService(intent);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 3:
                if (activity.movieInfo != null){
                    Intent intent = new Intent(activity, ExoPlayerActivity.class);
                    intent.putExtra("player_type", "movie");
                    // movie_name and movie_title both carry movieInfo.name.
                    intent.putExtra("movie_name", activity.movieInfo.name);
                    intent.putExtra("movie_id", activity.movieInfo.id);
                    intent.putExtra("movie_title", activity.movieInfo.name);
                    intent.putExtra("movie_container", activity.movieInfo.container);
                    intent.putExtra("movie_rating", activity.streamRating);
                    intent.putExtra("movie_poster", activity.streamIcon);
                    activity.startActivity(intent);
                }
                break;
            default:
                if (!activity.hasStoragePermission()) {
                    activity.hasStoragePermission();
                } else if (activity.movieInfo != null) {
                    boolean b = DeviceUtils.isTvBox(activity);
                    Boolean z;
                    // Notification permission is requested only on Android 13 (TIRAMISU) and
                    // newer, and never on TV boxes. When it must be asked for, this tap does not
                    // start the download.
                    if (!b && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                            z = true;
                        } else {
                            activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                            z = false;
                        }
                    } else {
                        z = true;
                    }
                    if (z) {
                        // The checks run in order: already marked downloaded, network not allowed
                        // by settings, then the download table for this stream and normalized
                        // type.
                        if (activity.movieInfo.isDownloaded) {
                            Toasty.makeText(activity, activity.getResources().getString(R.string.already_download), 2);
                        } else if (!NetworkUtils.isDownloadAllowed(activity, activity.settings)) {
                            Toasty.makeText(activity, activity.getString(R.string.err_download_network_restricted), 2);
                        } else {
                            String movieType = AppUtils.normalizeExtension(activity.movieInfo.container);
                            if (Boolean.FALSE.equals(activity.watchStore.isDownloaded("download_movie",activity.streamId,movieType))) {
                                try {
                                    // isDownloaded is set before the download starts, so a second
                                    // tap shows the already-downloaded toast even if starting
                                    // fails below.
                                    activity.movieInfo.isDownloaded = true;
                                    // Example: with username u, password p, stream 42 and
                                    // container mkv, the URL is the base from buildUrl("")
                                    // followed by movie/u/p/42.mkv. The raw container is used
                                    // here, while the stored type is the normalized one.
                                    String file_url = activity.settings.buildUrl("")+"movie/"+ activity.settings.getUsername()+"/"+ activity.settings.getPassword()+"/"+activity.streamId+"."+activity.movieInfo.container;
                                    DownloadItem item = new DownloadItem(activity.streamName, activity.streamId, activity.streamIcon, file_url, movieType);
                                    item.type = "download_movie";
                                    activity.localDatabase.startDownload("download_movie", item);
                                    // ActionTask 17 is posted with zero delay on a Handler for
                                    // this thread's looper, so it runs after onClick returns.
                                    new Handler().postDelayed(new ActionTask(17, activity), 0);
                                } catch (Exception ex) {
                                    Log.e("DetailsMovieActivity", "downloadButton", ex);
                                }
                            } else {
                                Toasty.makeText(activity, activity.getResources().getString(R.string.downloading), 2);
                            }
                        }
                    }
                }
                break;
        }
    }
}
