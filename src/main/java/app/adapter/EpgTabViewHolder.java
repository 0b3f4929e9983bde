/*
 * Caches a tab row's name text and layout, found by the season ids in the inflated view when the
 * holder is constructed.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class EpgTabViewHolder extends RecyclerView.ViewHolder {
    public final TextView seasonName;
    public final RelativeLayout seasonLayout;

    public EpgTabViewHolder(View view) {
        super(view);
        seasonName = view.findViewById(R.id.tv_season_name);
        seasonLayout = view.findViewById(R.id.rl_season);
    }
}
