/*
 * A RecyclerView holder that keeps references to a movie tile's views for an adapter to fill; it
 * sets no text, images or listeners itself.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.overcast.player.R;

import lantevik.welmetro.view.PosterImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the poster, title, rating text, star row and card container of one movie tile, found once
 * per holder.
 */
public final class MovieRowViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout starLayout;
    public final PosterImageView poster;
    public final TextView ratingView;
    public final TextView titleView;
    public final View card;

    /**
     * findViewById infers each field's type, so a view of another class under one of these ids
     * throws ClassCastException here. An id missing from the layout leaves its field null.
     */
    public MovieRowViewHolder(@NonNull View itemView) {
        super(itemView);
        starLayout = itemView.findViewById(R.id.ll_card_star);
        card = itemView.findViewById(R.id.fd_movie_card);
        poster = itemView.findViewById(R.id.iv_movie);
        ratingView = itemView.findViewById(R.id.tv_movie_rating);
        titleView = itemView.findViewById(R.id.tv_movie_title);
    }
}
