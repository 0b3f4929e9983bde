/*
 * Holds the footer row's button and count text, looked up once by id when the holder is created;
 * LoadMoreAdapter hides the button and fills in the text.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class LoadMoreHolder extends RecyclerView.ViewHolder {

    public final TextView loadMoreButton;
    public final TextView countText;

    public LoadMoreHolder(View itemView) {
        super(itemView);
        loadMoreButton = itemView.findViewById(R.id.btn_load_more);
        countText = itemView.findViewById(R.id.tv_load_more_count);
    }
}
