/*
 * Routes FilterActivity list events: with type 1 a selection returns the chosen stream as the
 * activity result, with any other type it re-filters, and a retry reapplies the current filter.
 */
package app.welmetro.callbacks;

import android.app.Activity;
import android.content.Intent;

import app.ui.actions.RetryListener;
import app.adapter.OnPositionSelectListener;
import app.adapter.OnSelectListener;
import model.LiveStream;
import lantevik.welmetro.activity.FilterActivity;

public final class FilterSelectionListener implements RetryListener, OnPositionSelectListener, OnSelectListener {

    public final FilterActivity activity;
    public final int type;

    public FilterSelectionListener(FilterActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // Retry reuses selectedPosition, so the same filter is applied again.
        activity.applyFilter(activity.selectedPosition);
    }

    @Override
    public void onItemSelected(int position) {
        switch (type) {
            case 1:
                // Returns the selected LiveStream's streamId under stream_id with RESULT_OK and
                // then closes the activity.
                Intent intent = new Intent();
                // `position` must be a valid index into `itemList`.
                intent.putExtra("stream_id", ((LiveStream) activity.itemList.get(position)).streamId);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                // Selecting the position that is already active does nothing, so the filter is not
                // applied twice.
                if (activity.selectedPosition != position) {
                    activity.applyFilter(position);
                }
                break;
        }
    }
}
