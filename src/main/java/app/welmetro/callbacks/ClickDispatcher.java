/*
 * Routes clicks from many screens through one listener. The integer action picks a case, and
 * target and extra carry whatever that case needs, usually an adapter and the tapped view holder,
 * which each case casts to the types it expects. Most adapter cases read the holder's current
 * binding position and reach a listener object stored on the adapter. From that listener they
 * reach an activity whose methods or fields do the real work, such as opening details, starting
 * playback or refreshing a list. Several cases write static AppSettings fields before calling into
 * the activity, and many end by moving the adapter's selectedPosition and calling
 * notifyDataSetChanged. A mismatched type in target or extra makes the cast fail with
 * ClassCastException unless that case catches it.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.EncrypterUtils;

import com.overcast.player.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapter.CategoryAdapter;
import app.adapter.DnsViewHolder;
import app.adapter.EpgAdapter;
import app.adapter.EpgViewHolder;
import app.adapter.HolderPair;
import app.adapter.ImageItemViewHolder;
import app.adapter.IndexedHolder;
import app.adapter.LiveChannelHolder;
import app.adapter.LiveChannelViewHolder;
import app.adapter.EpgLiveViewHolder;
import app.adapter.LoginListViewHolder;
import app.adapter.MovieAdapter;
import app.adapter.MovieCardAdapter;
import app.adapter.MovieCardHolder;
import app.adapter.MovieCardViewHolder;
import app.adapter.MovieHolder;
import app.adapter.MovieListAdapter;
import app.adapter.MovieViewHolder;
import app.adapter.MovieRowViewHolder;
import app.adapter.LiveCardViewHolder;
import app.adapter.MultiRowAdapter;
import app.adapter.MultiTypeAdapter;
import app.adapter.OnCategorySelectListener;
import app.adapter.OnItemSelectedListener;
import app.adapter.OnPositionSelectListener;
import app.adapter.OnPositionSelectedListener;
import app.adapter.PosterMovieHolder;
import app.adapter.RadioAdapter;
import app.adapter.RadioViewHolder;
import app.adapter.SeasonViewHolder;
import app.adapter.EpgTabViewHolder;
import app.adapter.SeriesCardViewHolder;
import app.legacy.LiveChannelAdapter;
import model.CatchUpItem;
import model.Category;
import model.DownloadItem;
import model.EpgDay;
import model.FavoriteItem;
import sc.PageItem;
import model.ListItem;
import model.LiveStream;
import model.LoginItem;
import model.Movie;
import model.VpnProfile;
import listeners.DownloadListener;
import app.player.controls.YouTubeControlsView;
import app.select.SelectPlayerHolder;
import pending.PendingAction;
import app.vpn.VpnLauncher;
import config.AppSettings;

import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.EPGTwoActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.WebActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Consolidated anonymous {@link View.OnClickListener} implementations.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the case in onClick; values 0 to 21 have their own cases, and any other value falls
     * through to the YouTube play/pause default.
     */
    public final int action;
    /**
     * Cast per case: usually the adapter, but a SignInActivity for 0, a one-element boolean array
     * for 21 and a YouTubeControlsView for the default.
     */
    public final Object target;
    /**
     * Second per-case argument: usually the clicked view holder, but an ImageView for 0 and the
     * default, a Category for 4, a VpnProfile for 14 and a PendingAction for 21.
     */
    public final Object extra;

    public ClickDispatcher(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SignInActivity activity = (SignInActivity) target;
                ImageView btnShowPasswordV = (ImageView) extra;//view in password
                // The activity's flag is flipped first so the icon and the transformation below
                // both follow the new state. Visible shows the visibility icon and plain text;
                // hidden shows the off icon and masked text.
                activity.passwordVisible = !activity.passwordVisible;
                int drawable = ((activity.passwordVisible) ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
                btnShowPasswordV.setImageResource(drawable);
                activity.passwordInput.setTransformationMethod( //show or hide password
                        activity.passwordVisible ? HideReturnsTransformationMethod.getInstance()
                                : PasswordTransformationMethod.getInstance()
                );
                break;
            }
            case 1: {
                MovieListAdapter adapter = (MovieListAdapter) target;
                MovieCardHolder holder = (MovieCardHolder) extra;
                IndexedHolder listener = (IndexedHolder) adapter.listener;
                // The position is read at click time, so it reflects the holder's current place in
                // the adapter rather than where it was when bound.
                Movie items = (Movie) adapter.items.get(holder.getBindingAdapterPosition());
                int viewType = holder.getBindingAdapterPosition();
                // The first argument is the row index from the IndexedHolder, and the second is
                // the holder's position within that row.
                listener.holder.openMovieDetails(listener.index, viewType);
                break;
            }
            case 2: {
                MovieListAdapter adapter = (MovieListAdapter) target;
                MovieViewHolder holder = (MovieViewHolder) extra;
                IndexedHolder listener = (IndexedHolder) adapter.listener;
                FavoriteItem items = (FavoriteItem) adapter.items.get(holder.getBindingAdapterPosition());
                int viewType = holder.getBindingAdapterPosition();
                // Same as case 1, but for series rows: listener.index is the row and the holder
                // position is the item within it.
                listener.holder.openSeriesDetails(listener.index, viewType);
                break;
            }
            case 3: {
                MultiRowAdapter adapter = (MultiRowAdapter) target;
                EpgViewHolder holder = (EpgViewHolder) extra;
                CatchUpEpgHolder epgHolder = (CatchUpEpgHolder) adapter.listener;
                CatchUpItem items = (CatchUpItem) adapter.items.get(holder.getBindingAdapterPosition());
                int position = holder.getBindingAdapterPosition();

                CatchUpEpgActivity epg = epgHolder.activity;
                // Only programmes whose archive value is exactly 1 react to a click. The adapter
                // lists the chosen day's programmes, so the tapped one is taken from the adapter's
                // items.
                if (items.status == 1) {
                    CatchUpItem item = items;
                    try {
                        // Zero marks a timestamp that is missing or not a number. A parse failure
                        // keeps the zero, which sends the code to the date-string fallback below.
                        long startUtc = 0L;
                        long endUtc = 0L;
                        try {
                            startUtc = Long.parseLong(item.startTimestamp.trim());
                        } catch (Exception ignored) {
                        }
                        try {
                            endUtc = Long.parseLong(item.stopTimestamp.trim());
                        } catch (Exception ignored) {
                        }
                        // Falls back to the formatted start and end strings when either timestamp
                        // is unusable or the range is empty. The strings are read in the device's
                        // default time zone and divided by 1000 to get seconds.
                        if (startUtc <= 0 || endUtc <= startUtc) {
                            SimpleDateFormat formatIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            java.util.Date startDate = formatIn.parse(item.start);
                            java.util.Date endDate = formatIn.parse(item.end);
                            if (startDate == null || endDate == null) {
                                // This break leaves the whole switch, so a null parse result plays
                                // nothing and shows no message.
                                break;
                            }
                            startUtc = startDate.getTime() / 1000;
                            endUtc = endDate.getTime() / 1000;
                        }
                        // Example: start 1000 and stop 4600 give durationSeconds 3600, so the URL
                        // ends archive/<user>/<pass>/3600/1000/<streamId>.m3u8. If end is not
                        // after start, nothing plays and no message is shown.
                        if (endUtc > startUtc) {
                            long durationSeconds = endUtc - startUtc;
                            String streamUrl = epg.sharedPref.buildUrl("") + "archive/"
                                    + epg.sharedPref.getUsername() + "/"
                                    + epg.sharedPref.getPassword() + "/"
                                    + durationSeconds + "/"
                                    + startUtc + "/"
                                    + epg.streamId + ".m3u8";
                            Intent intent = new Intent(epg, ExoPlayerActivity.class);
                            intent.putExtra("player_type", "single");
                            // The programme title is held Base64-encoded and is decoded here for
                            // display in the player.
                            intent.putExtra("video_name", EncrypterUtils.decodeBase64(item.title));
                            intent.putExtra("video_url", streamUrl);
                            epg.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any other failure, including a ParseException from the date fallback,
                        // ends in this generic toast.
                        Toasty.makeText(epg, "Unexpected error", 0);
                    }
                }
                break;
            }
            case 4: {
                CategoryAdapter adapter = (CategoryAdapter) target;
                Category items = (Category) extra;
                OnCategorySelectListener l = adapter.listener;
                String categoryId = items.id;
                // Stays -1 when no entry in allItems has the same id, and -1 is then passed to the
                // listener unchanged.
                int index = -1;

                // Find the index of the selected category using O(n) loop
                for (int i = 0; i < adapter.allItems.size(); i++) {
                    if (categoryId.equals(((Category) adapter.allItems.get(i)).id)) {
                        index = i;
                        break;
                    }
                }

                // The index counts within adapter.allItems, matched by id, not the clicked
                // position.
                l.onItemClick(index);
                break;
            }
            case 5: {
                MultiRowAdapter adapter = (MultiRowAdapter) target;
                LiveCardViewHolder holder = (LiveCardViewHolder) extra;
                OnPositionSelectListener listener = (OnPositionSelectListener) adapter.listener;
                LiveStream items = (LiveStream) adapter.items.get(holder.getBindingAdapterPosition());
                // Only the holder position reaches the listener, not the LiveStream read above.
                listener.onItemSelected( holder.getBindingAdapterPosition());
                break;
            }
            case 6: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                EpgLiveViewHolder holder = (EpgLiveViewHolder) extra;
                EpgTwoCallbacks epgTwoCallbacks= (EpgTwoCallbacks) adapter.listener;
                List<LiveStream> items = (List<LiveStream>) adapter.items;
                LiveStream item = items.get(holder.getBindingAdapterPosition());
                int pos = holder.getBindingAdapterPosition();

                EPGTwoActivity epg = epgTwoCallbacks.activity;
                // The pending task runs before selectedIndex and the highlight change, so anything
                // it reads still holds the previous selection.
                epg.pendingTask.run();
                epg.selectedIndex = pos;
                epg.adapter.selectedPosition = pos;
                epg.adapter.notifyDataSetChanged();
                // selectStream is called last, after both the activity's index and the adapter
                // highlight point at pos.
                epg.selectStream(pos);

                break;
            }
            case 7: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                LiveChannelHolder holder = (LiveChannelHolder) extra;
                // Any exception, from the listener cast or from playback, is swallowed; if
                // playCurrentChannel throws, the highlight below is not moved.
                try {
                    ExoPlayerLiveListener exoPlayerCallbacks= (ExoPlayerLiveListener) adapter.listener;
                    int pos = holder.getBindingAdapterPosition();
                    ExoPlayerLiveActivity activity = exoPlayerCallbacks.activity;
                    // The tapped position is written to the static AppSettings.lastPageIndex
                    // before playCurrentChannel runs, which takes no argument.
                    AppSettings.lastPageIndex = pos;
                    activity.playCurrentChannel();
                    adapter.selectedPosition = holder.getBindingAdapterPosition();
                    adapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                break;
            }
            case 8: {
                MovieAdapter adapter = (MovieAdapter) target;
                MovieHolder movieHolder = (MovieHolder) extra;//get holder from view Holder
                DownloadListener listener = adapter.listener;
                DownloadItem items = (DownloadItem) adapter.movies.get(movieHolder.getBindingAdapterPosition());
                int viewType = movieHolder.getBindingAdapterPosition();
                DownloadActivity activity = (DownloadActivity) listener.activity;
                Intent intent = new Intent(activity, ExoPlayerActivity.class);
                // No URL is built here; the stored title and URL of the download item are passed
                // as they are.
                intent.putExtra("player_type", "download");
                // The holder's position indexes activity.downloadList rather than
                // adapter.movies, so both lists must be in the same order.
                intent.putExtra("video_name", ((DownloadItem) activity.downloadList.get(viewType)).title);
                intent.putExtra("video_url", ((DownloadItem) activity.downloadList.get(viewType)).url);
                activity.startActivity(intent);
                break;
            }
            case 9: {
                LiveChannelAdapter rvListener= (LiveChannelAdapter) target;
                LiveChannelViewHolder holder = (LiveChannelViewHolder) extra;
                EpgScrollListener myRecyclerViewListener = (EpgScrollListener) rvListener.listener;
                EPGOneActivity epg = myRecyclerViewListener.activity;
                // The holder position goes straight to selectChannel together with true; nothing
                // on the adapter is changed here.
                epg.selectChannel(holder.getBindingAdapterPosition(), true);
                break;
            }
            case 10: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                ImageItemViewHolder holder = (ImageItemViewHolder) extra;

                try {
                    PlayerVisibilityListener playerVisibilityListener= (PlayerVisibilityListener) adapter.listener;
                    int pos = holder.getBindingAdapterPosition();
                    ExoPlayerActivity activity = playerVisibilityListener.activity;
                    // As in case 7, the position goes into a static field, here
                    // AppSettings.lastSortMode, before preparePlayback runs. Errors are swallowed
                    // and then leave the highlight unchanged.
                    AppSettings.lastSortMode = pos;
                    activity.preparePlayback();
                    adapter.selectedPosition = holder.getBindingAdapterPosition();
                    adapter.notifyDataSetChanged();

                } catch (Exception ignored) {
                }

                break;
            }
            case 11: {
                MovieCardAdapter adapter = (MovieCardAdapter) target;
                MovieCardViewHolder holder = (MovieCardViewHolder) extra;
                HolderPair l = (HolderPair) adapter.listener;
                Movie item = (Movie) adapter.items.get(holder.getBindingAdapterPosition());
                int pos = holder.getBindingAdapterPosition();
                // The row index is the section holder's current position in the outer list, and
                // pos is the card's position inside the row. Either is -1
                // (RecyclerView.NO_POSITION) if its holder is no longer bound.
                l.holder.openMovieDetails(l.sectionHolder.getBindingAdapterPosition(), pos);

                break;
            }
            case 12: {
                MovieCardAdapter adapter = (MovieCardAdapter) target;
                SeriesCardViewHolder holder = (SeriesCardViewHolder) extra;
                HolderPair l = (HolderPair) adapter.listener;
                FavoriteItem item = (FavoriteItem) adapter.items.get(holder.getBindingAdapterPosition());
                int pos = holder.getBindingAdapterPosition();
                // Series variant of case 11, with the same row and column pair.
                l.holder.openSeriesDetails(l.sectionHolder.getBindingAdapterPosition(), pos);

                break;
            }
            case 13: {
                MultiRowAdapter adapter = (MultiRowAdapter) target;
                PosterMovieHolder holder = (PosterMovieHolder) extra;
                OnPositionSelectedListener listener = (OnPositionSelectedListener) adapter.listener;
                Movie items = (Movie) adapter.items.get(holder.getBindingAdapterPosition());
                // Only the position is passed on, as in case 5.
                listener.onPositionSelected(holder.getBindingAdapterPosition());
                break;
            }
            case 14: {
                EpgAdapter adapter = (EpgAdapter) target;
                VpnProfile profile = (VpnProfile) extra;
                // The activity is reached by casting the adapter's use24Hour field to
                // DownloadListener.
                OpenVPNProfileActivity activity = (OpenVPNProfileActivity) ((DownloadListener) adapter.use24Hour).activity;

                String configData = profile.config;
                // An empty config stops here with an error toast before the credentials are read.
                if (configData.isEmpty()) {
                    Toasty.makeText(activity, Boolean.TRUE, activity.getString(R.string.err_vpn_config_missing), 0);
                    break;
                }

                String user = profile.username;
                String pass = profile.password;

                // The VPN starts only when both username and password are non-empty;
                // TextUtils.isEmpty treats null as empty too.
                if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
                    VpnLauncher.startVpn(activity, configData, user, pass);
                } else {
                    Toasty.makeText(activity, Boolean.TRUE, activity.getString(R.string.err_vpn_profile_incomplete), 0);
                }
                break;
            }
            case 15: {
                RadioAdapter adapter = (RadioAdapter) target;
                RadioViewHolder holder = (RadioViewHolder) extra;
                RadioActivityHolder l = (RadioActivityHolder) adapter.listener;
                LiveStream item = (LiveStream) adapter.items.get(holder.getBindingAdapterPosition());
                int pos = holder.getBindingAdapterPosition();
                RadioActivity activity = l.activity;
                // The tapped index and the contents of activity.radioList are put into static
                // AppSettings fields before openPlayer runs. Clearing first means each tap
                // replaces the list an earlier tap stored.
                AppSettings.lastSelectedIndex = pos;

                if (!AppSettings.downloadIds.isEmpty()) {
                    AppSettings.downloadIds.clear();
                }
                AppSettings.downloadIds.addAll(activity.radioList);
                activity.openPlayer();
                break;
            }
            case 16: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                SeasonViewHolder holder = (SeasonViewHolder) extra;

                // Entries whose id is "0" ignore the tap entirely, leaving the highlight where it
                // was.
                if (!((EpgDay) ((List) adapter.items).get(holder.getBindingAdapterPosition())).id.equals("0")) {
                    EpisodeCallbacks episodeCallbacks= (EpisodeCallbacks) adapter.listener;
                    EpgDay items = (EpgDay) ((List) adapter.items).get(holder.getBindingAdapterPosition());
                    int position = holder.getBindingAdapterPosition();
                    DetailsSeriesActivity activity = episodeCallbacks.activity;
                    // categoryId is set to the tapped entry's id before refreshEpisodes is called.
                    activity.categoryId = items.id;
                    activity.refreshEpisodes();
                    adapter.selectedPosition = holder.getBindingAdapterPosition();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 17: {
                EpgAdapter adapter = (EpgAdapter) target;
                LoginListViewHolder holder = (LoginListViewHolder) extra;
                SelectPlayerHolder selectPlayerHolder = (SelectPlayerHolder) adapter.use24Hour;
                LoginItem items = (LoginItem) ((ArrayList) adapter.items).get(holder.getBindingAdapterPosition());
                int pos = holder.getBindingAdapterPosition();
                SelectPlayerActivity select_tv = (SelectPlayerActivity) selectPlayerHolder.activity;
                // The title is read from SelectPlayerHolder's own list at the adapter position,
                // not from adapter.items, so both lists need the same order.
                ArrayList<LoginItem> item = (ArrayList<LoginItem>) selectPlayerHolder.items;
                String title = item.get(pos).title;
                if (title != null) {
                    // Entries are told apart only by their visible title, compared with localized
                    // strings. The three fixed entries are tested first, and any other title is
                    // looked up in selectPages.
                    if (title.equals(select_tv.getString(R.string.login_with_xtream_codes))) {
                        Intent intent = new Intent(select_tv, SignInActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "xtream");
                        select_tv.startActivity(intent);
                        // The sign-in and users screens replace this one, but the downloads screen
                        // opens on top of it.
                        select_tv.finish();
                    } else if (title.equals(select_tv.getString(R.string.list_users))) {
                        Intent intent = new Intent(select_tv, UsersListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "");
                        select_tv.startActivity(intent);
                        select_tv.finish();
                    } else if (title.equals(select_tv.getString(R.string._downloads))) {
                        Intent intent = new Intent(select_tv, DownloadActivity.class);
                        select_tv.startActivity(intent);
                    } else {
                        if (select_tv.selectPages != null) {
                            if (!select_tv.selectPages.isEmpty()) {
                                for (int i = 0; i < select_tv.selectPages.size(); i++) {
                                    PageItem linkItem = (PageItem) select_tv.selectPages.get(i);
                                    String name = linkItem.title;
                                    String urlString = linkItem.url;
                                    String type = linkItem.redirectType;
                                    // The first page whose title equals the tapped title is used,
                                    // and the return ends onClick right after handling it.
                                    if (title.equals(name)) {
                                        // "internal" pages open inside WebActivity; any other
                                        // redirectType, including null, goes to an external
                                        // browser.
                                        if ("internal".equals(type)) {
                                            Intent intent = new Intent(select_tv, WebActivity.class);
                                            intent.putExtra("web_url", urlString);
                                            intent.putExtra("page_title", linkItem.title);
                                            select_tv.startActivity(intent);
                                        } else {
                                            try {
                                                Uri webpage = Uri.parse(urlString);
                                                Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, webpage);
                                                openBrowserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                openBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // resolveActivity catches the case of no app able to
                                                // open the link. Any exception while building or
                                                // starting the intent shows "Invalid URL" instead.
                                                if (openBrowserIntent.resolveActivity(select_tv.getPackageManager()) != null) {
                                                    select_tv.startActivity(openBrowserIntent);
                                                } else {
                                                    Toasty.makeText(select_tv, "No browser found to open this link", 0);
                                                }
                                            } catch (Exception e) {
                                                Toasty.makeText(select_tv, "Invalid URL", 0);
                                            }
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // A null title, or a title with no matching page, does nothing.
                break;
            }
            case 18: {
                MultiRowAdapter adapter = (MultiRowAdapter) target;
                MovieRowViewHolder holder = (MovieRowViewHolder) extra;
                OnItemSelectedListener listener =(OnItemSelectedListener) adapter.listener;
                FavoriteItem items = (FavoriteItem) adapter.items.get(holder.getBindingAdapterPosition());
                // Position only, like cases 5 and 13.
                listener.onItemSelected(holder.getBindingAdapterPosition());
                break;
            }
            case 19: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                DnsViewHolder holder = (DnsViewHolder) extra;
                // In this case the listener is held in adapter.items and the list in
                // adapter.context.
                SignInInsetsListener onInsetsListener= (SignInInsetsListener) adapter.items;
                ListItem item = (ListItem) ((ArrayList) adapter.context).get(holder.getBindingAdapterPosition());
                int pos = holder.getBindingAdapterPosition();

                SignInActivity a = onInsetsListener.activity;
                // Position 0 shows the URL field and clears it only when it was hidden, so a field
                // that is already visible keeps its text; any other position hides it.
                if (a.urlLayout.getVisibility() == View.GONE && pos == 0){
                    a.urlInput.setText("");
                }
                a.urlLayout.setVisibility((pos == 0) ? View.VISIBLE : View.GONE);
                // The highlight is updated on the activity's own adapter field, with tvBox set to
                // true before the refresh.
                a.adapter.tvBox = true;
                a.adapter.selectedPosition = pos;
                a.adapter.notifyDataSetChanged();

                break;
            }
            case 20: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                EpgTabViewHolder holder = (EpgTabViewHolder) extra;
                // Days with id "0" ignore the tap, as seasons do in case 16.
                if (!((EpgDay) ((List) adapter.items).get(holder.getBindingAdapterPosition())).id.equals("0")) {
                    CatchUpEpgHolder catchUpEpgHolder =(CatchUpEpgHolder) adapter.listener;
                    EpgDay items = (EpgDay) ((List) adapter.items).get(holder.getBindingAdapterPosition());
                    int position = holder.getBindingAdapterPosition();
                    CatchUpEpgActivity catchUpEpgActivity = catchUpEpgHolder.activity;
                    // days must match the adapter's item order. Each tap starts a new EpgTask
                    // without checking for one already running.
                    EpgDay item = (EpgDay) catchUpEpgActivity.days.get(position);
                    new EpgTask(catchUpEpgActivity, item).execute();
                    adapter.selectedPosition = holder.getBindingAdapterPosition();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 21: {
                boolean[] flag = (boolean[]) target;
                PendingAction runningTask = (PendingAction) extra;
                // The flag lives in a one-element array, so whoever passed it in sees the change.
                // It is flipped before the pending action runs.
                flag[0] = !flag[0];
                PendingAction.execute(runningTask);
                break;
            }
            default: {
                YouTubePlayer player = null;
                YouTubeControlsView controlsView = (YouTubeControlsView) target;
                ImageView playItemButton = (ImageView) extra;
                YouTubePlayer playerListener = controlsView.youTubePlayer;

                // The icon is set to the action the next tap will do. While playing, it becomes
                // play and the player pauses; in any other state it becomes pause and the player
                // plays.
                if (controlsView.playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                    playItemButton.setImageResource(R.drawable.ic_play);
                    // Currently playing: pause it.
                    player = playerListener;
                    player.pause();
                } else {
                    playItemButton.setImageResource(R.drawable.ic_pause);
                    // Otherwise, play it.
                    player = playerListener;
                    player.play();
                }
                break;
            }
        }
    }

    /**
     * Adapter form of the constructor: the adapter becomes target and the holder becomes extra,
     * matching what the holder-based cases cast them to; the item argument is not kept.
     */
    public ClickDispatcher(RecyclerView.Adapter adapter, Serializable item, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.target = adapter;
        this.extra = holder;
    }
}
