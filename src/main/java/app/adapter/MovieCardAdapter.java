/*
 * Binds a fixed-size poster grid of either movies or series, chosen once by which constructor is
 * called: mode 0 expects Movie items and MovieCardViewHolder rows, and mode 1 expects FavoriteItem
 * items and SeriesCardViewHolder rows. Both constructors read the card-title preference and derive
 * one column width and a poster height one and a half times that width. Every bind applies that
 * size to the card and poster and passes it to Picasso as the target size. Item ids are positions,
 * and each card's clicks go to a ClickDispatcher that gets this adapter and the holder.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.DeviceUtils;

import com.overcast.player.R;

import java.util.ArrayList;
import java.util.List;

import app.welmetro.callbacks.ClickDispatcher;
import app.session.FragmentTags;
import model.FavoriteItem;
import model.Movie;
import app.overcast.wrapper.TaggedHolder;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for displaying movies/series in a card layout
 */
public final class MovieCardAdapter extends RecyclerView.Adapter {

    /**
     * 0 for movie rows and 1 for series rows; every switch below branches on it, and any value
     * other than 0 takes the series path.
     */
    public final int mode;
    /**
     * Holds the caller's list by reference; its element type must match mode, since binds cast
     * each element to Movie or FavoriteItem.
     */
    public final List items;
    public final Object listener;
    /**
     * Read once from the "ui_card_title" preference, defaulting to true; a later change to that
     * preference does not reach an existing adapter.
     */
    public final Boolean showTitles;
    public final int columnWidth;
    /**
     * One and a half times columnWidth, truncated: a column width of 133 gives 199.5, stored as
     * 199.
     */
    public final int posterHeight;

    /**
     * Movie mode. Stable ids are enabled, so RecyclerView tracks rows by the position-based ids
     * from getItemId.
     */
    public MovieCardAdapter(Context context, ArrayList items, HolderPair listener) {
        this.mode = 0;
        this.items = items;
        this.listener = listener;
        new TaggedHolder(context);
        SharedPreferences prefs = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        prefs.edit();
        this.showTitles = prefs.getBoolean("ui_card_title", true);

        this.columnWidth = DeviceUtils.getColumnWidth(context, 8, 0);
        this.posterHeight = (int) (columnWidth * 1.5);

        setHasStableIds(true);
    }

    /**
     * Series mode; the trailing byte only tells this overload apart from the movie one, and the
     * mode is 1 whatever value is passed.
     */
    public MovieCardAdapter(Context context, ArrayList items, HolderPair listener, byte mode) {
        this.mode = 1;
        this.items = items;
        this.listener = listener;
        new TaggedHolder(context);

        SharedPreferences prefs = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        prefs.edit();
        this.showTitles = prefs.getBoolean("ui_card_title", true);

        this.columnWidth = DeviceUtils.getColumnWidth(context, 8, 0);
        this.posterHeight = (int) (columnWidth * 1.5);

        setHasStableIds(true);
    }

    /**
     * Both modes use the position as the id, so with stable ids on, an insertion shifts the id of
     * every later row.
     */
    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        switch (mode) {
            case 0:
                view = FragmentTags.inflate(parent, R.layout.row_list_movie, parent, false);
                return new MovieCardViewHolder(view);
            default:
                view = FragmentTags.inflate(parent, R.layout.row_list_movie, parent, false);
                return new SeriesCardViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0:
                MovieCardViewHolder movieHolder = (MovieCardViewHolder) holder;
                Movie movie = (Movie) items.get(position);

                // The size is set on every bind because holders are reused; both the poster and
                // its card get columnWidth by posterHeight.
                movieHolder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                movieHolder.poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, posterHeight));
                movieHolder.card.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, posterHeight));

                movieHolder.titleView.setVisibility(Boolean.TRUE.equals(showTitles) ? View.VISIBLE : View.GONE);

                String movieName = movie.name;
                String movieRating = movie.rating;

                movieHolder.titleView.setText(movieName);
                // The star row is hidden only for a rating of exactly "0"; an empty rating still
                // shows the star with blank text, and "0.0" counts as a real rating.
                if (movieRating.isEmpty() || !movieRating.equals("0")) {
                    movieHolder.starContainer.setVisibility(View.VISIBLE);
                    movieHolder.ratingView.setText(movieRating);
                } else {
                    movieHolder.starContainer.setVisibility(View.GONE);
                }

                try {
                    String moviePoster = movie.icon;
                    if (moviePoster != null && !moviePoster.isEmpty()) {
                        // Picasso decodes the image to the same column-by-poster size and crops
                        // the center, showing the vertical placeholder while loading and when the
                        // load fails.
                        RequestCreator request = Picasso.get().load(moviePoster);
                        request.resize(columnWidth, posterHeight);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(movieHolder.poster, null);
                    } else {
                        // A null or empty icon URL gets the placeholder directly, so a reused
                        // poster view does not keep the previous row's image.
                        movieHolder.poster.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                    // Any exception while building the request also falls back to the placeholder,
                    // so one bad entry does not break the bind.
                    movieHolder.poster.setImageResource(R.drawable.placeholder_vertical);
                }

                // The dispatcher gets code 11 here and 12 for series cards, plus this adapter and
                // the holder rather than a captured position.
                movieHolder.card.setOnClickListener(new ClickDispatcher(11, this, movieHolder));
                break;

            default:
                SeriesCardViewHolder seriesHolder = (SeriesCardViewHolder) holder;
                FavoriteItem series = (FavoriteItem) items.get(position);

                seriesHolder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                seriesHolder.poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, posterHeight));
                seriesHolder.card.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, posterHeight));

                seriesHolder.titleView.setVisibility(Boolean.TRUE.equals(showTitles) ? View.VISIBLE : View.GONE);
                seriesHolder.titleView.setText(series.name);

                String seriesRating = series.rating;
                // The same rule as the movie branch, written the other way round: only an exact
                // "0" hides the star row.
                if (!seriesRating.isEmpty() && seriesRating.equals("0")) {
                    seriesHolder.starContainer.setVisibility(View.GONE);
                } else {
                    seriesHolder.starContainer.setVisibility(View.VISIBLE);
                    seriesHolder.ratingView.setText(seriesRating);
                }

                try {
                    // Series posters come from the cover field rather than icon.
                    String seriesPoster = series.cover;
                    if (seriesPoster != null && !seriesPoster.isEmpty()) {
                        RequestCreator request = Picasso.get().load(seriesPoster);
                        request.resize(columnWidth, posterHeight);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(seriesHolder.poster, null);
                    } else {
                        seriesHolder.poster.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                    seriesHolder.poster.setImageResource(R.drawable.placeholder_vertical);
                }

                seriesHolder.card.setOnClickListener(new ClickDispatcher(12, this, seriesHolder));
                break;
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }
}
