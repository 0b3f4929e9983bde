/*
 * Handles two events for a series details screen. The result of a permission request is shown as a
 * short toast. A click on a position stores that position and the filtered episodes in static
 * AppSettings fields, then opens ExoPlayerActivity with player_type "episodes".
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.overcast.player.R;

import java.util.ArrayList;

import config.AppSettings;
import listeners.SelectionListener;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;

public final class EpisodeCallbacks implements ActivityResultCallback, SelectionListener {

    public final DetailsSeriesActivity activity;

    public EpisodeCallbacks(DetailsSeriesActivity activity) {
        this.activity = activity;
    }

    @Override // ActivityResultCallback
    public void onActivityResult(Object permissionObj) {
        // A null result counts as denied, because Boolean.TRUE.equals returns false for null.
        boolean isGranted = Boolean.TRUE.equals((Boolean) permissionObj);
        Toast.makeText(activity, isGranted ? "Permission granted" :
                activity.getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(int findSourceNext) {
        DetailsSeriesActivity activity = this.activity;
        // With no filtered episodes the click does nothing: no setting changes and no activity
        // starts.
        if (!activity.filteredEpisodes.isEmpty()) {

            AppSettings.lastSortMode = findSourceNext;

            ArrayList arrayList = AppSettings.recentCategoryIds;
            // The shared list is emptied before the refill, so earlier entries never remain
            // alongside the new ones.
            if (!arrayList.isEmpty()) {
                arrayList.clear();
            }
            arrayList.addAll(activity.filteredEpisodes);

            Intent intent = new Intent(activity, ExoPlayerActivity.class);
            intent.putExtra("player_type", "episodes");
            activity.startActivity( intent );
        }
    }
}
