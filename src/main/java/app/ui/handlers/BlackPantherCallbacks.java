/*
 * Routes a logged-in user's login prompts and a logout-or-switch request back into
 * BlackPantherActivity, choosing the branch from an integer fixed at construction. onAction opens
 * one of the activity's three login prompts according to mode. onReload ignores mode and always
 * finishes the activity, opening the users list.
 */
package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.overcast.player.R;

import app.ui.actions.Action;
import app.ui.actions.ReloadActionCallback;
import app.ui.actions.ReloadCallback;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.BlackPantherActivity;
import app.session.AppStore;

public final class BlackPantherCallbacks implements ReloadCallback, Action, ReloadActionCallback {

    /**
     * In onAction, 1, 3 and 4 pick the TV prompt, 5 and 6 the movies prompt, and any other value
     * the series prompt; the long-click listener creates instances with 4, 6 and 7.
     */
    public final int mode;
    public final BlackPantherActivity activity;
    public BlackPantherCallbacks(BlackPantherActivity activity, int i) { this.mode = i; this.activity = activity; }

    @Override
    public void onAction() {
        BlackPantherActivity activity = this.activity;
        switch (mode) {
            case 1:
            case 3:
            case 4:
                activity.promptTvLogin();
                return;
            case 5:
            case 6:
                activity.promptMoviesLogin();
                return;
            default:
                activity.promptSeriesLogin();
                return;
        }
    }

    @Override
    public void onReload() {
        BlackPantherActivity activity = this.activity;
        Intent intent = new Intent(activity, UsersListActivity.class);
        // When logged in, the cached sizes and the session are cleared first, and
        // NEW_TASK|CLEAR_TASK drops the existing task so the users list becomes its new root; the
        // "from" extra is empty after logout and "app" otherwise.
        if (activity.appStore.isLoggedIn()) {
            new AppStore(activity, 26).clearCachedSizes();
            activity.appStore.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        // Finishing in both branches keeps this screen from remaining on the back stack behind the
        // users list.
        activity.finish();
    }
}
