/*
 * Plays the same role for SportsActivity as HalloweenActions does for HalloweenActivity: onAction
 * starts a load chosen by the fixed type, and onReload leaves for UsersListActivity. The type
 * mapping differs: 0, 2 and 5 load live TV; 4 and 6 load movies; 1, 3 and any other value load
 * series. SportsClickListener passes 5, 4, 7 and 1, and SportsLongClickListener passes 2, 6 and 3.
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
import lantevik.welmetro.activity.ui.SportsActivity;

public final class SportsActions implements Action, ReloadCallback, ReloadActionCallback {
    public final int type;
    public final SportsActivity activity;

    public SportsActions(SportsActivity sportsActivity, int i) {
        this.type = i;
        this.activity = sportsActivity;
    }

    /**
     * Example: SportsClickListener passes 7 for the series reset dialog. 7 has no case and falls
     * to the default, which loads series.
     */
    @Override
    public final void onAction() {
        int i = this.type;
        SportsActivity sportsActivity = this.activity;
        switch (i) {
            case 0:
                sportsActivity.loadLiveTv();
                return;
            case 1:
            default:
                sportsActivity.loadSerials();
                return;
            case 2:
                sportsActivity.loadLiveTv();
                return;
            case 3:
                sportsActivity.loadSerials();
                return;
            case 4:
                sportsActivity.loadMovies();
                return;
            case 5:
                sportsActivity.loadLiveTv();
                return;
            case 6:
                sportsActivity.loadMovies();
                return;
        }
    }

    /**
     * The type does not affect this method. SportsClickListener's logout dialog uses type 1, and
     * only settingsManager.isLoggedIn decides between clearing the session with a task reset and
     * simply passing "from" as "app".
     */
    @Override
    public final void onReload() {
        SportsActivity sportsActivity = this.activity;
        Intent intent = new Intent(sportsActivity, UsersListActivity.class);
        if (sportsActivity.settingsManager.isLoggedIn()) {
            new AppStore(sportsActivity, 26).clearCachedSizes();
            sportsActivity.settingsManager.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(sportsActivity, sportsActivity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        sportsActivity.startActivity(intent);
        sportsActivity.finish();
    }
}
