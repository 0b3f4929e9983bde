/*
 * Handles clicks for two unrelated cases, chosen by mode. Modes 0 and 1 treat target as a
 * CategoryAdapter2 and item as a Category: they move the selection to the bound position and
 * report the category's index in originalItems. Any other mode treats target as an AppStore and
 * item as a RetryListener, resets the sort preferences for the index in position, then retries and
 * dismisses the dialog.
 */
package app.adapter;

import android.content.SharedPreferences;
import android.view.View;

import model.Category;
import app.session.AppStore;
import app.ui.actions.RetryListener;
import app.util.AppUtils;

public final class CategoryClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int position;
    public final Object item;

    public CategoryClickListener(Object target, int position, Object item, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
            case 1: {
                CategoryAdapter2 categoryAdapter = (CategoryAdapter2) this.target;
                Category currentCategory = (Category) this.item;

                categoryAdapter.selectedIndex = this.position;
                categoryAdapter.notifyDataSetChanged();

                // Find index in original list using category ID
                int originalIndex = -1;
                for (int i = 0; i < categoryAdapter.originalItems.size(); i++) {
                    if (currentCategory.id.equals(((Category) categoryAdapter.originalItems.get(i)).id)) {
                        originalIndex = i;
                        break;
                    }
                }
                categoryAdapter.listener.onItemSelected(originalIndex);
                return;
            }
            default: {
                AppStore sharedPref = (AppStore) this.target;
                RetryListener adapter = (RetryListener) this.item;
                int index = this.position;
                final SharedPreferences.Editor editor = (SharedPreferences.Editor) sharedPref.editor;
                // Keys are built from the index; for example, position 2 writes "sort_mode_2" as 0
                // and "sort_desc_2" as false.
                editor.putInt("sort_mode_" + index, 0);
                editor.apply();
                editor.putBoolean("sort_desc_" + index, false);
                editor.apply();
                adapter.onRetry();
                AppUtils.dismissDialog();
            }
        }
    }
}
