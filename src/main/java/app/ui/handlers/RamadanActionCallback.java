/*
 * Acts as the callback that RamadanClickListener and RamadanLongClickListener hand to the reset
 * and logout dialogs of a RamadanActivity. onAction maps the stored kind to one of three reload
 * calls on the activity. onReload ends the session: when logged in it clears cached sizes and the
 * session, then restarts the user list in a new task and shows a toast; otherwise it opens the
 * user list. Either way it then finishes the activity.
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
import lantevik.welmetro.activity.ui.RamadanActivity;

/**
 * kind matters only in onAction: kinds 1, 3 and 6 reload live TV, 4 and 5 reload movies, and 2
 * and any other kind reload series. onReload ignores it.
 */
public final class RamadanActionCallback implements ReloadCallback, Action,
        DialogCallback {
    public final RamadanActivity activity;
    public final int kind;

    public RamadanActionCallback(RamadanActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Taps pass 3 for live TV, 5 for movies and 7 for series, and long presses pass 6, 4 and
        // 2. Kind 7 reaches series through the default.
        switch (kind) {
            case 1:
                activity.loadLiveTv();
                return;
            case 2:
                activity.loadSerials();
                return;
            case 3:
                activity.loadLiveTv();
                return;
            case 4:
                activity.loadMovies();
                return;
            case 5:
                activity.loadMovies();
                return;
            case 6:
                activity.loadLiveTv();
                return;
            default:
                activity.loadSerials();
        }
    }

    @Override
    public void onReload() {
        RamadanActivity a = activity;
        Intent intent_main = new Intent(a, UsersListActivity.class);
        if (a.prefs.isLoggedIn()) {
            new AppStore(a, 26).clearCachedSizes();
            a.prefs.clearSession();

            // Clearing the task removes the ended session's activities from the back stack, so
            // Back cannot reach them.
            intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent_main.putExtra("from", "");
            Toast.makeText(
                            a,
                            a.getString(R.string.logout_success),
                            Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Here the task is kept, and only this activity is closed below.
            intent_main.putExtra("from", "app");
        }
        a.startActivity(intent_main);
        // finish follows startActivity in both branches, so the Ramadan screen never stays open
        // under the user list.
        a.finish();
    }

}
