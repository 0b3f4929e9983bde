/*
 * Shows categories as rows, and each row has a TV-styled label and a mobile-styled label. Only one
 * of the two is visible, depending on whether DeviceUtils reports a TV box. The highlighted row is
 * tracked as an index into the current items list. setSelectedIndex, selectCategory and
 * CategoryClickListener all write that index and then rebind every row so the highlight moves. The
 * click listener maps the clicked category back to its index in originalItems by id before calling
 * the OnSelectListener.
 */
package app.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.lang.Boolean.TRUE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import model.Category;
import app.session.FragmentTags;

import com.overcast.player.R;

import java.util.List;

// Category adapter for mobile and TV, with focus support on TV
public final class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<Category> items;
    public final List<Category> originalItems;
    /**
     * Created on the first call to getCategoryFilter and reused after that; the ListFilter is
     * built with this adapter and mode 1.
     */
    public ListFilter categoryFilter;
    public final OnSelectListener listener;
    /**
     * Indexes items, not originalItems, so it refers to a position in whatever list is currently
     * displayed.
     */
    public int selectedIndex = -1; // -1 means no selection

    public final Boolean isTvBox;
    /**
     * When false, binding the selected row on a TV box still colours it but skips requestFocus.
     */
    public Boolean focusEnabled = true;

    public CategoryAdapter2(Context context, List<Category> items, OnSelectListener listener) {
        this.context = context;
        this.items = items;
        // Holds the list reference given to the constructor; CategoryClickListener searches it by
        // id to report positions to the listener.
        this.originalItems = items;
        this.listener = listener;
        isTvBox = DeviceUtils.isTvBox(context);
    }

    public final Filter getCategoryFilter() {
        if (categoryFilter == null) {
            categoryFilter = new ListFilter(this, 1);
        }
        return categoryFilter;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Every row is rebound because both the previously selected row and the new one change
        // colour and indicator.
        notifyDataSetChanged();
    }

    /**
     * categoryId must be non-null because equals is called on it. If nothing matches,
     * selectedIndex keeps its old value, but the rows are still rebound.
     */
    public final void selectCategory(String categoryId) {
        // Find index of category in the current items list
        for (int i = 0; i < items.size(); i++) {
            if (categoryId.equals(items.get(i).id)) {
                selectedIndex = i;
                break;
            }
        }
        // Notify data set changed to update UI
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = FragmentTags.inflate(parent, R.layout.row_category, parent, false);
        return new CategoryRowViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        CategoryRowViewHolder holder = (CategoryRowViewHolder) viewHolder;

        Category category = items.get(position);

        holder.catTvText.setVisibility(TRUE.equals(isTvBox) ? VISIBLE : GONE);
        holder.catMobText.setVisibility(TRUE.equals(isTvBox) ? GONE : VISIBLE);

        // Display category name
        String catName = category.name;
        // category.name must be non-null here; an empty name is shown as "Uncategorized".
        if (catName.isEmpty()) catName = "Uncategorized";

        // For TV devices
        holder.catTvText.setText(catName);
        // Modes 0 and 1 take the same branch in CategoryClickListener; the position captured here
        // is the bind-time position.
        holder.catTvText.setOnClickListener(new CategoryClickListener(this, position, category, 0));

        // For mobile/touch devices
        holder.catMobText.setText(catName);
        holder.catMobText.setOnClickListener(new CategoryClickListener(this, position, category, 1));

        if (selectedIndex == position) {
            holder.catTvText.setTextColor(context.getColor(R.color.color_select));
            holder.catMobText.setTextColor(context.getColor(R.color.color_select));

            if (TRUE.equals(isTvBox)) {
                if (TRUE.equals(focusEnabled)) {
                    // Focus is requested during binding, so on TV the selected row grabs focus
                    // each time it is rebound.
                    holder.catTvText.requestFocus();
                }
                holder.catMobIndicator.setVisibility(GONE);
                holder.catTvIndicator.setVisibility(VISIBLE);
            } else {
                holder.catMobIndicator.setVisibility(VISIBLE);
                holder.catTvIndicator.setVisibility(GONE);
            }
        } else {
            // This branch resets colours and indicators on every unselected row, because a
            // recycled holder may still carry the selected styling.
            holder.catTvText.setTextColor(context.getColor(R.color.white));
            holder.catMobIndicator.setVisibility(GONE);
            holder.catMobText.setTextColor(context.getColor(R.color.white));
            holder.catTvIndicator.setVisibility(GONE);
        }
    }
}
