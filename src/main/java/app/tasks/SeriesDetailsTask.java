/*
 * Performs either an account login against a server's player_api.php (mode 0) or loads one series'
 * details, seasons and episodes into DetailsSeriesActivity (mode 1). As in ApiTask, each field
 * holds different data per mode. seasons holds the base URL for login but the season list for
 * details. account receives Credentials after login but holds the EpisodeDownloader for details.
 * episodes holds the allowed output formats or the episode list, and seriesInfo a Session2 or a
 * SeriesItem. onPostExecute hands login results to LoginCallback or builds the details page,
 * calling loadSeriesInfo again while the activity's currentPage is below 2.
 */
package app.tasks;

import okhttp3.FormBody;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.YouTubeUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import app.welmetro.callbacks.EpisodeCallbacks;
import app.welmetro.callbacks.EpisodeDownloader;

import app.media.util.AppUtils;
import app.media.util.TaskController;
import app.session.AppStore;
import app.adapter.MultiTypeAdapter;
import comparator.SortComparator;
import callback.LoginCallback;

import lantevik.welmetro.activity.DetailsSeriesActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import model.StreamKey;
import model.SeriesItem;
import model.Session2;
import model.Credentials;
import model.EpgDay;
import model.FavoriteItem;

public final class SeriesDetailsTask extends TaskController {

    public final int mode;
    /**
     * The LoginCallback in mode 0; in mode 1, an AppStore used to build the request URL.
     */
    public final Object listener;
    /**
     * The server base URL in mode 0, the list of EpgDay seasons in mode 1.
     */
    public final Serializable seasons;
    /**
     * The EpisodeDownloader in mode 1; in mode 0 it stays null until a successful parse stores
     * Credentials.
     */
    public Object account;
    public final FormBody request;
    /**
     * Starts as "" in login mode, so onLoginResult receives "" when the server sends no
     * allowed_output_formats.
     */
    public Serializable episodes;
    /**
     * Stays null if parsing fails before it is set; mode 1 checks for this before filling the
     * page.
     */
    public Serializable seriesInfo;

    // Login (mode 0)
    public SeriesDetailsTask(LoginCallback host, String liveHost, FormBody values) {
        super(0);
        this.mode = 0;
        this.episodes = "";
        this.listener = host;
        // doInBackground appends "/player_api.php", so the value should not end in a slash.
        this.seasons = liveHost;
        this.request = values;
    }

    // Load Series Details (mode 1)
    public SeriesDetailsTask(DetailsSeriesActivity host, EpisodeDownloader episodeDownloader, FormBody values) {
        super(0);
        this.mode = 1;
        this.seasons = new ArrayList<EpgDay>();
        this.episodes = new ArrayList<StreamKey>();
        this.account = episodeDownloader;
        this.request = values;
        this.listener = new AppStore(host, 27);
    }

