/*
 * Scrolls the series list to a row and then focuses that row, in two steps. Kind 0 calls
 * scrollToPosition and posts a kind-1 copy of itself to the same RecyclerView. That copy runs on a
 * later pass of the main thread, after the scroll request. Any kind other than 0 looks up the
 * row's view holder and requests focus on it.
 */
package app.welmetro.callbacks;

import androidx.recyclerview.widget.RecyclerView;
import lantevik.welmetro.activity.SeriesActivity;

public final class DeferredScrollTask implements Runnable {
    public final int kind;
    public final SeriesActivity activity;
    public final int position;

    public DeferredScrollTask(SeriesActivity seriesActivity, int position, int kind) {
        this.kind = kind;
        this.activity = seriesActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SeriesActivity seriesActivity = this.activity;
                int targetPosition = this.position;
                seriesActivity.recyclerView.scrollToPosition(targetPosition);
                seriesActivity.recyclerView.post(new DeferredScrollTask(seriesActivity, targetPosition, 1));
                return;
            default:
                // The lookup returns null when no view is bound at that adapter position, and then
                // no view gets focus.
                RecyclerView.ViewHolder holder = this.activity.recyclerView.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    return;
                }
                return;
        }
    }
}
