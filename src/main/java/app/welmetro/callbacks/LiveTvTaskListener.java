/*
 * Builds LiveTvActivity's category list from a category load and selects one. onStart shows the
 * progress dialog. onResult, unless the activity is finishing, prepends three fixed entries
 * outside playlist mode, sets a new CategoryAdapter2, selects the category matching categoryId and
 * calls openChannel.
 */
package app.welmetro.callbacks;

import android.view.View;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.CategoryAdapter2;
import interfaces.SearchCallback;
import lantevik.welmetro.activity.LiveTvActivity;
import model.Category;

/** Category load of LiveTvActivity (kind 0): fills the category list and opens the current category. */
public final class LiveTvTaskListener implements SearchCallback {
    public final LiveTvActivity activity;
    public final int kind;

    public LiveTvTaskListener(LiveTvActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String status, ArrayList list) {
        if (activity.isFinishing()) return;
        activity.progressDialog.dismiss();
        activity.categoryProgressBar.setVisibility(View.GONE);
        // A failed or empty load keeps the old categories and reports the empty state.
        if (!"1".equals(status) || list.isEmpty()) {
            activity.updateEmptyState();
            return;
        }
        boolean playlist = activity.pageType.equals("playlist");
        activity.categories.clear();
        if (!playlist) {
            // The fixed ids 01, 02 and 03 come first, so outside playlist mode the loaded
            // categories start at index 3.
            activity.categories.add(new Category("01", activity.getString(R.string.favourite)));
            activity.categories.add(new Category("02", activity.getString(R.string.recently)));
            activity.categories.add(new Category("03", activity.getString(R.string.recently_add)));
        }
        activity.categories.addAll(list);
        activity.categoryAdapter = new CategoryAdapter2(activity, activity.categories, new LiveTvCallbacks(activity, 0));
        activity.categoryRecycler.setAdapter(activity.categoryAdapter);
        // Playlist entries match categoryId by name, others by id. Without a match the first
        // loaded category is chosen: index 0 in playlist mode, 3 otherwise, so an unknown
        // categoryId among three fixed plus five loaded entries gives index 3.
        int index = playlist ? 0 : 3;
        for (int i = 0; i < activity.categories.size(); i++) {
            Category category = activity.categories.get(i);
            if (activity.categoryId.equals(playlist ? category.name : category.id)) {
                index = i;
                break;
            }
        }
        Category selected = activity.categories.get(index);
        // categoryId is rewritten from the chosen entry, so a fallback choice becomes the current
        // category.
        activity.categoryId = playlist ? selected.name : selected.id;
        activity.categoryAdapter.setSelectedIndex(index);
        activity.selectedIndex = index;
        activity.openChannel();
    }
}
