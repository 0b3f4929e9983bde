/*
 * Caches the title, icon and clickable container of a category row inflated from row_cat_catch_up,
 * so each bind sets them without repeating the findViewById lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CatchUpViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView icon;
    public final RelativeLayout layout;

    public CatchUpViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_cat);
        icon = itemView.findViewById(R.id.iv_catch_up);
        layout = itemView.findViewById(R.id.rl_cat);
    }
}
