/*
 * Caches the views of a poster-style movie card, including a star layout and a PosterImageView
 * poster; all are looked up once by id at construction, using the same card, poster, rating and
 * title ids as MovieHolder.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import lantevik.welmetro.view.PosterImageView;

public final class PosterMovieHolder extends RecyclerView.ViewHolder {

    public final View card;
    public final PosterImageView poster;
    public final LinearLayout starLayout;
    public final TextView ratingView, titleView;

    public PosterMovieHolder(View itemView) {
        super(itemView);

        card = itemView.findViewById(R.id.fd_movie_card);
        poster = itemView.findViewById(R.id.iv_movie);
        starLayout = itemView.findViewById(R.id.ll_card_star);
        ratingView = itemView.findViewById(R.id.tv_movie_rating);
        titleView = itemView.findViewById(R.id.tv_movie_title);
    }
}
