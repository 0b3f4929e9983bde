/*
 * Click listener for SearchActivity's controls: id 0 closes the activity and any other id runs its
 * search.
 */
package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int actionId;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0:
                activity.finish();
                return;
            default:
                activity.search();
        }
    }
}
