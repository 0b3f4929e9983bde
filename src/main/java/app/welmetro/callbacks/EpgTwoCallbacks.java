/*
 * Receives two kinds of results for an EPGTwoActivity: a category picked in a launched activity,
 * which updates the category and resets the guide, and a resolved stream URL, which becomes the
 * guide's source and is played.
 */
package app.welmetro.callbacks;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import model.Category;
import lantevik.welmetro.activity.EPGTwoActivity;
import app.p2p.FallbackCallback;

public final class EpgTwoCallbacks implements ActivityResultCallback, FallbackCallback {
    public final EPGTwoActivity activity;

    public EpgTwoCallbacks(EPGTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        ArrayList<Category> categories = activity.categories;
        // A cancelled result, missing data or a missing cat_id extra leaves the current category
        // untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String newCatId = data.getStringExtra("cat_id");
                if (newCatId != null) {
                    activity.categoryId = newCatId;
                    // Looks up the position by id; if no category matches, categoryIndex keeps its
                    // old value while categoryId still changes. Example: ids [news, film] and
                    // cat_id film give index 1.
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).id.equals(newCatId)) {
                            activity.categoryIndex = i;
                            break;
                        }
                    }
                    activity.updateCategoryText();
                    activity.resetEpg();
                }
            }
        }
    }

    @Override
    public void deliver(String url) {
        // A URL that arrives once the activity is finishing or destroyed is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.epgState.setSource(url);
        activity.playUrl(url);
    }
}
