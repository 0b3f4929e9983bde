/*
 * Holds a category row's two label-and-indicator pairs, one for mobile and one for TV;
 * CategoryAdapter2 decides which pair is visible.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class CategoryRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView catMobText;
    public final View catMobIndicator;
    public final TextView catTvText;
    public final View catTvIndicator;

    public CategoryRowViewHolder(View view) {
        super(view);
        catMobText = view.findViewById(R.id.tv_cat_mob);
        catMobIndicator = view.findViewById(R.id.vw_cat_mob);
        catTvText = view.findViewById(R.id.tv_cat_tv);
        catTvIndicator = view.findViewById(R.id.vw_cat_tv);
    }
}
