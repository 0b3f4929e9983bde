/*
 * Routes clicks to one of many actions, chosen by an integer fixed at construction, so a single
 * listener class serves a dialog, player controls and many activities. Each branch casts the
 * stored target to the type it expects and acts on it. Most branches only finish an activity, some
 * change player track settings or open settings sub-lists, and two start another activity first.
 * Any id without its own case, negative ones included, falls to the default branch, which treats
 * the target as a LiveTvFragment. Pairing an id with a target of another type throws
 * ClassCastException when the view is clicked, not at construction.
 */
package androidx.nemosofts.material;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.overcast.player.R;

import controls.ControlLayoutManager;
import controls.ControlView;
import controls.OptionsAdapter;
import controls.SettingViewHolder;
import controls.TrackSelectionListAdapter;

import dialogs.OptionsDialog;

import app.vod.LiveTvFragment;

import lantevik.welmetro.activity.AboutUsActivity;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.CatchUpLiveActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.FilterCategoriesActivity;
import lantevik.welmetro.activity.MultiScreenLayoutActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.NotificationsWebActivity;
import lantevik.welmetro.activity.OpenVPNActivity;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.WebActivity;

import app.welmetro.callbacks.BaseSettingsActivity;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. Ids 0 to 22 have their own cases and every other value takes
     * the default branch.
     */
    public final int actionId;
    /**
     * Held as a plain Object and cast again on every click, so its real type must match the type
     * the branch for actionId casts to.
     */
    public final Object target;

    public ClickActionListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
                Toasty.handleDialogClick((Dialog) target, view);
                break;
            case 1:
                ControlView exoPlayer = (ControlView) target;
                // Reads the current flag and passes its inverse to setToggled, so each click flips
                // the state.
                exoPlayer.setToggled(!exoPlayer.toggled);
                break;
            case 2:
                ControlView exoPlayer10 = ((TrackSelectionListAdapter) target).controlView;
                // With no player, or when command 29 is not available, this branch changes nothing
                // and the settings window stays open.
                if (exoPlayer10.player != null) {
                    if (!exoPlayer10.player.isCommandAvailable(29)) {
                        break;
                    } else {
                        // Removes every override for track type 1 and re-enables that type. The
                        // subtext at index 1 is then set to the auto label before the window
                        // closes, and the cast only works if subtexts actually holds a String
                        // array.
                        exoPlayer10.player.setTrackSelectionParameters(exoPlayer10.player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(1)
                                .setTrackTypeDisabled(1, false).build());
                        ((String[]) exoPlayer10.settingsAdapter.subtexts)[1] = exoPlayer10.getResources()
                                .getString(R.string.exo_track_selection_auto);
                        exoPlayer10.settingsWindow.dismiss();
                        break;
                    }
                }
                break;
            case 3:
                SettingViewHolder viewHolder = (SettingViewHolder) target;
                ControlView exoPlayer1 = viewHolder.controlView;
                int position;
                // An unbound holder gets -1, which falls through to dismissing the window. The
                // position is the one inside the binding adapter, so row numbers stay right when
                // the RecyclerView adapter combines several adapters.
                position = viewHolder.getBindingAdapterPosition();
                // Row 0 opens the sub-list backed by optionsAdapter and row 1 the one backed by
                // trackAdapter. Any other row only closes the settings window.
                if (position == 0) {
                    OptionsAdapter trackSelectionAdapter = exoPlayer1.optionsAdapter;
                    exoPlayer1.showSettingsWindow(trackSelectionAdapter);
                } else if (position == 1) {
                    TrackSelectionListAdapter speedAdapter = exoPlayer1.trackAdapter;
                    exoPlayer1.showSettingsWindow(speedAdapter);
                } else {
                    exoPlayer1.settingsWindow.dismiss();
                }
                break;
            case 4:
                ControlView exoPlayer8 = ((TrackSelectionListAdapter) target).controlView;
                if (exoPlayer8.player != null) {
                    // Same guard as id 2: without a player, or without command 29, nothing changes
                    // and the window stays open.
                    if (!exoPlayer8.player.isCommandAvailable(29)) {
                        break;
                    } else {
                        // Unlike id 2, this disables track type 3 outright instead of clearing its
                        // overrides, and it leaves the settings subtexts untouched.
                        exoPlayer8.player.setTrackSelectionParameters(exoPlayer8.player.getTrackSelectionParameters().buildUpon()
                                .setTrackTypeDisabled(3, true).build());
                        exoPlayer8.settingsWindow.dismiss();
                        break;
                    }
                }
                break;
            case 5:
                ControlLayoutManager controlViewLayoutManager = (ControlLayoutManager) target;
                // Hide callbacks are reset on every click. When the view id matches neither
                // overflow button, the reset is the only effect.
                controlViewLayoutManager.resetHideCallbacks();
                if (view.getId() == R.id.exo_overflow_show) {
                    controlViewLayoutManager.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    controlViewLayoutManager.overflowHideAnimator.start();
                }
                break;
            case 6:
                ((OptionsDialog) target).dismiss();
                break;
            case 7:
                // Ids 7 to 22 each cast the target to one activity type. Apart from 15, 19 and 21,
                // they only finish it.
                AboutUsActivity aboutActivity = (AboutUsActivity) target;
                aboutActivity.finish();
                break;
            case 8:
                ((BaseSettingsActivity) target).finish();
                break;
            case 9:
                CatchUpActivity catchUpActivity = (CatchUpActivity) target;
                catchUpActivity.finish();
                break;
            case 10:
                CatchUpEpgActivity catchUpEpgActivity = (CatchUpEpgActivity) target;
                catchUpEpgActivity.finish();
                break;
            case 11:
                CatchUpLiveActivity catchUpLiveActivity = (CatchUpLiveActivity) target;
                catchUpLiveActivity.finish();
                break;
            case 12:
                CategoriesActivity categoriesActivity = (CategoriesActivity) target;
                categoriesActivity.finish();
                break;
            case 13:
                DownloadActivity downloadActivity = (DownloadActivity) target;
                downloadActivity.finish();
                break;
            case 14:
                EPGOneActivity epgOneActivity = (EPGOneActivity) target;
                epgOneActivity.finish();
                break;
            case 15:
                FilterCategoriesActivity filterCategoriesActivity = (FilterCategoriesActivity) target;
                // Unlike its neighbours, this action applies the filter, which then closes the
                // activity.
                filterCategoriesActivity.applyFilter();
                break;
            case 16:
                MultiScreenLayoutActivity multiScreenLayoutActivity = (MultiScreenLayoutActivity) target;
                multiScreenLayoutActivity.finish();
                break;
            case 17:
                NotificationsActivity notificationsActivity = (NotificationsActivity) target;
                notificationsActivity.finish();
                break;
            case 18:
                NotificationsWebActivity notificationsWebActivity = (NotificationsWebActivity) target;
                notificationsWebActivity.finish();
                break;
            case 19:
                OpenVPNProfileActivity openVPNProfileActivity = (OpenVPNProfileActivity) target;
                Intent intent = new Intent(openVPNProfileActivity, OpenVPNActivity.class);
                // When the value is "app", the extra is "app" and this activity stays on the back
                // stack under OpenVPNActivity. Otherwise CLEAR_TOP is set, the extra is empty, and
                // this activity finishes after starting the new one.
                if (openVPNProfileActivity.from.equals("app")) {
                    intent.putExtra("from", "app");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                }
                openVPNProfileActivity.startActivity(intent);
                if (!openVPNProfileActivity.from.equals("app")) {
                    openVPNProfileActivity.finish();
                }
                break;
            case 20:
                ProfileActivity profileActivity = (ProfileActivity) target;
                profileActivity.finish();
                break;
            case 21:
                UsersListActivity usersListActivity = (UsersListActivity) target;
                Intent intent2 = new Intent(usersListActivity, SignInActivity.class);
                // With CLEAR_TOP, a SignInActivity already in the task is brought forward and the
                // activities above it are closed. The user list then finishes in either case.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("from", "xtream");
                usersListActivity.startActivity(intent2);
                usersListActivity.finish();
                break;
            case 22:
                WebActivity webActivity = (WebActivity) target;
                webActivity.finish();
                break;
            default:
                // Reached for any actionId outside 0 to 22. The overlay is hidden before refresh
                // runs.
                LiveTvFragment liveTvFragment = (LiveTvFragment) target;
                liveTvFragment.overlayView.setVisibility(View.GONE);
                liveTvFragment.refresh();
                break;
        }
    }
}
