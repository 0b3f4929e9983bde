/*
 * onAction does nothing for kinds other than 1 to 3, including 0. onReload always ends by starting
 * UsersListActivity and finishing this activity, whether or not a user was logged in.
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
import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Dialog callback for ChristmasActivity. onAction loads kind 1 live TV, 2 movies, 3 series;
 * onReload is the logout.
 */
public final class ChristmasActionCallback implements Action, ReloadCallback, DialogCallback {
    public final ChristmasActivity activity;
    public final int kind;

    public ChristmasActionCallback(ChristmasActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        switch (kind) {
            case 1:
                activity.loadLiveTv();
                break;
            case 2:
                activity.loadMovies();
                break;
            case 3:
                activity.loadSerials();
                break;
        }
    }

    @Override
    public void onReload() {
        ChristmasActivity a = activity;
        Intent intent = new Intent(a, UsersListActivity.class);
        // When logged in, cached totals and the session are cleared, and NEW_TASK with CLEAR_TASK
        // makes UsersListActivity the only activity in a fresh task, so back cannot return to this
        // screen.
        if (a.prefManager.isLoggedIn()) {
            new AppStore(a, 26).clearCachedSizes();
            a.prefManager.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(a, a.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            // When not logged in, no flags are set and nothing is cleared; the "from" extra is
            // "app" instead of empty.
            intent.putExtra("from", "app");
        }
        a.startActivity(intent);
        a.finish();
    }
}
