/*
 * Holds one EPG timeline row's views: a selection marker view, a SyncHorizontalScrollView and a
 * LinearLayout with id ll_program_container. Each is looked up by id once, when the row is
 * created.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import lantevik.welmetro.utils.view.SyncHorizontalScrollView;

public final class EpgRowViewHolder extends RecyclerView.ViewHolder {

    public final View selectedRow;
    public final SyncHorizontalScrollView scrollView;
    public final LinearLayout programContainer;

    public EpgRowViewHolder(View itemView) {
        super(itemView);
        selectedRow = itemView.findViewById(R.id.vw_row_selected);
        scrollView = itemView.findViewById(R.id.hsv_row);
        programContainer = itemView.findViewById(R.id.ll_program_container);
    }
}
