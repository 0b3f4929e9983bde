/*
 * Dispatches the callbacks that HalloweenActivity hands to its dialogs. onAction starts one of the
 * activity's three loads, chosen by the type fixed at construction. onReload leaves the activity
 * for UsersListActivity, ending the stored session first when one is active. Because one object
 * implements Action, ReloadCallback and ReloadActionCallback, it can be passed wherever any of
 * them is expected. HalloweenLongClickListener builds instances with types 7, 5 and 4 for its
 * reset dialogs.
 */
package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import app.session.AppStore;
import app.ui.actions.Action;
import app.ui.actions.ReloadActionCallback;
import app.ui.actions.ReloadCallback;

import com.overcast.player.R;

import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.HalloweenActivity;

/**
 * The int given to the constructor selects what onAction reloads. Types 0, 1 and 2 and any
 * unknown value load live TV, 3 and 5 load movies, and 4 and 6 load series.
 */
public final class HalloweenActions implements ReloadCallback, Action, ReloadActionCallback {
    /**
     * Read only by onAction. For example, the 7 passed from the live TV long-press has no case, so
     * it falls to the default and loads live TV.
     */
    public final int type;
    public final HalloweenActivity activity;

    public HalloweenActions(HalloweenActivity halloweenActivity, int i) {
        this.type = i;
        this.activity = halloweenActivity;
    }

    @Override
    public final void onAction() {
        int i = this.type;
        HalloweenActivity halloweenActivity = this.activity;
        switch (i) {
            case 0:
                halloweenActivity.loadLiveTv();
                return;
            case 1:
                halloweenActivity.loadLiveTv();
                return;
            case 2:
                halloweenActivity.loadLiveTv();
                return;
            case 3:
                halloweenActivity.loadMovies();
                return;
            case 4:
                halloweenActivity.loadSerials();
                return;
            case 5:
                halloweenActivity.loadMovies();
                return;
            case 6:
                halloweenActivity.loadSerials();
                return;
            default:
                halloweenActivity.loadLiveTv();
                return;
        }
    }

    /**
     * When logged in, this clears the cached sizes via AppStore and the session, then starts
     * UsersListActivity with NEW_TASK and CLEAR_TASK so the old back stack is dropped, and the
     * empty "from" extra marks a logout. When not logged in, no flags are set and "from" is "app".
     * In both cases this activity finishes after starting the next one.
     */
    @Override
    public final void onReload() {
        HalloweenActivity halloweenActivity = this.activity;
        Intent intent = new Intent(halloweenActivity, UsersListActivity.class);
        if (halloweenActivity.settingsManager.isLoggedIn()) {
            new AppStore(halloweenActivity, 26).clearCachedSizes();
            halloweenActivity.settingsManager.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(halloweenActivity, halloweenActivity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        halloweenActivity.startActivity(intent);
        halloweenActivity.finish();
    }
}
