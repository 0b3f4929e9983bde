/*
 * Caches the name label, catch-up icon and container of one category row, each found by id once
 * when the holder is built, so binding code can reuse them without repeated lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder3 extends RecyclerView.ViewHolder {

    public final RelativeLayout container;
    public final TextView categoryName;
    public final ImageView catchUpIcon;

    public CategoryViewHolder3(@NonNull View itemView) {
        super(itemView);
        categoryName = itemView.findViewById(R.id.tv_cat);
        catchUpIcon = itemView.findViewById(R.id.iv_catch_up);
        container = itemView.findViewById(R.id.rl_cat);
    }
}
