/*
 * Turns an action code fixed at construction into work on a MovieUiActivity. onAction starts one
 * of the activity's three content loads, and onReload logs the user out and moves to the user
 * list. MovieUiClickListener and MovieUiLongClickListener build it with a code and hand it to
 * AppUtils dialogs, so the code they pick decides which load runs.
 */
package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.overcast.player.R;

import app.session.AppStore;
import app.ui.actions.Action;
import app.ui.actions.ReloadActionCallback;
import app.ui.actions.ReloadCallback;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.MovieUiActivity;

public final class MovieUiCallback implements Action, ReloadCallback, ReloadActionCallback {
    /**
     * Selects the onAction branch, and onReload never reads it. Code 2 picks series and 3 picks
     * movies, while 0 and every other value, including 1 and 4, load live TV.
     */
    public final int action;
    public final MovieUiActivity activity;

    public MovieUiCallback(MovieUiActivity movieUiActivity, int i) {
        this.action = i;
        this.activity = movieUiActivity;
    }

    @Override // app.ui.actions.Action
    public final void onAction() {
        int i = this.action;
        MovieUiActivity movieUiActivity = this.activity;
        switch (i) {
            case 0:
                movieUiActivity.loadLiveTv();
                return;
            case 2:
                movieUiActivity.loadSeries();
                return;
            case 3:
                movieUiActivity.loadMovies();
                return;
            default:
                movieUiActivity.loadLiveTv();
                return;
        }
    }

    // Logs the user out when signed in, then opens the user list.
    @Override // app.ui.actions.ReloadCallback
    public final void onReload() {
        MovieUiActivity movieUiActivity = this.activity;
        Intent intent = new Intent(movieUiActivity, UsersListActivity.class);
        // The login state is read before anything is cleared, so the branch reflects the state at
        // the moment of the tap.
        if (movieUiActivity.store.isLoggedIn()) {
            new AppStore(movieUiActivity, 26).clearCachedSizes();
            movieUiActivity.store.clearSession();
            // NEW_TASK with CLEAR_TASK makes the user list the only activity in a fresh task, so
            // Back cannot return to the signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(movieUiActivity, movieUiActivity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        movieUiActivity.startActivity(intent);
        // Finishing after startActivity closes this screen in the signed-out branch too, where no
        // task-clearing flags are set.
        movieUiActivity.finish();
    }
}
