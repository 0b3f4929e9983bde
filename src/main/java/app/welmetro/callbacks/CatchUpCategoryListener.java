/*
 * Routes category events from CatchUpActivity's list. A selection is forwarded to the activity's
 * channel loader. A click opens CatchUpLiveActivity for the clicked category and passes its id and
 * name as extras. The click path reads activity.items by adapter position, so that list must match
 * what the adapter shows.
 */
package app.welmetro.callbacks;

import android.content.Intent;

import adapter.OnCategoryClickListener;
import listeners.SelectionListener;
import model.Category;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CatchUpLiveActivity;

public final class CatchUpCategoryListener implements SelectionListener, OnCategoryClickListener {
    public final CatchUpActivity activity;

    public CatchUpCategoryListener(CatchUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int section) {
        activity.channelLoader.handleSelection(section);
    }

    @Override
    public void onItemClick(int position) {
        CatchUpActivity activity = this.activity;
        Intent intentPlayer = new Intent(activity, CatchUpLiveActivity.class);
        // The entry at position must be a Category, or the cast throws.
        intentPlayer.putExtra("cat_id", ((Category) activity.items.get(position)).id);
        intentPlayer.putExtra("cat_name", ((Category) activity.items.get(position)).name);
        activity.startActivity(intentPlayer);
    }
}
