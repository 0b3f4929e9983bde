/*
 * Maps an action code fixed at construction to work on a VUIActivity. onAction starts the live TV,
 * movie or series load, and onReload logs the user out and returns to the user list.
 * VUIClickListener builds it for the reset and logout dialogs, and the code it picks selects the
 * load.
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
import lantevik.welmetro.activity.ui.VUIActivity;

public final class VUICallback implements Action, ReloadCallback, ReloadActionCallback {
    /**
     * Several codes share a target: 2 and 4 load series, and 5 and 6 load movies. Codes 0 and 3,
     * and every unlisted value such as 7, load live TV. onReload does not read this field.
     */
    public final int action;
    public final VUIActivity activity;

    public VUICallback(VUIActivity vUIActivity, int i) {
        this.action = i;
        this.activity = vUIActivity;
    }

    @Override // app.ui.actions.Action
    public final void onAction() {
        int i = this.action;
        VUIActivity vUIActivity = this.activity;
        switch (i) {
            case 0:
                vUIActivity.loadLiveTv();
                return;
            case 2:
                vUIActivity.loadSeries();
                return;
            case 3:
                vUIActivity.loadLiveTv();
                return;
            case 4:
                vUIActivity.loadSeries();
                return;
            case 5:
                vUIActivity.loadMovies();
                return;
            case 6:
                vUIActivity.loadMovies();
                return;
            default:
                vUIActivity.loadLiveTv();
                return;
        }
    }

    // Logs the user out when signed in, then opens the user list.
    @Override // app.ui.actions.ReloadCallback
    public final void onReload() {
        VUIActivity vUIActivity = this.activity;
        Intent intent = new Intent(vUIActivity, UsersListActivity.class);
        // On this activity the login state lives on settingsManager. When signed in, the cached
        // sizes and the session are cleared before the user list replaces the task.
        if (vUIActivity.settingsManager.isLoggedIn()) {
            new AppStore(vUIActivity, 26).clearCachedSizes();
            vUIActivity.settingsManager.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(vUIActivity, vUIActivity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        vUIActivity.startActivity(intent);
        // finish runs in both branches, so this screen closes even when nobody was signed in.
        vUIActivity.finish();
    }
}
