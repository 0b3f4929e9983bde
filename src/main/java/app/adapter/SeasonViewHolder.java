package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.overcast.player.R;

import q4.d1_2;

/**
 * Holds the season name and row container, looked up once per holder.
 */
public final class SeasonViewHolder extends d1_2 {
    public final TextView title;
    public final RelativeLayout seasonLayout;

    public SeasonViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_season_name);
        seasonLayout = itemView.findViewById(R.id.rl_season);
    }
}
