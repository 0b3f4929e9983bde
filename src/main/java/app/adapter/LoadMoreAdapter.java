/*
 * Supplies at most one footer row that shows how many items are loaded out of the total.
 * updateState is the only method that changes the flags and counts, and it sends RecyclerView the
 * matching insert, remove or change notice so that the row count from getItemCount stays in step
 * with what the list has been told.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.ActivityHost;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public boolean enabled;
    public boolean active;
    public int loadedCount;
    public int totalCount;

    public LoadMoreAdapter(ActivityHost activityHost) {
        inflater = LayoutInflater.from(activityHost);
    }

    /**
     * The visibility and count comparisons read the old fields, so they must run before the fields
     * are overwritten. E.g. going from hidden to enabled and active with 20 of 50 inserts row 0,
     * while staying visible as 20 becomes 40 only rebinds it.
     */
    public final void updateState(int loadedCount, int totalCount, boolean enabled, boolean active) {
        boolean wasVisible = this.enabled && this.active;
        boolean countChanged = this.loadedCount != loadedCount || this.totalCount != totalCount;
        this.enabled = enabled;
        this.active = active;
        this.loadedCount = loadedCount;
        this.totalCount = totalCount;
        boolean visible = enabled && active;
        if (wasVisible != visible) {
            if (visible) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        } else if (visible && countChanged) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return enabled && active ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1001;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoadMoreHolder(inflater.inflate(R.layout.row_load_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
        // The button is hidden on every bind; the row only displays the count text.
        loadMoreHolder.loadMoreButton.setVisibility(View.GONE);
        loadMoreHolder.countText.setText(loadMoreHolder.itemView.getContext().getString(
                R.string.load_more_count,
                loadedCount,
                totalCount
        ));
    }
}
