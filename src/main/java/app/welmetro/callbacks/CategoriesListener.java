/*
 * Forwards list events from the categories screen to its activity: an item click opens the
 * category at that position, and a category pick is handed to the activity's category loader with
 * the same position.
 */
package app.welmetro.callbacks;

import app.adapter.CategoryPickListener;
import listeners.SelectionListener;
import lantevik.welmetro.activity.CategoriesActivity;

public final class CategoriesListener implements SelectionListener, CategoryPickListener {

    public final CategoriesActivity activity;

    public CategoriesListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.openCategory(position);
    }

    @Override
    public void onSelect(int position) {
        activity.categoryLoader.handleSelection(position);
    }
}
