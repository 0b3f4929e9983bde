/*
 * Groups several small callbacks in one class: kind chooses the behaviour, and r is the object
 * that behaviour works on, cast to whatever type that behaviour expects. Some interface methods
 * ignore kind and assume r has the right type, so a caller must pair each kind with both a
 * matching r and the matching interface use. The o and onReload methods drive the VibeUI menu. A
 * logout tile hands this instance over as the ReloadCallback, and onReload then clears the
 * session, if there is one, and restarts at the user list.
 */
package androidx.media3.decoder.mpegh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.palette.graphics.Palette;

import com.overcast.player.R;

import java.util.HashMap;

import app.adapter.MovieCardHolder;
import app.adapter.MovieViewHolder;
import app.media.util.AppUtils;
import app.session.AppStore;
import app.tasks.SeriesDetailsTask;
import app.ui.actions.LoginDialog;
import app.ui.actions.ReloadCallback;
import model.Category;
import model.UserCredentials;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DataSyncActivity;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.VibeUIActivity;
import lantevik.welmetro.utils.helper.CategoryVisitor;
import lantevik.welmetro.utils.helper.KeyValuePair;

/**
 * Small callbacks picked by kind, on the object r: 11 extractor factory, 12 storage permission,
 * 17 saved-user login, 18 VibeUI menu and logout, 23/24 banner colour, 27 category collector.
 */
public final class a_2 implements ProgressiveMediaExtractor.Factory, ActivityResultCallback<Boolean>,
        Palette.PaletteAsyncListener, CategoryVisitor, ReloadCallback {
    public final int kind;
    /**
     * Its type depends on the use: an ExtractorsFactory, an activity, a view holder or a HashMap,
     * and a wrong pairing fails with a ClassCastException.
     */
    public final Object r;

    public a_2(int kind, Object r) {
        this.kind = kind;
        this.r = r;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // kind is not checked here, so any instance whose r is an ExtractorsFactory works as a
        // media extractor factory.
        return new BundledExtractorsAdapter((ExtractorsFactory) r);
    }

    @Override
    public void onActivityResult(Boolean granted) {
        DetailsMovieActivity activity = (DetailsMovieActivity) r;
        // Boolean.TRUE.equals treats a null result the same as a denial.
        Toast.makeText(activity, Boolean.TRUE.equals(granted) ? "Permission granted" :
                activity.getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a list or menu click at position for kind 17 or 18, and does nothing for other
     * kinds.
     */
    public void o(int position) {
        switch (kind) {
            case 17: {
                UsersListActivity activity = (UsersListActivity) r;
                UserCredentials user = (UserCredentials) activity.users.get(position);
                // Logs in again with the saved user's credentials, sending the username and
                // password as a login form to the saved url.
                new SeriesDetailsTask(new AppStore(17, new LoginDialog(activity, user.anyName), user, activity), user.url,
                        AppUtils.buildLoginForm(user.userName, user.password)).execute();
                break;
            }
            case 18: {
                VibeUIActivity activity = (VibeUIActivity) r;
                // Live tiles count as available only when the "date_tv" preference holds a
                // non-empty value.
                boolean hasLive = !activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE)
                        .getString("date_tv", "").isEmpty();
                // Without live data the menu lacks tiles 4 to 6, so positions from 4 shift by 3;
                // for example, position 4 gives tile 7 (data sync) and position 5 gives 8, which
                // matches no case. With live data, positions map straight to tiles.
                int tile = !hasLive && position >= 4 ? position + 3 : position;
                switch (tile) {
                    case 0:
                        activity.startActivity(new Intent(activity, ProfileActivity.class));
                        break;
                    case 1:
                        // Hands this instance over as the ReloadCallback whose onReload is below.
                        app.util.AppUtils.showLogoutDialog(activity, this);
                        break;
                    case 2:
                        activity.startActivity(new Intent(activity, DownloadActivity.class));
                        break;
                    case 3:
                        activity.startActivity(new Intent(activity, SettingActivity.class));
                        break;
                    case 4:
                        activity.startActivity(new Intent(activity, CategoriesActivity.class));
                        break;
                    case 5:
                        activity.startActivity(new Intent(activity, CatchUpActivity.class));
                        break;
                    case 6:
                        activity.startActivity(new Intent(activity, MultipleScreenActivity.class));
                        break;
                    case 7:
                        activity.startActivity(new Intent(activity, DataSyncActivity.class));
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onReload() {
        VibeUIActivity activity = (VibeUIActivity) r;
        AppStore store = new AppStore(activity, 27);
        Intent intent = new Intent(activity, UsersListActivity.class);
        // When logged in, clears the cached sizes and the session and starts the user list as a
        // new task so the back stack is cleared. Otherwise it only marks the launch as coming from
        // "app". Both paths finish this activity.
        if (store.isLoggedIn()) {
            new AppStore(activity, 26).clearCachedSizes();
            store.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onGenerated(Palette palette) {
        // A null palette leaves the card colour unchanged.
        if (palette == null) {
            return;
        }
        // Falls back to black when the palette has no dark muted swatch.
        int color = palette.getDarkMutedColor(Color.BLACK);
        // Kind 23 targets a MovieCardHolder, and every other kind is assumed to be a
        // MovieViewHolder.
        if (kind == 23) {
            ((MovieCardHolder) r).cardView.setBackgroundColor(color);
        } else {
            ((MovieViewHolder) r).cardView.setBackgroundColor(color);
        }
    }

    /**
     * Adds each visited pair to the map r as a Category, and a repeated key replaces the earlier
     * entry.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void accept(KeyValuePair entry) {
        ((HashMap<String, Category>) r).put(entry.key, new Category(entry.key, entry.value));
    }
}
