/*
 * One adapter class serves six row kinds, fixed by the mode set in the constructor: 0 live
 * channels, 1 EPG entries, 2 category checkboxes, 3 home sections, 4 movie posters and 5 series
 * posters. The meaning of the listener and payload fields changes with the mode, and each bind
 * casts them to match. Home sections nest a MovieListAdapter or MovieCardAdapter per row.
 * openMovieDetails and openSeriesDetails work only in mode 3, where items are CategoryItem
 * sections and payload is a Context.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.welmetro.callbacks.ClickDispatcher;
import listeners.DownloadListener;
import app.session.FragmentTags;
import model.Category;
import model.CatchUpItem;
import model.CategoryItem;
import model.FavoriteItem;
import model.LiveStream;
import model.Movie;
import app.overcast.wrapper.TaggedHolder;

import androidx.media3.decoder.mpegh.a_2;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.view.PosterImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;

public final class MultiRowAdapter extends RecyclerView.Adapter {

    /**
     * requestRefresh resumes this tag on the shared loader, so Picasso restarts any requests
     * paused under it.
     */
    public static final Object REFRESH_TOKEN = new Object();
    /**
     * Attached to live-row poster requests, so Picasso's tag calls can pause, resume or cancel
     * them as a group.
     */
    public static final Object imageTag = new Object();

    /**
     * Chooses the row kind; set once in a constructor and read by every switch.
     */
    public final int mode;
    public final List items;
    /**
     * In mode 3, bind reads this as the section kind String, "date_movies" or "date_series".
     */
    public final Object listener;
    /**
     * Holds the application Context in mode 0, the selected id set in mode 2, the card-title flag
     * in modes 4 and 5, and whatever the generic constructor is given in modes 1 and 3, which bind
     * reads as a Boolean and a Context respectively.
     */
    public final Object payload;

    /**
     * A lazily built Picasso instance shared by all instances of this class; volatile, so the
     * unlocked first read in getImageLoader sees a fully built loader.
     */
    public static volatile Picasso imageLoader;

    public static void requestRefresh(Context context) {
        Picasso loader = getImageLoader(context);
        loader.resumeTag(REFRESH_TOKEN);
    }

    /**
     * Double-checked locking: the first read skips the lock once the loader exists, and the second
     * read inside the lock stops two threads that both saw null from building two loaders. The
     * builder takes the application context so the loader does not hold the caller's Activity, and
     * it uses a fixed pool of two download threads.
     */
    public static Picasso getImageLoader(Context context) {
        Picasso instance = imageLoader;
        if (instance == null) {
            synchronized (MultiRowAdapter.class) {
                instance = imageLoader;
                if (instance == null) {
                    Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());
                    ExecutorService executor = Executors.newFixedThreadPool(2);

                    if (executor == null) {
                        throw new IllegalArgumentException("Executor service must not be null.");
                    }
                    builder.executor(executor);

                    instance = builder.build();
                    imageLoader = instance;
                }
            }
        }
        return instance;
    }

    // category filter
    public MultiRowAdapter(ArrayList items, String selectedCategories, a_2 listener) {
        // Parses the comma-separated ids into the selection set, trimming each part and skipping
        // blanks and non-numbers: " 3, 7,,x" gives {3, 7}. A null or empty string leaves the set
        // empty, and stable ids stay off in this mode.
        this.mode = 2;
        this.payload = new HashSet<Integer>();
        this.items = items;
        this.listener = listener;

        if (!TextUtils.isEmpty(selectedCategories)) {
            String[] parts = selectedCategories.split(",");
            for (String part : parts) {
                try {
                    if (!part.trim().isEmpty()) {
                        ((HashSet<Integer>) this.payload).add(Integer.parseInt(part.trim()));
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    // live
    public MultiRowAdapter(Context context, ArrayList items, OnPositionSelectListener listener) {
        // Keeps the application context as payload; bind and onViewRecycled pass it to
        // getImageLoader.
        this.mode = 0;
        this.items = items;
        this.listener = listener;
        new TaggedHolder(context);
        context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit();
        this.payload = context.getApplicationContext();
        setHasStableIds(true);
    }

    // movie
    public MultiRowAdapter(Context context, ArrayList items, OnPositionSelectedListener listener) {
        // Payload is the card-title flag, read once and defaulting to true.
        this.mode = 4;
        this.items = items;
        this.listener = listener;
        new TaggedHolder(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        this.payload = sharedPreferences.getBoolean("ui_card_title", true);
        setHasStableIds(true);
    }

    // series
    public MultiRowAdapter(Context context, ArrayList items, OnItemSelectedListener listener) {
        // Same as movie mode, for series rows.
        this.mode = 5;
        this.items = items;
        this.listener = listener;
        new TaggedHolder(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        this.payload = sharedPreferences.getBoolean("ui_card_title", true);
        setHasStableIds(true);
    }

    // EPG list (mode 1) and home sections (mode 3)
    public MultiRowAdapter(Object payload, ArrayList items, Object listener, int mode) {
        // Used for modes 1 and 3, with no preference read and stable ids left off; the caller must
        // pass the payload and listener types that those binds cast to.
        this.mode = mode;
        this.items = items;
        this.listener = listener;
        this.payload = payload;
    }

    ////////////////
    // Adapter Methods
    ////////////////

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Mode 3 is the only mode with several view types; the other modes ignore viewType.
        switch (mode) {
            case 0:
                view = FragmentTags.inflate(parent, R.layout.row_list_live, parent, false);
                return new LiveCardViewHolder(view);

            case 1:
                view = FragmentTags.inflate(parent, R.layout.row_tab_epg_full, parent, false);
                return new EpgViewHolder(view);

            case 2:
                view = FragmentTags.inflate(parent, R.layout.row_cat_filter, parent, false);
                return new CheckboxViewHolder(view);

            case 3:
                // Slider sections: the span count of 2 replaces the 1 passed to the constructor,
                // so banner items lay out two per row.
                if (viewType == 1) {
                    view = FragmentTags.inflate(parent, R.layout.layout_home_ui_banner, parent, false);
                    NestedListViewHolder holder = new NestedListViewHolder(view);
                    holder.recyclerView = view.findViewById(R.id.rv_banner);
                    GridLayoutManager layoutManager = new GridLayoutManager(parent.getContext(), 1);
                    layoutManager.setSpanCount(2);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    return holder;
                } else if (viewType == 2) {
                    view = FragmentTags.inflate(parent, R.layout.layout_home_ui_list, parent, false);
                    SectionViewHolder holder = new SectionViewHolder(view);
                    holder.recyclerView = view.findViewById(R.id.rv_home_cat);
                    holder.label = view.findViewById(R.id.tv_home_title);
                    holder.iconView = view.findViewById(R.id.btn_view_all);
                    GridLayoutManager layoutManager = new GridLayoutManager(parent.getContext(), 1);
                    // Seven columns; the view-all button in bind appears once a section has seven
                    // or more items, that is, at least one full row.
                    layoutManager.setSpanCount(7);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    return holder;
                } else {
                    // Any other section type, view type 0, gets a progress row with nothing bound.
                    view = FragmentTags.inflate(parent, R.layout.row_progressbar, parent, false);
                    return new ProgressViewHolder(view);
                }

            case 4:
                view = FragmentTags.inflate(parent, R.layout.row_list_movie, parent, false);
                return new PosterMovieHolder(view);

            default:
                view = FragmentTags.inflate(parent, R.layout.row_list_movie, parent, false);
                return new MovieRowViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0:
                LiveCardViewHolder liveHolder = (LiveCardViewHolder) holder;
                LiveStream live = (LiveStream) items.get(position);
                // An empty name hides the title instead of showing a blank label.
                if (live.name.isEmpty()) {
                    liveHolder.titleText.setVisibility(View.GONE);
                } else {
                    liveHolder.titleText.setVisibility(View.VISIBLE);
                    liveHolder.titleText.setText(live.name);
                }

                // Live rows never show a rating.
                liveHolder.starLayout.setVisibility(View.GONE);

                ImageView liveThumb = liveHolder.thumbImage;
                ImageView livePoster = liveHolder.movieImage;
                // Any request on the thumbnail from the shared loader is cancelled and the
                // thumbnail cleared, so an earlier load cannot land in this reused row.
                Picasso liveLoader = getImageLoader((Context) payload);

                // A missing thumbnail view makes the bind throw IllegalArgumentException instead
                // of skipping it.
                if (liveThumb != null) {
                    liveLoader.cancelRequest(liveThumb);
                    liveThumb.setImageDrawable(null);
                    try {
                        String posterUrl = live.logo;
                        // The poster is cleared first, so a channel without a logo does not show
                        // the previous row's logo.
                        livePoster.setImageDrawable(null);
                        if (posterUrl != null && !posterUrl.isEmpty()) {
                            // The logo loads through Picasso's default instance, not the shared
                            // loader, decoded as RGB_565 (two bytes per pixel, no alpha) without a
                            // fade and tagged with imageTag; DownloadListener gets code 27 and the
                            // poster view.
                            RequestCreator request = Picasso.get().load(posterUrl);
                            Bitmap.Config config = Bitmap.Config.RGB_565;
                            request.config(config);
                            request.noFade();
                            Object tag = imageTag;
                            request.tag(tag);
                            request.into(livePoster, new DownloadListener(27, livePoster));
                        }
                    } catch (Exception e) {
                        livePoster.setImageDrawable(null);
                    }
                    liveHolder.card.setOnClickListener(new ClickDispatcher(5, this, liveHolder));
                } else {
                    throw new IllegalArgumentException("view cannot be null.");
                }
                break;

            case 1:
                EpgViewHolder epgHolder = (EpgViewHolder) holder;
                CatchUpItem epg = (CatchUpItem) items.get(position);

                // The title field holds Base64 text and is decoded before display.
                String epgTitle = EncrypterUtils.decodeBase64(epg.title);
                epgHolder.titleView.setText(epgTitle);

                // Start and end are formatted with the same Boolean payload and joined with " - ".
                String time = FormatUtils.getTimestamp(epg.start, (Boolean) payload)
                        + " - "
                        + FormatUtils.getTimestamp(epg.end, (Boolean) payload);
                epgHolder.dateView.setText(time);

                // Status 1 shows the active marker and hides the other view, and any other status
                // does the opposite, so exactly one of the two is visible.
                epgHolder.activeView.setVisibility(epg.status == 1 ? View.VISIBLE : View.GONE);
                epgHolder.noneView.setVisibility(epg.status != 1 ? View.VISIBLE : View.GONE);
                epgHolder.fullLayout.setOnClickListener(new ClickDispatcher(3, this, epgHolder));
                break;

            case 2:
                CheckboxViewHolder checkboxHolder = (CheckboxViewHolder) holder;
                Category category = (Category) items.get(position);
                checkboxHolder.checkboxText.setText(category.name);

                // An id such as " 12 " parses to 12 after trimming; an unparsable id becomes -1,
                // so it shows as checked only if -1 was itself in the selection string.
                int catId = -1;
                try {
                    catId = Integer.parseInt(category.id.trim());
                } catch (NumberFormatException e) {
                    // an unparsable id stays -1
                }

                HashSet<Integer> selectedCategories = (HashSet<Integer>) payload;
                // selected is recomputed from the selection on every bind, overwriting whatever the
                // model held.
                category.selected = selectedCategories.contains(catId);

                checkboxHolder.checkboxIcon.setImageResource(category.selected ?
                        R.drawable.ic_checkbox : R.drawable.ic_checkbox_blank);

                // The click handler gets the category and the holder; a change written only to
                // category.selected would be lost at the next bind.
                checkboxHolder.checkboxLayout.setOnClickListener(new ToggleClickListener(this, category, checkboxHolder, 0));
                break;

            case 3:
                // A section kind other than the two below leaves the row's contents unset.
                String configType = (String) listener;
                Context context = (Context) payload;

                if (holder instanceof NestedListViewHolder) {
                    NestedListViewHolder nestedHolder = (NestedListViewHolder) holder;
                    RecyclerView nestedRecyclerView = nestedHolder.recyclerView;

                    // Slider rows build a new MovieListAdapter on every bind, with an
                    // IndexedHolder carrying this adapter and the bound position.
                    if (configType.equals("date_movies")) {
                        nestedRecyclerView.setAdapter(new MovieListAdapter(context, ((CategoryItem) items.get(position)).movies, new IndexedHolder(this, position)));
                    } else if (configType.equals("date_series")) {
                        nestedRecyclerView.setAdapter(new MovieListAdapter(context, ((CategoryItem) items.get(position)).series, new IndexedHolder(this, position), (byte) 0));
                    }
                } else if (holder instanceof SectionViewHolder) {
                    SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                    RecyclerView sectionRecyclerView = sectionHolder.recyclerView;
                    TextView titleView = sectionHolder.label;
                    View iconView = sectionHolder.iconView;

                    if (configType.equals("date_movies")) {
                        // Data rows look up their section by getBindingAdapterPosition, which
                        // matches position during a normal bind, and build a new MovieCardAdapter
                        // on every bind.
                        titleView.setText(((CategoryItem) items.get(holder.getBindingAdapterPosition())).title);
                        sectionRecyclerView.setAdapter(new MovieCardAdapter(context, ((CategoryItem) items.get(holder.getBindingAdapterPosition())).movies, new HolderPair(this, sectionHolder)));
                        iconView.setOnClickListener(new OpenCategoryListener(this, sectionHolder, 0));
                        // The view-all button shows from seven items on: 6 items hide it and 7
                        // show it.
                        if (((CategoryItem) items.get(holder.getBindingAdapterPosition())).movies.size() >= 7) {
                            iconView.setVisibility(View.VISIBLE);
                        } else {
                            iconView.setVisibility(View.GONE);
                        }
                    } else if (configType.equals("date_series")) {
                        titleView.setText(((CategoryItem) items.get(holder.getBindingAdapterPosition())).title);
                        sectionRecyclerView.setAdapter(new MovieCardAdapter(context, ((CategoryItem) items.get(holder.getBindingAdapterPosition())).series, new HolderPair(this, sectionHolder), (byte) 0));
                        iconView.setOnClickListener(new OpenCategoryListener(this, sectionHolder, 1));
                        if (((CategoryItem) items.get(holder.getBindingAdapterPosition())).series.size() >= 7) {
                            iconView.setVisibility(View.VISIBLE);
                        } else {
                            iconView.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case 4:
                PosterMovieHolder movieHolder = (PosterMovieHolder) holder;
                Movie movie = (Movie) items.get(position);

                movieHolder.titleView.setVisibility(Boolean.TRUE.equals((Boolean) payload) ?
                        View.VISIBLE : View.GONE);

                String movieName = movie.name;
                String movieRating = movie.rating;

                movieHolder.titleView.setText(movieName);

                // The same rule as MovieCardAdapter: only an exact "0" hides the stars, and an
                // empty rating still shows them.
                if (movieRating.isEmpty() || !movieRating.equals("0")) {
                    movieHolder.starLayout.setVisibility(View.VISIBLE);
                    movieHolder.ratingView.setText(movieRating);
                } else {
                    movieHolder.starLayout.setVisibility(View.GONE);
                }

                try {
                    String moviePoster = movie.icon;
                    if (moviePoster != null && !moviePoster.isEmpty()) {
                        // Unlike MovieCardAdapter, the size comes from fit(), which waits for the
                        // poster's laid-out size; bitmaps are decoded as RGB_565 with no fade.
                        RequestCreator request = Picasso.get().load(moviePoster);
                        request.fit();
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        request.config(config);
                        request.noFade();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(movieHolder.poster, null);
                    } else {
                        movieHolder.poster.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                    movieHolder.poster.setImageResource(R.drawable.placeholder_vertical);
                }

                // Click codes here are 13 for movies and 18 for series.
                movieHolder.card.setOnClickListener(new ClickDispatcher(13, this, movieHolder));
                break;

            default:
                MovieRowViewHolder seriesHolder = (MovieRowViewHolder) holder;
                FavoriteItem series = (FavoriteItem) items.get(position);

                seriesHolder.titleView.setVisibility(Boolean.TRUE.equals((Boolean) payload) ?
                        View.VISIBLE : View.GONE);

                seriesHolder.titleView.setText(series.name);
                String seriesRating = series.rating;

                // The same rating rule as mode 4, written the other way round.
                if (!seriesRating.isEmpty() && seriesRating.equals("0")) {
                    seriesHolder.starLayout.setVisibility(View.GONE);
                } else {
                    seriesHolder.starLayout.setVisibility(View.VISIBLE);
                    seriesHolder.ratingView.setText(seriesRating);
                }

                try {
                    String seriesPoster = series.cover;
                    if (seriesPoster != null && !seriesPoster.isEmpty()) {
                        RequestCreator request = Picasso.get().load(seriesPoster);
                        request.fit();
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        request.config(config);
                        request.noFade();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(seriesHolder.poster, null);
                    } else {
                        seriesHolder.poster.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                    seriesHolder.poster.setImageResource(R.drawable.placeholder_vertical);
                }

                seriesHolder.card.setOnClickListener(new ClickDispatcher(18, this, seriesHolder));
                break;
        }
    }

    // Cancels pending image loads of recycled live rows
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The thumbnail is cancelled on the shared loader and the poster on Picasso's default
        // instance, the one that loaded it in bind; either view missing throws
        // IllegalArgumentException.
        switch (mode) {
            case 0:
                LiveCardViewHolder liveHolder = (LiveCardViewHolder) holder;
                super.onViewRecycled(liveHolder);
                Picasso loader1 = getImageLoader((Context) payload);
                if (liveHolder.thumbImage != null) {
                    loader1.cancelRequest(liveHolder.thumbImage);
                    loader1 = Picasso.get();
                    if (liveHolder.movieImage != null) {
                        loader1.cancelRequest(liveHolder.movieImage);
                    } else {
                        loader1.getClass();
                        throw new IllegalArgumentException("view cannot be null.");
                    }
                } else {
                    throw new IllegalArgumentException("view cannot be null.");
                }
                break;
            default:
                super.onViewRecycled(holder);
                break;
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Modes 0, 3, 4 and 5 use the position as the id, and modes 1 and 2 fall back to
        // RecyclerView's default, NO_ID; only the live, movie and series constructors turn stable
        // ids on.
        switch (mode) {
            case 0:
            case 3:
            case 4:
            case 5:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 3:
                // Maps the section's type string: "slider" to 1, "data" to 2 and anything else to
                // 0, which onCreateViewHolder turns into a progress row.
                String sectionType = ((CategoryItem) items.get(position)).type;
                switch (sectionType) {
                    case "slider":
                        return 1;
                    case "data":
                        return 2;
                    default:
                        return 0;
                }
            default:
                return super.getItemViewType(position);
        }
    }

    // Public Methods
    public void openMovieDetails(int position, int j) {
        // Valid only in mode 3: position picks a section in items and j a movie in its list; the
        // stream id, name, icon and rating travel as extras, and payload must be the Context that
        // starts the activity.
        Movie movie = (Movie) ((CategoryItem) items.get(position)).movies.get(j);
        Context context = (Context) payload;
        Intent intent = new Intent(context, DetailsMovieActivity.class);
        intent.putExtra("stream_id", movie.streamId);
        intent.putExtra("stream_name", movie.name);
        intent.putExtra("stream_icon", movie.icon);
        intent.putExtra("stream_rating", movie.rating);
        context.startActivity(intent);
    }

    /**
     * The series counterpart of openMovieDetails, sending the id, name, rating and cover extras to
     * DetailsSeriesActivity.
     */
    public void openSeriesDetails(int position, int j) {
        FavoriteItem series = (FavoriteItem) ((CategoryItem) items.get(position)).series.get(j);
        Context context = (Context) payload;
        Intent intent = new Intent(context, DetailsSeriesActivity.class);
        intent.putExtra("series_id", series.seriesId);
        intent.putExtra("series_name", series.name);
        intent.putExtra("series_rating", series.rating);
        intent.putExtra("series_cover", series.cover);
        context.startActivity(intent);
    }
}
