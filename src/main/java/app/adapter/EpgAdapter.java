/*
 * Builds a RecyclerView adapter in one of three modes held in the viewType field: mode 0 shows an
 * EPG schedule, mode 1 VPN profiles, and any other value login entries. The first constructor
 * turns raw EpgListing objects into a flat list of TitledItem rows, dropping ended programs and
 * putting a date header before each new day, and always sets mode 0. The second constructor takes
 * a ready list and a mode. getItemViewType, onCreateViewHolder and onBindViewHolder then switch on
 * the mode, and in mode 0 also on header versus program, so the list contents must match the
 * chosen mode.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import model.EpgListing;
import model.LoginItem;
import model.VpnProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.session.FragmentTags;
import app.welmetro.callbacks.ClickDispatcher;

public final class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements are TitledItem in mode 0, VpnProfile in mode 1 and LoginItem otherwise, because
     * each bind casts to that type.
     */
    public final List items;
    /**
     * Only read in mode 0, where it is cast to Boolean and passed to FormatUtils.getTimestamp for
     * each program row's start and stop times.
     */
    public final Object use24Hour;
    public final int viewType;

    /**
     * A null listings argument leaves items empty, so the adapter shows zero rows. Listings are
     * processed in the order given and are not sorted here.
     */
    public EpgAdapter(Boolean use24Hour, List listings) {
        this.viewType = 0;
        this.items = new ArrayList();
        this.use24Hour = use24Hour;
        if (listings == null) {
            return;
        }

        // Stop times are compared as epoch seconds, so the clock is divided down from
        // milliseconds; for example, a stop of "100" with currentTime 200 drops that program.
        long currentTime = System.currentTimeMillis() / 1000;
        // Holds the day of the last header added. A header is emitted whenever a dated program's
        // day differs from it, so listings out of start order can repeat the same header.
        String lastDateKey = null;

        for (EpgListing epg : (List<EpgListing>) listings) {
            // Exclude programs that have already ended
            try {
                // A null, blank or non-numeric stop keeps the program, because only a parsed stop
                // earlier than now reaches the continue.
                String stopValue = epg.stop;
                if (stopValue != null && !stopValue.trim().isEmpty()) {
                    if (Long.parseLong(stopValue.trim()) < currentTime) {
                        continue;
                    }
                }
            } catch (NumberFormatException ignored) {}

            // A start that fails to parse gives no dateKey, so that program gets no header of its
            // own and sits under the previous one.
            Date date = parseDate(epg.start);
            String dateKey = null;
            if (date != null) {
                // SimpleDateFormat uses the default time zone, so day boundaries follow the device
                // settings.
                dateKey = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
            }

            // Add date header if date changed
            if (dateKey != null && !dateKey.equals(lastDateKey)) {
                String dateLabel = getLabelForDate(parseDate(epg.start));
                // Header rows carry a null listing and the label as title; getItemViewType relies
                // on that null to return 0.
                items.add(new TitledItem(null, dateLabel));
                lastDateKey = dateKey;
            }

            // Program rows are the reverse, with the listing set and a null title.
            items.add(new TitledItem(epg, null));
        }
    }

    /**
     * Used for the VPN profile and login modes. The list reference is stored as given, not copied,
     * and its element type must match viewType.
     */
    public EpgAdapter(ArrayList items, Object use24Hour, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.use24Hour = use24Hour;
    }

    /**
     * Reads a trimmed epoch-seconds string and scales it to milliseconds; for example, " 90 "
     * becomes a Date at 90000 ms. Null, blank or non-numeric input returns null instead of
     * throwing.
     */
    public static Date parseDate(String value) {
        try {
            if (value != null && !value.trim().isEmpty()) {
                return new Date(Long.parseLong(value.trim()) * 1000L);
            }
        } catch (NumberFormatException ignored) {}
        return null;
    }

    /**
     * Compares year and day-of-year with the current calendar, so "Today" and "Tomorrow" follow
     * local calendar days rather than 24-hour spans. Any other day falls back to a
     * locale-formatted weekday, day and month.
     */
    private static String getLabelForDate(Date date) {
        if (date == null) return "";
        Calendar epgCal = Calendar.getInstance();
        epgCal.setTime(date);
        Calendar today = Calendar.getInstance();
        if (epgCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && epgCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Today";
        }
        // Adding one day rolls the year over when needed, so a program on the first day of a year
        // still reads "Tomorrow" on the last day of the previous year.
        today.add(Calendar.DAY_OF_YEAR, 1);
        if (epgCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && epgCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Tomorrow";
        }
        return new SimpleDateFormat("EEE, dd MMM", Locale.getDefault()).format(date);
    }

    @Override
    public int getItemViewType(int position) {
        // Other modes return the base default type, so onCreateViewHolder only looks at its
        // viewType argument in mode 0.
        if (this.viewType == 0) {
            TitledItem item = (TitledItem) items.get(position);
            return item.item == null ? 0 : 1; // 0 = date header, 1 = program
        }
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                if (viewType == 0) { // Date header
                    View v = inflater.inflate(R.layout.row_epg_date_header, parent, false);
                    TextHolder holder = new TextHolder(v);
                    // The title view is assigned onto the holder here rather than looked up inside
                    // the holder.
                    holder.titleView = v.findViewById(R.id.tv_epg_date);
                    return holder;
                }

                // Regular program row
                View v = inflater.inflate(R.layout.row_epg_listings, parent, false);
                TwoTextHolder holder = new TwoTextHolder(v);
                holder.titleView = v.findViewById(R.id.iv_epg_test);
                holder.subtitleView = v.findViewById(R.id.iv_epg_start_time);
                return holder;
            }
            case 1: {
                View v = FragmentTags.inflate(parent, R.layout.row_open_vpn_profile, parent, false);
                return new ProfileViewHolder(v);
            }
            default: {
                View v = FragmentTags.inflate(parent, R.layout.row_login_list, parent, false);
                return new LoginListViewHolder(v);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                Boolean use24 = (Boolean) use24Hour;
                TitledItem currentItem = (TitledItem) items.get(position);

                // Header and program rows are told apart by holder class, which follows from the
                // type that getItemViewType returned.
                if (holder instanceof TextHolder) {
                    // Date header row
                    ((TextHolder) holder).titleView.setText(currentItem.title);
                } else {
                    // Program row
                    TwoTextHolder h = (TwoTextHolder) holder;
                    // Titles arrive Base64-encoded, so they are decoded before display. The time
                    // range is the start and the stop, each formatted with the 12/24-hour flag.
                    h.titleView.setText(EncrypterUtils.decodeBase64(currentItem.item.title));
                    String time = FormatUtils.getTimestamp(currentItem.item.start, use24)
                            + " - "
                            + FormatUtils.getTimestamp(currentItem.item.stop, use24);
                    h.subtitleView.setText(time);
                }
                return;
            }
            case 1: {
                ProfileViewHolder h = (ProfileViewHolder) holder;
                VpnProfile profile = (VpnProfile) items.get(position);
                View row = h.itemView;
                h.titleView.setText(profile.title);
                String username = profile.username;
                // A null username shows a localized placeholder string, but an empty one is
                // displayed as is.
                h.usernameView.setText(username != null
                        ? username
                        : h.usernameView.getContext().getString(R.string.vpn_profile_unknown_user));
                String source = profile.source;
                h.sourceView.setText(source == null
                        ? h.sourceView.getContext().getString(R.string.vpn_profile_unknown_source)
                        : source);

                // Initial letter: title first, then username, else "V"
                String title = profile.title;
                String trimmed;
                String initial;
                // For example, title "  net" gives "N", and title "" with username " bob" gives
                // "B". A blank username counts as missing just like a null one.
                if (title != null && !(trimmed = title.trim()).isEmpty()) {
                    initial = trimmed.substring(0, 1).toUpperCase();
                } else if (username != null) {
                    String trimmedUsername = username.trim();
                    if (!trimmedUsername.isEmpty()) {
                        initial = trimmedUsername.substring(0, 1).toUpperCase();
                    } else {
                        initial = "V";
                    }
                } else {
                    initial = "V";
                }
                h.initialView.setText(initial);
                // Both listeners are replaced on every bind, so a recycled row always acts on the
                // profile now bound to it.
                row.setOnClickListener(new ClickDispatcher(14, this, profile));
                row.setOnLongClickListener(new ActionLongClickListener(this, profile, 1));
                return;
            }
            default: {
                LoginListViewHolder h = (LoginListViewHolder) holder;
                LoginItem item = (LoginItem) items.get(position);
                h.title.setText(item.title);
                // The icon is shown only when selected is Boolean.TRUE; false and null both hide
                // it.
                h.moreIcon.setVisibility(!Boolean.TRUE.equals(item.selected) ? View.GONE : View.VISIBLE);
                // A failing icon resource is ignored, leaving the logo with whatever image the
                // recycled view last held.
                try {
                    h.logo.setImageResource(item.icon);
                } catch (Exception e) {
                }
                // Unlike mode 1, the click handler here gets the holder rather than the item.
                h.loginLayout.setOnClickListener(new ClickDispatcher(17, this, h));
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // In mode 0 this count includes header rows as well as programs.
        return items.size();
    }
}
