/*
 * Acts as the callback that GlossyClickListener and GlossyLongClickListener hand to the reset and
 * logout dialogs of a GlossyActivity. onAction turns the stored kind into one of three reload
 * calls on the activity. onReload ends the session: when logged in it clears cached sizes and the
 * session, then restarts the user list in a new task and shows a toast; otherwise it just opens
 * the user list. Either way it finishes the activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.overcast.player.R;

import app.session.AppStore;
import app.ui.actions.Action;
import app.ui.actions.DialogCallback;
import app.ui.actions.ReloadCallback;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.GlossyActivity;

/**
 * kind matters only in onAction: kinds 0, 2 and 4 reload live TV, 3 and 6 reload series, and 5
 * and any other kind reload movies. onReload ignores it.
 */
public final class GlossyActionCallback implements Action, ReloadCallback,
        DialogCallback {
    public final GlossyActivity activity;
    public final int kind;

    public GlossyActionCallback(GlossyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The kinds are matched case by case, not by a formula. The click listener passes 4 for
        // live TV, 7 for movies and 3 for series, and the long-click listener passes 2, 5 and 6.
        switch (kind) {
            case 0:
                activity.loadLiveTv();
                return;
            case 2:
                activity.loadLiveTv();
                return;
            case 3:
                activity.loadSerials();
                return;
            case 4:
                activity.loadLiveTv();
                return;
            case 5:
                activity.loadMovies();
                return;
            case 6:
                activity.loadSerials();
                return;
            default:
                activity.loadMovies();
        }
    }

    @Override
    public void onReload() {
        GlossyActivity a = activity;
        Intent intent_main = new Intent(a, UsersListActivity.class);
        if (a.prefs.isLoggedIn()) {
            new AppStore(a, 26).clearCachedSizes();
            a.prefs.clearSession();

            // Clearing the task removes every activity of the ended session from the back stack,
            // so Back cannot return to them.
            intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent_main.putExtra("from", "");
            Toast.makeText(
                            a,
                            a.getString(R.string.logout_success),
                            Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Here the task is not cleared and only this activity closes below, so earlier screens
            // stay on the back stack.
            intent_main.putExtra("from", "app");
        }
        a.startActivity(intent_main);
        // finish runs after startActivity in both branches, so this screen never stays open under
        // the user list.
        a.finish();
    }

}
