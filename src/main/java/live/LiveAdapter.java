/*
 * Shows catch-up channels in a RecyclerView and reports taps by index in the full list. The
 * adapter keeps the list it was given as allStreams and binds rows from a copy, streams. Each row
 * is inflated from row_epg_live and gets the channel name and a logo. A tap is turned back into
 * that channel's index in allStreams before the listener is called.
 */
package live;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LiveChannelViewHolder;
import app.session.FragmentTags;
import app.welmetro.callbacks.CatchUpLiveItemListener;
import model.LiveStream;

/**
 * Grid of catch-up channels; a tap reports the channel's index in the full list.
 */
public final class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed in; indexOf on it maps a shown row back to its position in the full list.
     */
    public final List allStreams;
    /**
     * Copy of allStreams that rows are bound and counted from; replacing it leaves allStreams
     * untouched.
     */
    public ArrayList<LiveStream> streams;
    public final CatchUpLiveItemListener listener;
    public Object filter;

    public LiveAdapter(List items, CatchUpLiveItemListener listener) {
        this.allStreams = items;
        this.streams = new ArrayList<>(items);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveChannelViewHolder(FragmentTags.inflate(parent, R.layout.row_epg_live, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveChannelViewHolder liveHolder = (LiveChannelViewHolder) holder;
        LiveStream stream = streams.get(position);
        liveHolder.nameView.setText(stream.name);
        // A null or empty logo skips Picasso and sets the loading colour directly, so the row
        // shows the same colour a failed load would.
        if (stream.logo != null && !stream.logo.isEmpty()) {
            Picasso.get().load(stream.logo).placeholder(R.color.bg_color_load)
                    .error(R.color.bg_color_load).into(liveHolder.logoView);
        } else {
            liveHolder.logoView.setImageResource(R.color.bg_color_load);
        }
        // The position is read at click time, not bind time, so a row that moved since binding
        // still reports the right channel; indexOf compares with equals, which LiveStream does not
        // override, so it matches the same object.
        liveHolder.itemView.setOnClickListener(v -> listener.onItemClick(
                allStreams.indexOf(streams.get(liveHolder.getBindingAdapterPosition()))));
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }
}
