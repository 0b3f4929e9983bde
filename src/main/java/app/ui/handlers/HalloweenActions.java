package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import app.session.AppStore;
import app.ui.actions.Action;
import app.ui.actions.ActionCallback2;
import app.ui.actions.ReloadCallback;

import com.overcast.player.R;

import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.HalloweenActivity;

/**
 * The int given to the constructor selects what onAction reloads. Types 0, 1 and 2 and any
 * unknown value load live TV, 3 and 5 load movies, and 4 and 6 load series.
 */
public final class HalloweenActions implements ReloadCallback, Action, ActionCallback2 {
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
                int i2 = HalloweenActivity.DEFAULT_FLAG;
                halloweenActivity.loadLiveTv();
                return;
            case 1:
                int i3 = HalloweenActivity.DEFAULT_FLAG;
                halloweenActivity.loadLiveTv();
                return;
            case 2:
                int i4 = HalloweenActivity.DEFAULT_FLAG;
                halloweenActivity.loadLiveTv();
                return;
            case 3:
                int i5 = HalloweenActivity.DEFAULT_FLAG;
                halloweenActivity.loadMovies();
                return;
            case 4:
                int i6 = HalloweenActivity.DEFAULT_FLAG;
                halloweenActivity.loadSerials();
                return;
            case 5:
                int i7 = HalloweenActivity.DEFAULT_FLAG;
                halloweenActivity.loadMovies();
                return;
            case 6:
                int i8 = HalloweenActivity.DEFAULT_FLAG;
                halloweenActivity.loadSerials();
                return;
            default:
                int i9 = HalloweenActivity.DEFAULT_FLAG;
                halloweenActivity.loadLiveTv();
                return;
        }
    }

    @Override
    public final void onReload() {
        int i = HalloweenActivity.DEFAULT_FLAG;
        HalloweenActivity halloweenActivity = this.activity;
        Intent intent = new Intent(halloweenActivity, UsersListActivity.class);
        if (halloweenActivity.settingsManager.isLoggedIn()) {
            new AppStore(halloweenActivity, 26).clearCachedSizes();
            halloweenActivity.settingsManager.clearSession();
            intent.setFlags(268468224);
            intent.putExtra("from", "");
            Toast.makeText(halloweenActivity, halloweenActivity.getString(R.string.logout_success), 0).show();
        } else {
            intent.putExtra("from", "app");
        }
        // finish() follows startActivity, so this screen is closed in both branches.
        halloweenActivity.startActivity(intent);
        halloweenActivity.finish();
    }
}
