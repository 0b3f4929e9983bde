/*
 * Shows DownloadItem entries as poster cards in a grid. Each card's size comes from a column width
 * computed once in the constructor, and its poster is loaded with Picasso. Long presses go to
 * CardLongClickListener and taps to ClickDispatcher, both of which receive this adapter and the
 * holder. The adapter reads straight from the list it was given, so callers that change that list
 * must notify the adapter themselves.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;
import java.util.List;

import app.welmetro.callbacks.ClickDispatcher;
import listeners.DownloadListener;
import model.DownloadItem;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import app.session.FragmentTags;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, not a copy; positions index straight into it.
     */
    public final List<DownloadItem> movies;
    public final Context context;
    public final int columnWidth, posterHeight;
    public final DatabaseHelper helper;
    public final DownloadListener listener;
    public final Boolean tvBox;

    public MovieAdapter(Context context, ArrayList<DownloadItem> mediaArray, DownloadListener listener) {
        this.context = context;
        this.movies = mediaArray;
        this.listener = listener;
        this.helper = new DatabaseHelper(context);
        int columns = DeviceUtils.getColumnWidth(context, 8, 0);
        this.columnWidth = columns;
        // Posters are 2:3, with height equal to width times 1.5, truncated, so a 151 px column
        // gives 226 px.
        this.posterHeight = (int) ((double) columns * 1.5);
        this.tvBox = DeviceUtils.isTvBox(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieHolder(FragmentTags.inflate(parent, R.layout.row_list_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieHolder movieHolder = (MovieHolder) holder;
        final Boolean isTvBox = tvBox;
        final DownloadItem dataObject = movies.get(position);

        movieHolder.titleView.setText(dataObject.title);
        movieHolder.ratingView.setVisibility(View.GONE);
        movieHolder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        movieHolder.poster.setLayoutParams(new RelativeLayout.LayoutParams(
                columnWidth, posterHeight
        ));
        movieHolder.card.setLayoutParams(new RelativeLayout.LayoutParams(
                columnWidth, posterHeight
        ));

        // A missing image, or any exception while building the request, falls back to the loading
        // drawable, so an imageless row does not keep whatever it last displayed.
        try {
            if (dataObject.image != null && !dataObject.image.isEmpty()) {
                RequestCreator request = Picasso.get().load(dataObject.image);
                // On a TV box the image is decoded at the card's exact size; elsewhere a fixed 250
                // x 350 is requested and the ImageView crops it to the card.
                request.resize(
                        Boolean.TRUE.equals(isTvBox) ? columnWidth : 250,
                        Boolean.TRUE.equals(isTvBox) ? posterHeight : 350
                );
                request.centerCrop();
                request.placeholder(R.color.bg_color_load);
                request.error(R.color.bg_color_load);
                request.into(movieHolder.poster, null);
            } else {
                movieHolder.poster.setImageResource(R.drawable.bg_card_item_load);
            }
        } catch (Exception exception) {
            movieHolder.poster.setImageResource(R.drawable.bg_card_item_load);
        }

        movieHolder.card.setOnLongClickListener(new CardLongClickListener(this, movieHolder, dataObject));
        movieHolder.card.setOnClickListener(new ClickDispatcher(8, this, movieHolder));
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }
}
