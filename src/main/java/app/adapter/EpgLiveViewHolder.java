/*
 * Holds the logo, name label, live indicator and container of one live-channel row, each looked up
 * by id once in the constructor and reused across binds.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class EpgLiveViewHolder extends RecyclerView.ViewHolder {

    public final ImageView logo;
    public final TextView nameView;
    /**
     * Typed as a plain View, so any view class in the layout can serve as the indicator.
     */
    public final View liveIndicator;
    public final RelativeLayout container;

    public EpgLiveViewHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_live_name);
        logo = itemView.findViewById(R.id.iv_live_logo);
        container = itemView.findViewById(R.id.rl_epg_live);
        liveIndicator = itemView.findViewById(R.id.vw_live);
    }
}
