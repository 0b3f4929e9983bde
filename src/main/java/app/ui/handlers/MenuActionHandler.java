/*
 * Holds two follow-up actions for OneUIActivity. onAction maps an index to a single cache clear.
 * onReload finishes the current screen and opens UsersListActivity, ending the session first if
 * one exists. Only onAction reads the index.
 */
package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.overcast.player.R;

import app.ui.actions.Action;
import app.ui.actions.ReloadActionCallback;
import app.ui.actions.ReloadCallback;
import app.session.AppStore;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.OneUIActivity;

public final class MenuActionHandler implements ReloadCallback, Action, ReloadActionCallback {
    public final int index;
    public final OneUIActivity activity;

    public MenuActionHandler(OneUIActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        int i = this.index;
        OneUIActivity activity = this.activity;
        // Indexes 1, 3 and 6 clear the TV cache, and 2 and 4 clear the series cache. Index 5 and
        // any other value clear the movie cache, so index 7 from ActivityLongClickListener lands
        // in the default branch.
        switch (i) {
            case 1:
                activity.clearTvCache();
                return;
            case 2:
                activity.clearSeriesCache();
                return;
            case 3:
                activity.clearTvCache();
                return;
            case 4:
                activity.clearSeriesCache();
                return;
            case 5:
                activity.clearMovieCache();
                return;
            case 6:
                activity.clearTvCache();
                return;
            default:
                activity.clearMovieCache();
                return;
        }
    }

    @Override
    public void onReload() {
        OneUIActivity activity = this.activity;
        Intent intent = new Intent(activity, UsersListActivity.class);
        // When logged in, cached sizes and the session are cleared, and the new-task and
        // clear-task flags drop the existing back stack. An empty "from" extra marks this path and
        // "app" marks the other, so UsersListActivity can tell them apart.
        if (activity.store.isLoggedIn()) {
            new AppStore(activity, 26).clearCachedSizes();
            activity.store.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
