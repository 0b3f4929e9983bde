/*
 * Binds eight kinds of row list in one class, chosen by which constructor runs: LiveStream rows in
 * two layouts, StreamKey rows, Category names, EpgDay names in two layouts, ListItem names and
 * UserCredentials profiles. The constructor fixes viewType. onCreateViewHolder, onBindViewHolder,
 * getItemCount and getItemId all switch on it to choose the layout, the binding and the data
 * source. The shared fields are untyped Objects that each branch casts back, so a branch must only
 * read the fields its own constructor filled. selectedPosition marks the highlighted row and is
 * reread on every bind, so changing it takes effect when rows are rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;
import java.util.List;

import app.welmetro.callbacks.RadioActivityHolder;
import app.welmetro.callbacks.ClickDispatcher;
import app.welmetro.callbacks.SignInInsetsListener;
import app.welmetro.callbacks.EpgTwoCallbacks;
import app.welmetro.callbacks.CatchUpEpgHolder;
import app.welmetro.callbacks.ExoPlayerLiveListener;
import app.welmetro.callbacks.PlayerVisibilityListener;
import app.welmetro.callbacks.EpisodeCallbacks;
import model.StreamKey;
import model.EpgDay;
import model.Category;
import model.LiveStream;
import model.ListItem;
import model.UserCredentials;
import app.session.FragmentTags;

import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed per instance; every switch below keys on it, with 7 falling to the default branches.
     */
    public final int viewType;
    /**
     * Index of the highlighted row; any negative value leaves every row unhighlighted.
     */
    public int selectedPosition;
    /**
     * Declared as Object so that one set of fields can hold each mode's differing types; binding
     * casts them back, and a mismatched cast throws ClassCastException at bind time.
     */
    public final Object context;
    public final Object listener;
    public Object tvBox;
    public final Object items;

    /**
     * Mode 1 keeps the context as the player activity, because binding casts it back to
     * ExoPlayerLiveActivity to resolve colors.
     */
    public MultiTypeAdapter(ExoPlayerLiveActivity context, List<LiveStream> arrayList, ExoPlayerLiveListener exoPlayerLiveListener) {
        this.viewType = 1;
        // Starts with the first row highlighted.
        this.selectedPosition = 0;
        this.items = arrayList;
        this.context = context;
        this.listener = exoPlayerLiveListener;
        this.tvBox = DeviceUtils.isTvBox(context);
    }

    /**
     * Mode 2 works the same way, with the context cast back to ExoPlayerActivity when binding.
     */
    public MultiTypeAdapter(ExoPlayerActivity context, List<StreamKey> arrayList, PlayerVisibilityListener playerVisibilityListener) {
        this.viewType = 2;
        this.selectedPosition = 0;
        this.items = arrayList;
        this.context = context;
        this.listener = playerVisibilityListener;
        this.tvBox = DeviceUtils.isTvBox(context);
    }

    /**
     * Mode 6 starts with the last entry selected, e.g. a seven-entry list selects index 6; an
     * empty or null list keeps the initial 1.
     */
    public MultiTypeAdapter(Context context, ArrayList<EpgDay> arrayList, CatchUpEpgHolder epgTabListener) {
        this.viewType = 6;
        this.selectedPosition = 1;
        this.items = arrayList;
        this.context = context;
        this.listener = epgTabListener;
        this.tvBox = DeviceUtils.isTvBox(context);
        if (arrayList != null && !arrayList.isEmpty()) {
            this.selectedPosition = arrayList.size() - 1;
        }
    }

    /**
     * Mode 3; Java picks among the Context-plus-ArrayList constructors by the list's element type
     * and the third argument's type.
     */
    public MultiTypeAdapter(Context context, ArrayList<Category> arrayList, RadioActivityHolder categoryListener) {
        this.viewType = 3;
        this.selectedPosition = 0;
        this.context = context;
        this.items = arrayList;
        this.listener = categoryListener;
        this.tvBox = DeviceUtils.isTvBox(context);
    }

    // In this mode the list is kept in "context", the listener in "items",
    // the TV box flag in "listener" and "tvBox" is a separate focus flag.
    public MultiTypeAdapter(SignInActivity activity, ArrayList<ListItem> arrayList, SignInInsetsListener dnsListener) {
        // tvBox starts as FALSE here, so the focus request in binding stays off unless tvBox is
        // later replaced with TRUE.
        this.viewType = 5;
        this.selectedPosition = 0;
        this.tvBox = Boolean.FALSE;
        this.context = arrayList;
        this.items = dnsListener;
        this.listener = DeviceUtils.isTvBox(activity);
    }

    /**
     * Mode 4 takes the same list type as mode 6 and is told apart only by the EpisodeCallbacks
     * argument; unlike mode 6 it starts at row 0.
     */
    public MultiTypeAdapter(Context context, ArrayList<EpgDay> arrayList, EpisodeCallbacks seasonListener) {
        this.viewType = 4;
        this.selectedPosition = 0;
        this.items = arrayList;
        this.context = context;
        this.listener = seasonListener;
        this.tvBox = DeviceUtils.isTvBox(context);
    }

    /**
     * Mode 0 shows LiveStream rows in the EPG live layout; mode 1 shows the same element type in
     * the player layout.
     */
    public MultiTypeAdapter(Context context, ArrayList<LiveStream> arrayList, EpgTwoCallbacks epgLiveListener) {
        this.viewType = 0;
        this.selectedPosition = 0;
        this.context = context;
        this.items = arrayList;
        this.listener = epgLiveListener;
        this.tvBox = DeviceUtils.isTvBox(context);
    }

    // In this mode "tvBox" holds a DatabaseHelper and "selectedPosition" the avatar size.
    public MultiTypeAdapter(Context context, ArrayList<UserCredentials> arrayList, androidx.media3.decoder.mpegh.a_2 profileListener) {
        // Mode 7 keeps no TV box flag, and its binding makes no focus request.
        this.viewType = 7;
        this.items = arrayList;
        this.listener = profileListener;
        this.context = context;
        this.tvBox = new DatabaseHelper(context);
        // The avatar edge reuses the same column width computation as MovieAdapter's cards.
        this.selectedPosition = DeviceUtils.getColumnWidth(context, 8, 0);
    }

    /**
     * Picks the layout from the instance's mode rather than from the view type argument, since
     * every row in one instance is of a single kind.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                return new EpgLiveViewHolder(FragmentTags.inflate(viewGroup, R.layout.row_epg_live_list, viewGroup, false));
            case 1:
                // LiveChannelHolder's constructor sets no view fields, so its views are looked up
                // here right after inflation.
                LiveChannelHolder viewHolder = new LiveChannelHolder(FragmentTags.inflate(viewGroup, R.layout.row_player_live, viewGroup, false));
                viewHolder.numberView = (TextView) viewHolder.itemView.findViewById(R.id.tv_num);
                viewHolder.logoView = (ImageView) viewHolder.itemView.findViewById(R.id.iv_live_list_logo);
                viewHolder.nameView = (TextView) viewHolder.itemView.findViewById(R.id.tv_live_list_name);
                viewHolder.containerLayout = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_channels_list);
                return viewHolder;
            case 2:
                // ImageItemViewHolder's views are likewise assigned here after inflation.
                ImageItemViewHolder item2 = new ImageItemViewHolder(FragmentTags.inflate(viewGroup, R.layout.row_player_epi, viewGroup, false));
                item2.image = (ImageViewRound) item2.itemView.findViewById(R.id.iv_episodes_logo);
                item2.titleText = (TextView) item2.itemView.findViewById(R.id.episodes_num);
                item2.subtitleText = (TextView) item2.itemView.findViewById(R.id.tv_episodes_name);
                item2.container = (LinearLayout) item2.itemView.findViewById(R.id.ll_episodes_list);
                return item2;
            case 3:
                return new CategoryViewHolder(FragmentTags.inflate(viewGroup, R.layout.row_radio_category, viewGroup, false));
            case 4:
                return new SeasonViewHolder(FragmentTags.inflate(viewGroup, R.layout.row_seasons_list, viewGroup, false));
            case 5:
                return new DnsViewHolder(FragmentTags.inflate(viewGroup, R.layout.row_dns_list, viewGroup, false));
            case 6:
                return new EpgTabViewHolder(FragmentTags.inflate(viewGroup, R.layout.row_tab_epg, viewGroup, false));
            // Mode 7, and any other value, gets the profile layout.
            default:
                return new UserViewHolder(FragmentTags.inflate(viewGroup, R.layout.row_users_profile, viewGroup, false));
        }
    }

    /**
     * Each branch casts the holder and the mode's list, fills text and images, attaches click
     * listeners that get this adapter and the holder, then sets the highlight. The selected and
     * unselected styles are both set on every path, because holders are recycled and would
     * otherwise keep an earlier row's highlight.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                EpgLiveViewHolder epgLiveHolder = (EpgLiveViewHolder) holder;
                Context epgContext = (Context) this.context;
                // The items list is read as a raw List, and each element is cast to the mode's
                // type.
                LiveStream epgChannel = (LiveStream) ((List<?>) this.items).get(position);
                // The logo is loaded at 320 x 180 and fitted inside without cropping or fade; an
                // empty logo or an exception shows the loading drawable instead.
                try {
                    String logo = epgChannel.logo;
                    if (logo != null && !logo.isEmpty()) {
                        RequestCreator request = Picasso.get().load(logo);
                        request.resize(320, 180);
                        request.centerInside();
                        request.noFade();
                        request.placeholder(R.color.bg_color_load);
                        request.error(R.color.bg_color_load);
                        request.into(epgLiveHolder.logo, null);
                    } else {
                        epgLiveHolder.logo.setImageResource(R.drawable.bg_card_item_load);
                    }
                } catch (Exception exception) {
                    epgLiveHolder.logo.setImageResource(R.drawable.bg_card_item_load);
                }
                TextView tVEpgName = epgLiveHolder.nameView;
                View epgContainer = epgLiveHolder.container;
                View epgIndicator = epgLiveHolder.liveIndicator;
                tVEpgName.setText(epgChannel.name);
                epgContainer.setOnClickListener(new ClickDispatcher(6, this, epgLiveHolder));
                // Only the selected row gets the select color and the visible indicator; on a TV
                // box it also requests focus.
                if (this.selectedPosition > -1) {
                    if (this.selectedPosition == position) {
                        // Boolean.TRUE.equals treats a null tvBox as false.
                        if (Boolean.TRUE.equals((Boolean) this.tvBox)) {
                            epgContainer.requestFocus();
                        }
                        tVEpgName.setTextColor(epgContext.getColor(R.color.color_select));
                        epgIndicator.setVisibility(View.VISIBLE);
                        return;
                    }
                    tVEpgName.setTextColor(epgContext.getColor(R.color.white));
                    epgIndicator.setVisibility(View.GONE);
                    return;
                }
                tVEpgName.setTextColor(epgContext.getColor(R.color.white));
                epgIndicator.setVisibility(View.GONE);
                return;
            case 1:
                LiveChannelHolder liveChannelHolder = (LiveChannelHolder) holder;
                // The activity is needed here only to resolve color resources.
                ExoPlayerLiveActivity liveActivity = (ExoPlayerLiveActivity) this.context;
                LiveStream scModelLive = (LiveStream) ((List<?>) this.items).get(position);
                try {
                    String str = scModelLive.logo;
                    if (str != null && !str.isEmpty()) {
                        RequestCreator request = Picasso.get().load(scModelLive.logo);
                        request.resize(320, 180);
                        request.centerInside();
                        request.noFade();
                        request.placeholder(R.color.bg_color_load);
                        request.error(R.color.bg_color_load);
                        request.into(liveChannelHolder.logoView, null);
                    } else {
                        liveChannelHolder.logoView.setImageResource(R.drawable.bg_card_item_load);
                    }
                } catch (Exception exception) {
                    liveChannelHolder.logoView.setImageResource(R.drawable.bg_card_item_load);
                }
                // The loop counts up once per position, giving number = position + 1; position 4
                // runs it four times and shows 5.
                int i = 1;
                int number = 1;
                while (i < position + 1) {
                    i++;
                    number++;
                }
                TextView tVNumView = liveChannelHolder.numberView;
                LinearLayout llChannelsList = liveChannelHolder.containerLayout;
                TextView tVChannelName = liveChannelHolder.nameView;
                tVNumView.setText(String.valueOf(number));
                tVChannelName.setText(scModelLive.name);
                // This ClickDispatcher overload takes the row's item as well as the holder.
                llChannelsList.setOnClickListener(new ClickDispatcher(this, scModelLive, liveChannelHolder, 7));
                int selectedLive = this.selectedPosition;
                // Number and name change color together, and on a TV box focus is requested on the
                // container.
                if (selectedLive > -1) {
                    if (selectedLive == position) {
                        if (Boolean.TRUE.equals((Boolean) this.tvBox)) {
                            llChannelsList.requestFocus();
                        }
                        tVNumView.setTextColor(liveActivity.getColor(R.color.color_select));
                        tVChannelName.setTextColor(liveActivity.getColor(R.color.color_select));
                        return;
                    }
                    tVNumView.setTextColor(liveActivity.getColor(R.color.white));
                    tVChannelName.setTextColor(liveActivity.getColor(R.color.white));
                    return;
                }
                tVNumView.setTextColor(liveActivity.getColor(R.color.white));
                tVChannelName.setTextColor(liveActivity.getColor(R.color.white));
                return;
            case 2:
                ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) holder;
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.context;
                StreamKey episodeKey = (StreamKey) ((List<?>) this.items).get(position);
                // Covers are loaded square at 300 x 300 and cropped; a missing cover shows the
                // horizontal placeholder.
                try {
                    String str2 = episodeKey.cover;
                    if (str2 != null && !str2.isEmpty()) {
                        RequestCreator request = Picasso.get().load(episodeKey.cover);
                        request.resize(300, 300);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_horizontal);
                        request.error(R.drawable.placeholder_horizontal);
                        request.into(imageItemViewHolder.image, null);
                    } else {
                        imageItemViewHolder.image.setImageResource(R.drawable.placeholder_horizontal);
                    }
                } catch (Exception exception) {
                }
                // Rows are numbered from 1, e.g. position 0 shows 1.
                int i5 = position + 1;
                TextView tVChannelNum = imageItemViewHolder.titleText;
                TextView tVChannelTitle = imageItemViewHolder.subtitleText;
                tVChannelNum.setText(String.valueOf(i5));
                tVChannelTitle.setText(episodeKey.title);
                imageItemViewHolder.container.setOnClickListener(new ClickDispatcher(this, episodeKey, imageItemViewHolder, 10));
                int selectedEpisode = this.selectedPosition;
                if (selectedEpisode > -1) {
                    if (selectedEpisode == position) {
                        // Here focus goes to the title text rather than to the row container.
                        if (Boolean.TRUE.equals((Boolean) this.tvBox)) {
                            tVChannelTitle.requestFocus();
                        }
                        tVChannelNum.setTextColor(exoPlayerActivity.getColor(R.color.color_select));
                        tVChannelTitle.setTextColor(exoPlayerActivity.getColor(R.color.color_select));
                        return;
                    }
                    tVChannelNum.setTextColor(exoPlayerActivity.getColor(R.color.white));
                    tVChannelTitle.setTextColor(exoPlayerActivity.getColor(R.color.white));
                    return;
                }
                tVChannelNum.setTextColor(exoPlayerActivity.getColor(R.color.white));
                tVChannelTitle.setTextColor(exoPlayerActivity.getColor(R.color.white));
                return;
            case 3:
                CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
                Context categoryContext = (Context) this.context;
                Category category = (Category) ((List<?>) this.items).get(position);
                TextView tVCategoryName = categoryHolder.nameView;
                tVCategoryName.setText(category.name);
                View categoryView = categoryHolder.categoryLayout;
                // Category rows use ToggleClickListener instead of ClickDispatcher.
                categoryView.setOnClickListener(new ToggleClickListener(this, category, categoryHolder, 1));
                // No negative check is needed: a negative selectedPosition never equals a
                // position.
                if (this.selectedPosition == position) {
                    if (Boolean.TRUE.equals((Boolean) this.tvBox)) {
                        categoryView.requestFocus();
                    }
                    tVCategoryName.setTextColor(categoryContext.getColor(R.color.color_select));
                    return;
                }
                tVCategoryName.setTextColor(categoryContext.getColor(R.color.white));
                return;
            case 4:
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
                Context context = (Context) this.context;
                EpgDay day = (EpgDay) ((List<?>) this.items).get(position);
                TextView tVSeasonNum = seasonViewHolder.title;
                tVSeasonNum.setText(day.name);
                View llCustomEntry2 = seasonViewHolder.seasonLayout;
                // Mode 4 binds an EpgDay name and wires ClickDispatcher with the holder only.
                llCustomEntry2.setOnClickListener(new ClickDispatcher(16, this, seasonViewHolder));
                int selectedSeason = this.selectedPosition;
                if (selectedSeason > -1) {
                    if (selectedSeason == position) {
                        if (Boolean.TRUE.equals((Boolean) this.tvBox)) {
                            llCustomEntry2.requestFocus();
                        }
                        tVSeasonNum.setTextColor(context.getColor(R.color.color_select));
                        return;
                    }
                    tVSeasonNum.setTextColor(context.getColor(R.color.white));
                    return;
                }
                tVSeasonNum.setTextColor(context.getColor(R.color.white));
                return;
            case 5:
                DnsViewHolder viewHolder = (DnsViewHolder) holder;
                TextView tVListName = viewHolder.dnsText;
                View llAdd = viewHolder.dnsList;
                ImageView list = viewHolder.icon;
                tVListName.setText(((ListItem) ((ArrayList<?>) this.context).get(position)).name);
                // As in the other modes, a negative selectedPosition hides the icon on every row.
                if (this.selectedPosition > -1) {
                    if (this.selectedPosition == position) {
                        // Focus needs both the separate focus flag in tvBox and the TV box flag in
                        // listener to be true; only the selected row shows the icon.
                        if (((Boolean) this.tvBox).booleanValue() && ((Boolean) this.listener).booleanValue()) {
                            llAdd.requestFocus();
                        }
                        list.setVisibility(View.VISIBLE);
                    } else {
                        list.setVisibility(View.GONE);
                    }
                } else {
                    list.setVisibility(View.GONE);
                }
                // The click listener is attached after the highlight here, because this branch has
                // no early return.
                llAdd.setOnClickListener(new ClickDispatcher(19, this, viewHolder));
                return;
            case 6:
                EpgTabViewHolder episodesHolder = (EpgTabViewHolder) holder;
                TextView tVSeasonName = episodesHolder.seasonName;
                // Labels are the EpgDay names upper-cased.
                tVSeasonName.setText(((EpgDay) ((List<?>) this.items).get(position)).name.toUpperCase());
                View llCustomEntry = episodesHolder.seasonLayout;
                llCustomEntry.setOnClickListener(new ClickDispatcher(20, this, episodesHolder));
                if (this.selectedPosition > -1) {
                    if (this.selectedPosition == position) {
                        if (Boolean.TRUE.equals((Boolean) this.tvBox)) {
                            llCustomEntry.requestFocus();
                        }
                        tVSeasonName.setTextColor(((Context) this.context).getColor(R.color.color_select));
                        return;
                    }
                    tVSeasonName.setTextColor(((Context) this.context).getColor(R.color.white));
                    return;
                }
                tVSeasonName.setTextColor(((Context) this.context).getColor(R.color.white));
                return;
            default:
                // For profile rows, the type label is mapped from the stored login type string,
                // and unknown types show an empty label.
                UserViewHolder profileHolder = (UserViewHolder) holder;
                UserCredentials user = (UserCredentials) ((List<?>) this.items).get(position);
                String loginType = user.type;
                String userName = user.anyName;
                String typeLabel;
                switch (loginType) {
                    case "stream":
                        typeLabel = "1-stream";
                        break;
                    case "xui":
                        typeLabel = "Xtream Codes / Xui";
                        break;
                    case "playlist":
                        typeLabel = "M3U Playlist";
                        break;
                    default:
                        typeLabel = "";
                        break;
                }
                TextView tVType = profileHolder.userSubtitle;
                View actionView = profileHolder.userBgLayout;
                View profileCard = profileHolder.userLayout;
                ImageViewRound avatar = profileHolder.userColorBg;
                tVType.setText(typeLabel);
                // The avatar is squared to the size computed in the constructor.
                int avatarSize = this.selectedPosition;
                avatar.setLayoutParams(new RelativeLayout.LayoutParams(avatarSize, avatarSize));
                // Avatar backgrounds cycle through seven gradients by position, so position 9 gets
                // 9 % 7 = 2, the third gradient.
                avatar.setImageResource((new int[]{R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3,
                        R.drawable.gradient_4, R.drawable.gradient_5, R.drawable.gradient_6, R.drawable.gradient_7})[position % 7]);
                TextView tVInitial = profileHolder.userLogo;
                // The initial is the upper-cased first character of the name; an empty name leaves
                // it blank instead of failing on charAt(0).
                if (!userName.isEmpty()) {
                    tVInitial.setText(String.valueOf(userName.toUpperCase().charAt(0)));
                } else {
                    tVInitial.setText("");
                }
                profileHolder.userName.setText(userName);
                // The card and the action view each get a click and a long-click listener, told
                // apart by the final 0 or 1.
                profileCard.setOnClickListener(new ItemClickListener(this, profileHolder, 0));
                profileCard.setOnLongClickListener(new ItemLongClickListener(this, profileHolder, 0));
                actionView.setOnClickListener(new ItemClickListener(this, profileHolder, 1));
                actionView.setOnLongClickListener(new ItemLongClickListener(this, profileHolder, 1));
                return;
        }
    }

    /**
     * Mode 5 counts the list held in context; every other mode, including the default, counts the
     * list in items.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                return ((List) this.items).size();
            case 5:
                return ((ArrayList) this.context).size();
            default:
                return ((List) this.items).size();
        }
    }

    /**
     * Modes 3 to 6 report the position as the id; the others return RecyclerView's default, NO_ID.
     */
    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
            case 3:
            case 4:
            case 5:
            case 6:
                return position;
            default:
                return super.getItemId(position);
        }
    }

}
