/*
 * Holds a category row's name text and its RelativeLayout container, found by id once when the row
 * is created so later binds reuse them without new lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final RelativeLayout categoryLayout;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_category_name);
        categoryLayout = itemView.findViewById(R.id.rl_category);
    }
}
