/*
 * Binds live channels to rows that show the name, the logo and a marker on the row at
 * selectedPosition. The adapter keeps the caller's list rather than a copy, so that list must not
 * change without notifying the adapter. Row clicks go to a ClickDispatcher built with this adapter
 * and the holder.
 */
package app.legacy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.adapter.LiveChannelViewHolder;
import app.session.FragmentTags;
import app.welmetro.callbacks.ClickDispatcher;
import app.welmetro.callbacks.EpgScrollListener;
import model.LiveStream;

/**
 * Channel column of the EPG grid; the selected channel's row shows its marker.
 */
public final class LiveChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<LiveStream> channels;
    public final EpgScrollListener listener;
    /**
     * Java starts this at 0, so the first channel shows the marker until it is set. After changing
     * it, both the old row and the new row need rebinding for the marker to move.
     */
    public int selectedPosition;

    public LiveChannelAdapter(Activity activity, List<LiveStream> channels, EpgScrollListener listener) {
        this.activity = activity;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveChannelViewHolder(FragmentTags.inflate(parent, R.layout.row_epg_live, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveChannelViewHolder liveHolder = (LiveChannelViewHolder) holder;
        LiveStream channel = channels.get(position);
        liveHolder.nameView.setText(channel.name);
        // A null or empty logo sets the placeholder colour directly, which also replaces a logo
        // left over by a recycled row. Otherwise Picasso shows that colour while loading and again
        // if loading fails.
        if (channel.logo != null && !channel.logo.isEmpty()) {
            Picasso.get().load(channel.logo).placeholder(R.color.bg_color_load)
                    .error(R.color.bg_color_load).into(liveHolder.logoView);
        } else {
            liveHolder.logoView.setImageResource(R.color.bg_color_load);
        }
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout stays the same
        // whichever row is selected.
        liveHolder.liveView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        liveHolder.epgLayout.setOnClickListener(new ClickDispatcher(9, this, liveHolder));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
