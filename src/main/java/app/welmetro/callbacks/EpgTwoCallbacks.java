package app.welmetro.callbacks;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import e.a_2;
import e.b_2;
import models.Category;
import lantevik.welmetro.activity.EPGTwoActivity;
import app.p2p.FallbackCallback;

public final class EpgTwoCallbacks implements b_2, FallbackCallback {
    private final EPGTwoActivity activity;

    public EpgTwoCallbacks(EPGTwoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the category-picker result. Only RESULT_OK with a non-null cat_id changes anything.
     */
    @Override
    public void a(Object o) {
        a_2 result = (a_2) o;
        ArrayList<Category> categories = activity.categories;
        if (result.q == Activity.RESULT_OK) {
            Intent data = result.r;
            if (data != null) {
                String newCatId = data.getStringExtra("cat_id");
                if (newCatId != null) {
                    activity.categoryId = newCatId;
                    // An id missing from categories still updates categoryId, while categoryIndex
                    // keeps its old value.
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
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.epgState.update(activity.playbackHelper.state);
        activity.playUrl(url);
    }
}
