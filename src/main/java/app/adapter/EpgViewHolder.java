/*
 * Holds one EPG row's title and date text views, two text views with ids tv_active and tv_none,
 * and the RelativeLayout with id rl_tab_epg_full. All are looked up by id once, so binding code
 * can reuse them on recycled rows.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class EpgViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView dateView;
    public final TextView activeView;
    public final TextView noneView;
    public final RelativeLayout fullLayout;

    public EpgViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_epg_title);
        dateView = itemView.findViewById(R.id.tv_epg_date);
        activeView = itemView.findViewById(R.id.tv_active);
        noneView = itemView.findViewById(R.id.tv_none);
        fullLayout = itemView.findViewById(R.id.rl_tab_epg_full);
    }
}
