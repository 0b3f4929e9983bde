/*
 * Holds a live channel row's logo image, name text, a plain view with id vw_live and a
 * RelativeLayout with id rl_epg_live. Each is looked up once by id, through the fully qualified R
 * class, when the row is created.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class LiveChannelViewHolder extends RecyclerView.ViewHolder {

    public final ImageView logoView;
    public final TextView nameView;
    public final View liveView;
    public final RelativeLayout epgLayout;

    public LiveChannelViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(com.overcast.player.R.id.iv_live_logo);
        nameView = itemView.findViewById(com.overcast.player.R.id.tv_live_name);
        liveView = itemView.findViewById(com.overcast.player.R.id.vw_live);
        epgLayout = itemView.findViewById(com.overcast.player.R.id.rl_epg_live);
    }
}
