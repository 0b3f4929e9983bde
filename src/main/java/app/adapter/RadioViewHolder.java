/*
 * Holds a radio grid row's rounded logo image and its clickable card view, found by id once when
 * RadioAdapter inflates the row.
 */
package app.adapter;

import android.view.View;

import androidx.nemosofts.material.ImageViewRound;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class RadioViewHolder extends RecyclerView.ViewHolder {

    public final ImageViewRound logoView;
    public final View cardView;

    public RadioViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.iv_radio_list);
        cardView = itemView.findViewById(R.id.fd_radio_card);
    }
}
