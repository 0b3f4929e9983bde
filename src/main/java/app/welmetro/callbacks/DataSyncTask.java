/*
 * Runs one stage of a three-stage catalogue download: the background call fetches a category list
 * and a stream list from the API, and the main-thread callback loads that list into
 * CatalogueDatabase and records its size and sync time. The int passed to the constructor picks
 * the stage: 0 for live, 1 for movies, and anything else for series. Each stage's onPostExecute
 * starts the next one through the activity, so live leads to syncMovies, movies to syncSeries, and
 * series to finishSync. The stages therefore run strictly in sequence, and the chain moves on even
 * when a stage fails.
 */
package app.welmetro.callbacks;

import config.AppSettings;
import lantevik.welmetro.activity.DataSyncActivity;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import app.media.util.TaskController;

public final class DataSyncTask extends TaskController {

    /**
     * Selects the stage; any value other than 0 or 1 falls through to the series branch in both
     * doInBackground and onPostExecute.
     */
    public final int taskType;
    public final DataSyncActivity activity;

    public DataSyncTask(DataSyncActivity activity, int init) {
        super(0);
        this.taskType = init;
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        switch(this.taskType) {
            case 0:
            case 1:
            case 2:
        }
    }

    @Override
    public final String doInBackground() {
        switch(this.taskType) {
            case 0:
                final DataSyncActivity activity = this.activity;
                try {
                    // Categories are fetched first and stored only when non-empty, so an empty
                    // reply keeps the previously saved list; if this call throws, the streams
                    // request is never made and the stage returns an empty string.
                    final String jsonRootLive =
                            DataSyncActivity.fetchApiResponse(activity, "get_live_categories");
                    if (!jsonRootLive.isEmpty()) {
                        activity.settings.putStringPref("json_live_cat", jsonRootLive);
                    }

                    // The streams JSON becomes the result handed to onPostExecute; the catch turns
                    // any failure into an empty string, which onPostExecute treats as nothing to
                    // import.
                    return DataSyncActivity.fetchApiResponse(activity, "get_live_streams");
                } catch (Exception ignored) {
                    return "";
                }
            case 1:
                final DataSyncActivity activity2 = this.activity;
                try {
                    final String jsonRootMovies =
                            DataSyncActivity.fetchApiResponse(activity2, "get_vod_categories");
                    if (!jsonRootMovies.isEmpty()) {
                        activity2.settings.putStringPref("json_movie_cat", jsonRootMovies);
                    }

                    return DataSyncActivity.fetchApiResponse(activity2, "get_vod_streams");
                } catch (Exception ignored) {
                    return "";
                }
        }
        // Reached for every taskType other than 0 or 1; it mirrors the cases above with the series
        // endpoints and preference key.
        final DataSyncActivity activity3 = this.activity;
        try {
            final String jsonRootSeries =
                    DataSyncActivity.fetchApiResponse(activity3, "get_series_categories");
            if (!jsonRootSeries.isEmpty()) {
                activity3.settings.putStringPref("json_series_cat", jsonRootSeries);
            }

            return DataSyncActivity.fetchApiResponse(activity3, "get_series");
        } catch (Exception ignored) {
            return "";
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // doInBackground only returns Strings, so this cast holds; null is still checked before
        // use.
        String jsonResult_ = (String) result;
        switch(this.taskType) {
            case 0:
                final DataSyncActivity activity = this.activity;
                try {
                    // A finishing activity or an empty result skips the import but not the finally
                    // block, so the chain still advances.
                    if (!activity.isFinishing() &&
                            jsonResult_ != null && !jsonResult_.isEmpty()) {
                        final int isValidJson =
                                DataSyncActivity.countJsonArray(activity, jsonResult_);
                        final CatalogueDatabase database = new CatalogueDatabase(activity);
                        // A zero from countJsonArray skips the import, and a negative return from
                        // replaceStreams leaves the stored size, timestamp and id untouched.
                        if (isValidJson != 0) {
                            final int sizeLive = database.replaceStreams(jsonResult_);
                            if (sizeLive >= 0) {
                                activity.settings.putIntPref("live_size_all", sizeLive);
                                activity.apiConfig.saveTimestamp("date_tv");
                                AppSettings.lastCategoryId = "1";
                            }
                        }
                    }
                } finally {
                    activity.syncMovies();
                    shutdown();
                }

                return;
            case 1:
                final DataSyncActivity activity2 = this.activity;
                try {
                    if (!activity2.isFinishing() &&
                            jsonResult_ != null && !jsonResult_.isEmpty()) {
                        final int isValidJson =
                                DataSyncActivity.countJsonArray(activity2, jsonResult_);
                        final CatalogueDatabase database = new CatalogueDatabase(activity2);
                        if (isValidJson != 0) {
                            // Movies go through replaceCatalogue with 1, while the series branch
                            // passes 2.
                            final int sizeMovie = database.replaceCatalogue(1, jsonResult_);
                            if (sizeMovie >= 0) {
                                activity2.settings.putIntPref("movie_size_all", sizeMovie);
                                activity2.apiConfig.saveTimestamp("date_movies");
                                AppSettings.lastSeriesId = "1";
                            }
                        }
                    }
                } finally {
                    activity2.syncSeries();
                    shutdown();
                }

                return;
        }
        final DataSyncActivity activity3 = this.activity;
        try {
            if (!activity3.isFinishing() &&
                    jsonResult_ != null && !jsonResult_.isEmpty()) {
                final int isValidJson =
                        DataSyncActivity.countJsonArray(activity3, jsonResult_);
                final CatalogueDatabase database = new CatalogueDatabase(activity3);
                if (isValidJson != 0) {
                    final int sizeSeries = database.replaceCatalogue(2, jsonResult_);
                    if (sizeSeries >= 0) {
                        activity3.settings.putIntPref("series_size_all", sizeSeries);
                        activity3.apiConfig.saveTimestamp("date_series");
                        AppSettings.lastChannelId = "1";
                    }
                }
            }
        } finally {
            // finishSync takes the place of a next stage and ends the chain.
            activity3.finishSync();
            shutdown();
        }
    }
}
