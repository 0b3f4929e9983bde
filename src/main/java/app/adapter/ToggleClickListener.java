/*
 * Handles two kinds of category click, chosen by action. Action 0 flips a category's selected flag
 * in a MultiRowAdapter checkbox row, redraws the checkbox, marks the filter-categories activity as
 * changed, adds or removes the category id in the filter table picked by the activity's page type,
 * and shows a toast. Any other action, for a MultiTypeAdapter row, stores the category id on the
 * radio activity, starts a RadioLoadTask with 1, and moves the adapter's selection to the clicked
 * row.
 */
package app.adapter;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import app.welmetro.callbacks.RadioActivityHolder;
import app.welmetro.callbacks.RadioLoadTask;
import model.Category;
import lantevik.welmetro.activity.FilterCategoriesActivity;
import lantevik.welmetro.activity.RadioActivity;
import androidx.recyclerview.widget.RecyclerView;

public final class ToggleClickListener implements View.OnClickListener {

    public final int action;
    public final RecyclerView.Adapter<?> owner;
    public final Category item;
    public final RecyclerView.ViewHolder holder;

    public ToggleClickListener(RecyclerView.Adapter<?> owner, Category item, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                MultiRowAdapter multiRowAdapter = (MultiRowAdapter) owner;
                CheckboxViewHolder checkboxHolder = (CheckboxViewHolder) holder;

                // The flag is flipped on the Category object itself, so the new state is still
                // there when the row is rebound.
                item.selected = !item.selected;
                checkboxHolder.checkboxIcon.setImageResource(Boolean.TRUE.equals(item.selected) ? R.drawable.ic_checkbox : R.drawable.ic_checkbox_blank);

                androidx.media3.decoder.mpegh.a_2 listener = (androidx.media3.decoder.mpegh.a_2) multiRowAdapter.listener;
                boolean isSelected = item.selected;
                String id = item.id;

                // The activity is reached through the adapter's listener and cast; a listener
                // built on another activity throws ClassCastException.
                FilterCategoriesActivity categoriesActivity = (FilterCategoriesActivity) listener.r;
                // Set on every toggle, whether a filter was added or removed.
                categoriesActivity.changed = true;
                // "series" and "movie" have their own tables; every other page type, including
                // unknown values, is written to filter_live.
                switch (categoriesActivity.pageType) {
                    case "series":
                        if (isSelected) {
                            categoriesActivity.dbHelper.addFilter("filter_series", id);
                        } else {
                            categoriesActivity.dbHelper.removeFilter("filter_series", id);
                        }
                        break;
                    case "movie":
                        if (isSelected) {
                            categoriesActivity.dbHelper.addFilter("filter_movie", id);
                        } else {
                            categoriesActivity.dbHelper.removeFilter("filter_movie", id);
                        }
                        break;
                    default:
                        if (isSelected) {
                            categoriesActivity.dbHelper.addFilter("filter_live", id);
                        } else {
                            categoriesActivity.dbHelper.removeFilter("filter_live", id);
                        }
                        break;
                }
                // The message follows the new state: the added text when selected, the removed
                // text otherwise.
                Toasty.makeText(categoriesActivity, categoriesActivity.getString(isSelected ? R.string.list_success : R.string.list_remove_success), 1);
                break;
            default:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) owner;
                RecyclerView.ViewHolder categoryHolder = (CategoryViewHolder) holder;

                RadioActivityHolder radioListener = (RadioActivityHolder) multiTypeAdapter.listener;
                categoryHolder.getBindingAdapterPosition();
                RadioActivity activity = radioListener.activity;
                // The category id is stored on the activity before the load task is created and
                // started.
                activity.selectedCategoryId = item.id;
                new RadioLoadTask(activity, 1).execute();

                // The holder's current position becomes the selected row; notifyDataSetChanged
                // rebinds every row so the previous highlight is redrawn too.
                multiTypeAdapter.selectedPosition = categoryHolder.getBindingAdapterPosition();
                multiTypeAdapter.notifyDataSetChanged();
                break;
        }
    }
}
