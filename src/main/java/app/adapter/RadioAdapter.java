/*
 * Shows radio streams as square logo cards in a grid. The constructor asks DeviceUtils whether the
 * device is a TV box and computes the column width with 8 on TV and 6 otherwise. Each bind then
 * fixes the logo and the card to that width on both sides and loads the logo through Picasso. Taps
 * go to a ClickDispatcher given this adapter and the holder.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import app.session.FragmentTags;
import app.welmetro.callbacks.ClickDispatcher;
import app.welmetro.callbacks.RadioActivityHolder;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import model.LiveStream;

import java.util.ArrayList;
import java.util.List;

import lantevik.welmetro.activity.RadioActivity;

public final class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's LiveStream list itself, not a copy, so changes to it show only after the
     * adapter is notified.
     */
    public final List items;
    public final RadioActivityHolder listener;
    public final boolean isTv;
    public final int columnWidth;

    public RadioAdapter(RadioActivity context, ArrayList<LiveStream> items, RadioActivityHolder listener) {
        this.items = items;
        this.listener = listener;
        this.isTv = DeviceUtils.isTvBox(context);
        this.columnWidth = DeviceUtils.getColumnWidth(context, isTv ? 8 : 6, 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = FragmentTags.inflate(parent, R.layout.row_list_radio, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioViewHolder liveHolder = (RadioViewHolder) holder;
        LiveStream liveStream = (LiveStream) items.get(position);
        liveHolder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        liveHolder.logoView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
        liveHolder.cardView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));

        try {
            if (liveStream.logo != null && !liveStream.logo.isEmpty()) {
                RequestCreator request = Picasso.get().load(liveStream.logo);
                // On TV the decoded image matches the on-screen square; elsewhere it is fixed at
                // 300 by 300. For example, isTv false gives resize(300, 300).
                request.resize(isTv ? columnWidth : 300, !isTv ? 300 : columnWidth);
                request.centerCrop();
                // noFade, together with a background-colour placeholder and error image, keeps the
                // card a flat colour until the logo arrives, or for good if it fails.
                request.noFade();
                request.placeholder(R.color.bg_color_load);
                request.error(R.color.bg_color_load);
                request.into(liveHolder.logoView, null);
            } else {
                liveHolder.logoView.setImageResource(R.color.bg_color_load);
            }
        } catch (Exception e) {
            // Cancelling first stops any load already queued for this view from later replacing
            // the placeholder.
            Picasso.get().cancelRequest(liveHolder.logoView);
            liveHolder.logoView.setImageResource(R.color.bg_color_load);
        }
        liveHolder.cardView.setOnClickListener(new ClickDispatcher(15, this, liveHolder));
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
