/*
 * Routes clicks on the main navigation by index. Indexes 0 to 2 switch the activity's view pager.
 * For pages 1 and 2, the pager's fragment is looked up by tag and either loads its data or, if no
 * download date is saved yet, shows its download button. Any other index builds the shared menu
 * dialog held in AppUtils.dialog, listing tiles in a two-column grid through a MovieListAdapter.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import app.adapter.MovieListAdapter;
import app.ui.actions.DialogDismissListener;
import app.vod.LiveTvFragment;
import app.vod.SeriesFragment;
import app.session.FragmentTags;
import model.MenuTile;
import app.overcast.wrapper.TaggedHolder;
import app.media.SessionTask;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

import lantevik.welmetro.activity.ui.VibeUIActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int index;
    public final VibeUIActivity activity;

    public MenuClickListener(VibeUIActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        VibeUIActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.viewPager.setCurrentItem(0);
                return;
            case 1:
                activity.viewPager.setCurrentItem(1);
                // The pager tags its fragments as "android:switcher:<container id>:<position>"
                LiveTvFragment live = (LiveTvFragment) activity.getSupportFragmentManager().findFragmentByTag(FragmentTags.buildTag(R.id.container, "android:switcher:", ":").append(activity.viewPager.getCurrentItem()).toString());
                // The tag uses the item just selected, so it matches the one TabPagerAdapter gives
                // position 1. A null result means the fragment has not been created yet. Nothing
                // happens while loadingMore is true.
                if (live != null && !live.loadingMore) {
                    // An empty date_tv value means no live download has been saved, so the
                    // download button is shown instead of loading. On TV boxes the button also
                    // takes focus.
                    if (live.prefStore.getPrefValue("date_tv").isEmpty()) {
                        live.downloadButton.setVisibility(View.VISIBLE);
                        if (DeviceUtils.isTvBox(live.requireContext())) {
                            live.downloadButton.requestFocus();
                        }
                    } else {
                        live.loadLive();
                    }
                }
                return;
            case 2:
                activity.viewPager.setCurrentItem(2);
                SeriesFragment series = (SeriesFragment) activity.getSupportFragmentManager().findFragmentByTag(FragmentTags.buildTag(R.id.container, "android:switcher:", ":").append(activity.viewPager.getCurrentItem()).toString());
                // Same flow as the live page, keyed on date_series and skipped once dataLoaded is
                // true.
                if (series != null && !series.dataLoaded) {
                    if (series.prefStore.getPrefValue("date_series").isEmpty()) {
                        series.downloadButton.setVisibility(View.VISIBLE);
                        if (DeviceUtils.isTvBox(series.requireContext())) {
                            series.downloadButton.requestFocus();
                        }
                    } else {
                        series.loadSeries();
                    }
                }
                return;
            default:
                androidx.media3.decoder.mpegh.a_2 callback = new androidx.media3.decoder.mpegh.a_2(18, activity);
                // No dialog is built for an activity that is already finishing.
                if (!activity.isFinishing()) {
                    // Only one menu dialog exists at a time: any earlier AppUtils.dialog is
                    // dismissed and dropped before the new one replaces it.
                    if (AppUtils.dialog != null) {
                        AppUtils.dismissDialog();
                        AppUtils.dialog = null;
                    }
                    AppUtils.dialog = new Dialog(activity);
                    AppUtils.dialog.requestWindowFeature(1);
                    AppUtils.dialog.setContentView(R.layout.dialog_menu);
                    AppUtils.dialog.setCancelable(true);
                    AppUtils.dialog.findViewById(R.id.ll_close).setOnClickListener(new DialogDismissListener(8));
                    AppUtils.dialog.findViewById(R.id.ll_dialog).setOnClickListener(new DialogDismissListener(9));
                    RecyclerView rv = (RecyclerView) AppUtils.dialog.findViewById(R.id.rv_dialog);
                    GridLayoutManager manager = new GridLayoutManager(activity, 2);
                    manager.setSpanCount(2);
                    rv.setLayoutManager(manager);
                    rv.setNestedScrollingEnabled(false);
                    // Tile order: profile, logout, download and settings always come first. The
                    // three live TV tiles follow only when date_tv is set, and reload data is
                    // always last, so the list holds 5 or 8 tiles.
                    ArrayList<MenuTile> arrayList = new ArrayList<>();
                    arrayList.add(new MenuTile(activity.getResources().getString(R.string.profile), R.drawable.ic_outline_person));
                    arrayList.add(new MenuTile(activity.getResources().getString(R.string.logout), R.drawable.ic_people));
                    arrayList.add(new MenuTile(activity.getResources().getString(R.string.download), R.drawable.iv_downloading));
                    arrayList.add(new MenuTile(activity.getResources().getString(R.string.settings), R.drawable.ic_player_setting));
                    new TaggedHolder(activity);
                    SharedPreferences sharedPref = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
                    sharedPref.edit();
                    // Live TV entries are only offered once live data has been downloaded
                    if (!sharedPref.getString("date_tv", "").isEmpty()) {
                        arrayList.add(new MenuTile(activity.getResources().getString(R.string.menu_live_with_epg), R.drawable.ic_note));
                        arrayList.add(new MenuTile(activity.getResources().getString(R.string.menu_catch_up), R.drawable.ic_timer_start));
                        arrayList.add(new MenuTile(activity.getResources().getString(R.string.menu_multiple_screen), R.drawable.ic_multiple_screen));
                    }
                    arrayList.add(new MenuTile(activity.getResources().getString(R.string.reload_data), R.drawable.ic_reset));
                    // The same list instance is given to the adapter and to the SessionTask passed
                    // with it, together with the callback built at the top of this branch.
                    MovieListAdapter madapter = new MovieListAdapter(activity, arrayList, new SessionTask(11, activity, arrayList, callback));
                    rv.setAdapter(madapter);
                    // requireNonNull throws here if the dialog has no window. The transparent
                    // background leaves only the layout's own drawing visible.
                    Objects.requireNonNull(AppUtils.dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                    AppUtils.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    AppUtils.dialog.show();
                    // On TV boxes, focus moves into the grid so a remote can pick tiles right
                    // away.
                    if (DeviceUtils.isTvBox(activity)) {
                        rv.requestFocus();
                    }
                    Window window = AppUtils.dialog.getWindow();
                    if (window != null) {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
                        // full width and sizes its height to its content. The layout is applied
                        // after show().
                        window.setLayout(-1, -2);
                    }
                }
                return;
        }
    }
}
