/*
 * Moves focus to a row of MovieActivity's RecyclerView. A task with a kind other than 0 scrolls to
 * the position and posts a kind-0 copy of itself. That copy looks up the view holder for the
 * position and requests focus if the row is bound. Posting pushes the focus step behind the
 * scroll, so the row has a chance to be laid out first.
 */
package app.welmetro.callbacks;

import lantevik.welmetro.activity.MovieActivity;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieScrollTask implements Runnable {
    public final int kind;
    public final MovieActivity activity;
    public final int position;

    public MovieScrollTask(MovieActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int position = this.position;
                RecyclerView.ViewHolder viewHolder = activity.recyclerView.findViewHolderForAdapterPosition(position);
                // Null when the row is not laid out. Nothing gets focus then, and no retry is
                // made.
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                }
                break;

            default:
                // scroll first, then focus the item once it is laid out
                MovieActivity activity = this.activity;
                position = this.position;
                activity.recyclerView.scrollToPosition(position);
                activity.recyclerView.post(new MovieScrollTask(activity, position, 0));
                break;
        }
    }
}
