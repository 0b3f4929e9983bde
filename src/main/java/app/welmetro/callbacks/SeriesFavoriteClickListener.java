/*
 * Handles clicks on a series details screen. Action 0 toggles the series in the fav_series
 * favorites table and updates the favorite icon and a toast; any other action closes the screen.
 * Favorite state is read and written through the activity's DatabaseHelper. Entries are keyed by
 * the activity's seriesId, and removal also uses the current user's id.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import model.FavoriteItem;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

public final class SeriesFavoriteClickListener implements View.OnClickListener {
    /**
     * 0 toggles the favorite; every other value finishes the activity.
     */
    public final int action;
    public final DetailsSeriesActivity activity;

    public SeriesFavoriteClickListener(DetailsSeriesActivity detailsSeriesActivity, int action) {
        this.action = action;
        this.activity = detailsSeriesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DetailsSeriesActivity detailsSeriesActivity = this.activity;
        switch (action) {
            case 0:
                if (detailsSeriesActivity.utilsHelper.isFavorite("fav_series", detailsSeriesActivity.seriesId)) {
                    DatabaseHelper helper = detailsSeriesActivity.utilsHelper;
                    String seriesId = detailsSeriesActivity.seriesId;
                    // With a null id nothing is deleted, yet the icon and toast still switch to
                    // the removed state.
                    if (seriesId != null) {
                        try {
                            if (helper.isFavorite("fav_series", seriesId)) {
                                // Deletes only the row for the current user id and this series. A
                                // database error is swallowed, and the UI still shows the removal.
                                helper.db.delete("fav_series", "user_id=" + helper.sharedPref.getUserId() + " AND series_id=?", new String[]{seriesId});
                            }
                        } catch (Exception e) {
                        }
                    }
                    detailsSeriesActivity.favIcon.setImageResource(R.drawable.ic_favorite_border);
                    Toasty.makeText(detailsSeriesActivity, detailsSeriesActivity.getResources().getString(R.string.fav_remove_success), 1);
                    return;
                } else {
                    // The new favorite takes the series name, id, cover and rating as the activity
                    // currently holds them.
                    FavoriteItem favoriteItem = new FavoriteItem(detailsSeriesActivity.seriesName, detailsSeriesActivity.seriesId, detailsSeriesActivity.seriesCover, detailsSeriesActivity.seriesRating);
                    detailsSeriesActivity.utilsHelper.addToFav("fav_series", favoriteItem, 0);
                    detailsSeriesActivity.favIcon.setImageResource(R.drawable.ic_favorite);
                    Toasty.makeText(detailsSeriesActivity, detailsSeriesActivity.getResources().getString(R.string.fav_success), 1);
                    return;
                }
            default:
                detailsSeriesActivity.finish();
                return;
        }
    }
}