    @Override
    public final void onPreExecute() {
        if (mode == 0) {
            ((LoginCallback) listener).onStart();
            return;
        }

        DetailsSeriesActivity host = ((EpisodeDownloader) account).activity;
        // The shimmer_details preference defaults to true and shows a placeholder instead of the
        // page; when it is off, the page stays visible behind a progress dialog.
        if (Boolean.TRUE.equals(((SharedPreferences) host.prefsHelper.prefs).getBoolean("shimmer_details", true))) {
            host.pageLayout.setVisibility(View.GONE);
            host.shimmerLayout.setVisibility(View.VISIBLE);
            // Cleared first so that repeated loads, such as retries, do not stack placeholders.
            host.shimmerLayout.removeAllViews();
            View adView = ((LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shimmer_series_page, null);
            host.shimmerLayout.addView(adView);
        } else {
            host.pageLayout.setVisibility(View.VISIBLE);
            if (!host.progressDialog.isShowing()) {
                host.progressDialog.show();
            }
        }
    }

    @Override
    public final String doInBackground() {
        switch (mode) {
            case 0 -> {
                try {
                    // Every field read with getString or getJSONObject is required; any missing
                    // one throws and the login returns "0".
                    JSONObject json = new JSONObject(AppUtils.requestWithFallback((String) seasons + "/player_api.php", request));
                    JSONObject userInfo = json.getJSONObject("user_info");
                    String username = userInfo.getString("username");
                    String password = userInfo.getString("password");
                    String message = userInfo.getString("message");
                    String status = userInfo.getString("status");
                    String expDate = userInfo.getString("exp_date");
                    String activeCons = userInfo.getString("active_cons");
                    String maxConnections = userInfo.getString("max_connections");
                    if (userInfo.has("allowed_output_formats")) {
                        String formats = userInfo.getString("allowed_output_formats");
                        episodes = formats;
                    }
                    account = new Credentials(username, password, message, status, expDate, activeCons, maxConnections);
                    JSONObject serverInfo = json.getJSONObject("server_info");
                    // A missing xui key counts as false.
                    boolean p2p = serverInfo.has("xui") && serverInfo.getBoolean("xui");
                    String url = serverInfo.getString("url");
                    String port = serverInfo.getString("port");
                    String httpsPort = serverInfo.getString("https_port");
                    String protocol = serverInfo.getString("server_protocol");
                    seriesInfo = new Session2(p2p, url, port, httpsPort, protocol);
                    return "1";
                } catch (Exception ex) {
                    // ignored
                    return "0";
                }
            }
            default -> {
                ArrayList<StreamKey> episodeList = (ArrayList<StreamKey>) episodes;
                // Maps each episode to its episode number; the sort below uses this map.
                HashMap<StreamKey, Integer> episodeRanking = new HashMap<>();
                try {
                    JSONObject json = new JSONObject(AppUtils.requestWithFallback(((AppStore) listener).buildUrl("player_api.php"), request));
                    if (json.has("info")) {
                        JSONObject info = json.getJSONObject("info");
                        String name = info.optString("name", "");
                        // A missing cover becomes the literal "null"; spaces are percent-encoded
                        // for use as a URL.
                        String cover = info.optString("cover", "null").replace(" ", "%20");
                        String plot = info.optString("plot", "");
                        String cast = info.optString("director", "");
                        String genre = info.optString("genre", "");
                        // release_date is preferred, with releaseDate as a fallback.
                        String releaseDate = info.optString("release_date", info.optString("releaseDate", ""));
                        info.optString("rating", "");
                        // The five-based rating is what later drives the star icons.
                        String rating = info.optString("rating_5based", "");
                        String youtubeTrailer = info.optString("youtube_trailer", "");
                        SeriesItem seriesItem = new SeriesItem(name, cover, plot, cast, genre, releaseDate, rating, youtubeTrailer);
                        seriesInfo = seriesItem;
                        String backdrop = AppUtils.getBackdropPath(info);
                        // Kept non-null because onPostExecute calls isEmpty on it.
                        seriesItem.backdrop = (backdrop != null) ? backdrop : "";
                    }
                    if (json.has("episodes")) {
                        JSONObject episodesObj = json.getJSONObject("episodes");
                        Iterator<String> keys = episodesObj.keys();
                        while (keys.hasNext()) {
                            String seasonNum = keys.next();
                            if (episodesObj.has(seasonNum)) {
                                ((ArrayList<EpgDay>) seasons).add(new EpgDay("Seasons " + seasonNum, seasonNum));
                                JSONArray seasonEpisodes = episodesObj.getJSONArray(seasonNum);
                                for (int j = 0; j < seasonEpisodes.length(); j++) {
                                    JSONObject episode = seasonEpisodes.getJSONObject(j);
                                    String id = episode.getString("id");
                                    String title = episode.getString("title");
                                    String ext = episode.getString("container_extension");
                                    String season = episode.getString("season");
                                    JSONObject episodeInfo = episode.getJSONObject("info");
                                    String plot2 = episodeInfo.optString("plot", "");
                                    String rating2 = episodeInfo.optString("duration", "0");
                                    String rating3 = episodeInfo.optString("cover_big", "");
                                    // An empty or literal "null" cover_big falls back to
                                    // movie_image.
                                    if (rating3.isEmpty() || "null".equals(rating3)) {
                                        rating3 = episodeInfo.optString("movie_image", "");
                                    }
                                    String cover2 = rating3.replace(" ", "%20");
                                    String plot3 = episodeInfo.optString("rating", "0");
                                    // Without episode_num the position in the array is used; a
                                    // third entry lacking it ranks 3.
                                    int episodeNum = episode.optInt("episode_num", j + 1);
                                    StreamKey streamKey = new StreamKey(id, title, ext, season, plot2, rating2, plot3, cover2);
                                    episodeRanking.put(streamKey, episodeNum);
                                    episodeList.add(streamKey);
                                }
                            }
                        }
                    }
                    // Episodes from all seasons share one list and are sorted once, using the
                    // ranking map. Any exception above skips the sort and returns "0".
                    Collections.sort(episodeList, new SortComparator(2, episodeRanking));
                    return "1";
                } catch (Exception ex) {
                    // ignored
                    return "0";
                }
            }
        }
    }

    @Override
    public final void onPostExecute(Object output) {
        String result = (String) output;
        if (mode == 0) {
            ((LoginCallback) listener).onLoginResult(result, (Credentials) account, (Session2) seriesInfo, (String) episodes);
            return;
        }

        EpisodeDownloader host = (EpisodeDownloader) account;
        SeriesItem seriesItem = (SeriesItem) seriesInfo;
        ArrayList<EpgDay> newSeasons = (ArrayList<EpgDay>) seasons;
        ArrayList<StreamKey> newEpisodes = (ArrayList<StreamKey>) episodes;
        DetailsSeriesActivity activity = host.activity;
        // When the activity is finishing, neither the page nor the retry counter is touched.
        if (activity.isFinishing()) return;

        if (result.equals("1")) {
            // A response without info skips the header section but still fills seasons and
            // episodes.
            if (seriesItem != null) {
                String seriesImage = seriesItem.cover;
                String seriesYoutubeTrailer = seriesItem.youtubeTrailer;
                String genre = seriesItem.genre;
                String cast = seriesItem.director;

                activity.findViewById(R.id.iv_feedback).setVisibility(View.GONE);

                activity.pageTitle.setText(seriesItem.name);
                // Empty or literal "null" values are shown as "N/A".
                activity.directedText.setText((cast.isEmpty() || cast.equals("null")) ? "N/A" : cast);
                activity.releaseText.setText(seriesItem.releaseDate);
                activity.genreText.setText((genre.isEmpty() || genre.equals("null")) ? "N/A" : genre);
                activity.plotText.setText(seriesItem.plot);

                if (activity.utilsHelper.isFavorite("fav_series", activity.seriesId)) {
                    activity.favIcon.setImageResource(R.drawable.ic_favorite);
                } else {
                    activity.favIcon.setImageResource(R.drawable.ic_favorite_border);
                }
                activity.seriesImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // Picasso rejects an empty path, so "null" is passed instead and the error
                // drawable appears.
                if (seriesImage.isEmpty()) {
                    seriesImage = "null";
                }
                RequestCreator ImgLoad2 = Picasso.get().load(seriesImage);
                ImgLoad2.placeholder(R.drawable.material_design_default);
                ImgLoad2.error(R.drawable.material_design_default);
                ImgLoad2.into(activity.seriesImage, null);
                AppUtils.setRatingStars(seriesItem.rating, activity.star1Image, activity.star2Image, activity.star3Image, activity.star4Image, activity.star5Image);
                // Without a backdrop, the activity's own seriesCover is used as the background
                // source.
                if (seriesItem.backdrop.isEmpty()) {
                    activity.loadBackground(activity.seriesCover, null);
                } else {
                    activity.loadBackground(seriesItem.backdrop, activity.seriesCover);
                }

                if (seriesYoutubeTrailer.isEmpty()) {
                    activity.findViewById(R.id.ll_play_trailer).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.ll_play_trailer).setVisibility(View.GONE);
                    if (seriesYoutubeTrailer.contains("https://")) {
                        YouTubeUtils.getVideoId(seriesYoutubeTrailer);
                    }
                }

                // Adds the series to the recent_series history, capped by the movie_limit
                // preference (default 20). Failures are ignored so the page still loads.
                try {
                    FavoriteItem favoriteItem = new FavoriteItem(activity.seriesName, activity.seriesId, activity.seriesCover, activity.seriesRating);
                    activity.utilsHelper.addToFav("recent_series", favoriteItem, ((SharedPreferences) activity.prefsHelper.prefs).getInt("movie_limit", 20));
                } catch (Exception ex) {
                    // ignored
                }
            }

            // These append to the activity's lists rather than replacing them.
            if (!newEpisodes.isEmpty()) {
                activity.allEpisodes.addAll(newEpisodes);
            }
            if (!newSeasons.isEmpty()) {
                activity.downloadedEpisodes.addAll(newSeasons);
            }

            activity.pageLayout.setVisibility(View.VISIBLE);

            activity.hideLoading();

            RecyclerView seasonList = activity.findViewById(R.id.rv_seasons);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            seasonList.setLayoutManager(horizontalLayoutManager);
            seasonList.setNestedScrollingEnabled(false);
            // The first season is selected by default: its id becomes categoryId before the
            // episodes are refreshed.
            if (!activity.downloadedEpisodes.isEmpty()) {
                MultiTypeAdapter adapter = new MultiTypeAdapter(activity, activity.downloadedEpisodes, new EpisodeCallbacks(activity));
                seasonList.setAdapter(adapter);
                activity.categoryId = ((EpgDay) activity.downloadedEpisodes.get(0)).id;
                activity.refreshEpisodes();
                // On TV devices the season row takes focus so a remote can navigate it.
                if (DeviceUtils.isTvBox(activity)) {
                    seasonList.requestFocus();
                }
            } else {
                Toasty.makeText(activity, activity.getResources().getString(R.string.err_no_data_found), 2);
            }
        } else if (activity.currentPage < 2) {
            activity.currentPage = activity.currentPage + 1;
            Toast.makeText(activity, "Checking error - " + activity.currentPage + "/2", Toast.LENGTH_SHORT).show();
            activity.loadSeriesInfo();
        } else {
            activity.hideLoading();
            // The counter is reset so a later manual load gets its retry again.
            activity.currentPage = 1;
            Toasty.makeText(activity, activity.getString(R.string.err_server_not_connected), 0);
        }
    }
}
