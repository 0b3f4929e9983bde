/*
 * Builds each grid card from its mode's item type and sizes cards from a width computed once by
 * DeviceUtils.getColumnWidth, with 2 for movies and favorites and 4 for menu tiles. posterHeight
 * is an integer third of that width, and movie and favorite cards are made 1.1 times that height.
 * Those two modes load the same image URL three times through Picasso: into the poster, into the
 * banner, and as a 100 by 100 copy handed to a BannerColorListener. Both fall back to a
 * placeholder when the URL is missing or loading throws. Taps go to ClickDispatcher or
 * MenuClickListener with this adapter.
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

import app.session.FragmentTags;
import app.welmetro.callbacks.ClickDispatcher;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import listeners.MenuClickListener;
import app.media.SessionTask;
import model.FavoriteItem;
import model.MenuTile;
import model.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid adapter whose mode is fixed by the constructor used: 0 is Movie cards, 1 is FavoriteItem
 * cards, and 2 is MenuTile tiles. items must hold the matching type.
 */
public final class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list rather than a copy. Its element type must match viewType, because
     * each bind casts to it.
     */
    public final List items;
    public final int columnWidth;
    /**
     * Typed as Object so one field can hold an IndexedHolder in modes 0 and 1 and a SessionTask in
     * mode 2.
     */
    public final Object listener;
    /**
     * An integer third of columnWidth; for example, a width of 301 gives 100, and movie cards are
     * then (int)(100 * 1.1) = 110 tall.
     */
    public final int posterHeight;
    public final int viewType;

    /**
     * Mode 0 constructor. It turns stable ids on, and getItemId answers with the position.
     */
    public MovieListAdapter(Context context, ArrayList<Movie> items, IndexedHolder listener) {
        this.viewType = 0;
        this.items = items;
        this.listener = listener;
        this.columnWidth = DeviceUtils.getColumnWidth(context, 2, 0);
        this.posterHeight = columnWidth / 3;
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Modes 0 and 1 inflate the same banner layout but wrap it in different holder classes,
        // which onBindViewHolder casts back to.
        switch (this.viewType) {
            case 0: {
                View v = FragmentTags.inflate(parent, R.layout.row_list_movie_banner, parent, false);
                return new MovieCardHolder(v);
            }
            case 1: {
                View v = FragmentTags.inflate(parent, R.layout.row_list_movie_banner, parent, false);
                return new MovieViewHolder(v);
            }
            default: {
                View v = FragmentTags.inflate(parent, R.layout.row_list_menu, parent, false);
                RelativeCardHolder holder = new RelativeCardHolder(v);
                // Menu tile views are assigned onto the holder here rather than looked up inside
                // it.
                holder.layout = v.findViewById(R.id.rl_setting);
                holder.titleView = v.findViewById(R.id.tv_setting);
                holder.imageView = v.findViewById(R.id.iv_setting);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                MovieCardHolder cardHolder = (MovieCardHolder) holder;
                Movie movie = (Movie) items.get(position);

                cardHolder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // New layout params on every bind fix both the image and the card at columnWidth
                // by 1.1 times posterHeight, replacing whatever params the inflated views had.
                cardHolder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (posterHeight * 1.1)));
                cardHolder.cardView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (posterHeight * 1.1)));

                cardHolder.titleText.setText(movie.name);

                String rating = movie.rating;
                // The star row is hidden only for a rating of exactly "0"; an empty rating still
                // shows the row, with blank text.
                if (rating.isEmpty() || !rating.equals("0")) {
                    cardHolder.ratingText.setText(rating);
                    cardHolder.starLayout.setVisibility(View.VISIBLE);
                } else {
                    cardHolder.starLayout.setVisibility(View.GONE);
                }

                try {
                    // Loads start only for a non-null, non-empty icon URL; otherwise both images
                    // get the placeholder directly.
                    if (movie.icon != null && !movie.icon.isEmpty()) {
                        RequestCreator posterRequest = Picasso.get().load(movie.icon);
                        posterRequest.placeholder(R.drawable.placeholder_vertical);
                        posterRequest.error(R.drawable.placeholder_vertical);
                        posterRequest.into(cardHolder.posterImage, null);

                        RequestCreator bannerRequest = Picasso.get().load(movie.icon);
                        bannerRequest.placeholder(R.drawable.placeholder_vertical);
                        bannerRequest.error(R.drawable.placeholder_vertical);
                        bannerRequest.into(cardHolder.bannerImage, null);

                        RequestCreator colorRequest = Picasso.get().load(movie.icon);
                        // The third load is a separate 100 by 100 center-cropped copy, passed to
                        // BannerColorListener with this holder and mode 0 rather than shown in a
                        // view.
                        colorRequest.centerCrop();
                        colorRequest.resize(100, 100);
                        colorRequest.into(new BannerColorListener(cardHolder, 0));
                    } else {
                        cardHolder.posterImage.setImageResource(R.drawable.placeholder_vertical);
                        cardHolder.bannerImage.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                    // Any exception while starting the loads leaves both images on the placeholder
                    // instead of a stale image from a recycled card.
                    cardHolder.posterImage.setImageResource(R.drawable.placeholder_vertical);
                    cardHolder.bannerImage.setImageResource(R.drawable.placeholder_vertical);
                }

                // The listener is set again on every bind, so a recycled card does not keep the
                // handler of its previous item.
                cardHolder.cardView.setOnClickListener(new ClickDispatcher(1, this, cardHolder));
                return;
            }
            // Mirrors mode 0 for FavoriteItem, using cover in place of icon and
            // BannerColorListener mode 1.
            case 1: {
                MovieViewHolder h = (MovieViewHolder) holder;
                FavoriteItem item = (FavoriteItem) items.get(position);

                h.posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                h.posterView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (posterHeight * 1.1)));
                h.cardView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (posterHeight * 1.1)));

                h.titleView.setText(item.name);

                String rating = item.rating;
                if (rating.isEmpty() || !rating.equals("0")) {
                    h.ratingView.setText(rating);
                    h.starsLayout.setVisibility(View.VISIBLE);
                } else {
                    h.starsLayout.setVisibility(View.GONE);
                }

                try {
                    if (item.cover != null && !item.cover.isEmpty()) {
                        RequestCreator posterRequest = Picasso.get().load(item.cover);
                        posterRequest.placeholder(R.drawable.placeholder_vertical);
                        posterRequest.error(R.drawable.placeholder_vertical);
                        posterRequest.into(h.posterView, null);

                        RequestCreator backdropRequest = Picasso.get().load(item.cover);
                        backdropRequest.placeholder(R.drawable.placeholder_vertical);
                        backdropRequest.error(R.drawable.placeholder_vertical);
                        backdropRequest.into(h.backdropView, null);

                        RequestCreator colorRequest = Picasso.get().load(item.cover);
                        colorRequest.centerCrop();
                        colorRequest.resize(100, 100);
                        colorRequest.into(new BannerColorListener(h, 1));
                    } else {
                        h.posterView.setImageResource(R.drawable.placeholder_vertical);
                        h.backdropView.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                    h.posterView.setImageResource(R.drawable.placeholder_vertical);
                    h.backdropView.setImageResource(R.drawable.placeholder_vertical);
                }

                h.cardView.setOnClickListener(new ClickDispatcher(2, this, h));
                return;
            }
            default: {
                RelativeCardHolder h = (RelativeCardHolder) holder;
                MenuTile item = (MenuTile) items.get(position);
                h.titleView.setText(item.title);
                // Menu tiles use posterHeight directly, without the 1.1 factor; for example, a
                // width of 200 gives a 200 by 66 tile.
                h.layout.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, posterHeight));

                try {
                    // A bad icon resource id is swallowed, so the tile keeps the image the
                    // recycled view last showed.
                    h.imageView.setImageResource(item.icon);
                } catch (Exception e) {
                }

                // MenuClickListener captures the position at bind time, and it stays that way
                // until the row is bound again.
                h.layout.setOnClickListener(new MenuClickListener(this, item, position));
                return;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Modes 0 and 1 use the position as id, matching their setHasStableIds(true). Mode 2 falls
        // back to RecyclerView.NO_ID from the base class.
        switch (this.viewType) {
            case 0:
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Mode 2 constructor. It leaves stable ids off, which fits getItemId returning the default for
     * this mode.
     */
    public MovieListAdapter(Context context, ArrayList<MenuTile> items, SessionTask listener) {
        this.viewType = 2;
        this.items = items;
        this.listener = listener;
        this.columnWidth = DeviceUtils.getColumnWidth(context, 4, 0);
        this.posterHeight = columnWidth / 3;
    }

    // The extra byte only keeps this overload apart from the first constructor
    public MovieListAdapter(Context context, ArrayList<FavoriteItem> items, IndexedHolder listener, byte unused) {
        // Uses the same sizing and stable ids as the movie constructor, but for FavoriteItem
        // lists.
        this.viewType = 1;
        this.items = items;
        this.listener = listener;
        this.columnWidth = DeviceUtils.getColumnWidth(context, 2, 0);
        this.posterHeight = columnWidth / 3;
        setHasStableIds(true);
    }
}
