/*
 * The caller's form is posted to player_api.php at the account's URL. The reply must hold both an
 * info and a movie_data object, from which the details are copied into a new MovieInfo. Success
 * stores the MovieInfo and an empty StreamInfo and returns "1". onPostExecute passes the code and
 * both objects to the listener, then shuts down.
 */
package app.tasks;

import okhttp3.FormBody;

import org.json.JSONObject;

import app.media.util.AppUtils;
import app.media.util.TaskController;
import items.MovieInfo;
import items.StreamInfo;
import lantevik.welmetro.activity.DetailsMovieActivity;
import listeners.DownloadListener;

/** Fetches get_vod_info for the details page and hands the parsed movie to the listener. */
public final class VodInfoTask extends TaskController {

    public final DetailsMovieActivity activity;
    public final DownloadListener listener;
    public final FormBody request;
    public MovieInfo movieInfo;
    public StreamInfo streamInfo;

    public VodInfoTask(DetailsMovieActivity activity, DownloadListener listener, FormBody request) {
        super(0);
        this.activity = activity;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onPreExecute() {
        listener.onStart();
    }

    @Override
    public final String doInBackground() {
        try {
            JSONObject json = new JSONObject(AppUtils.requestWithFallback(activity.settings.buildUrl("player_api.php"), request));
            // getJSONObject throws when either object is absent, ending in "0"; the optString
            // reads below do not throw and fall back to empty strings.
            JSONObject info = json.getJSONObject("info");
            JSONObject data = json.getJSONObject("movie_data");
            MovieInfo movie = new MovieInfo();
            // Name comes from movie_data, else info, else empty. With no name in movie_data and
            // "Heat" in info, it is "Heat".
            movie.name = data.optString("name", info.optString("name", ""));
            movie.id = data.optString("stream_id", "");
            movie.container = data.optString("container_extension", "");
            movie.director = info.optString("director", "");
            movie.releaseDate = info.optString("releasedate", info.optString("release_date", ""));
            movie.duration = info.optString("duration", "");
            movie.genre = info.optString("genre", "");
            movie.cast = info.optString("cast", "");
            movie.plot = info.optString("plot", "");
            movie.rating = info.optString("rating_5based", "");
            String backdrop = AppUtils.getBackdropPath(info);
            movie.backdrop = backdrop != null ? backdrop : "";
            movieInfo = movie;
            streamInfo = new StreamInfo();
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // On "0" both objects are still null, because they are assigned only after every read
        // succeeded.
        listener.onEnd((String) result, movieInfo, streamInfo);
        shutdown();
    }
}
