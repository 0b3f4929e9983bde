/*
 * Holds the card, poster, title, rating text and star container of one poster card;
 * MovieCardAdapter binds movie data into these views, sizes the card and poster, and attaches the
 * click handler to the card.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageViewRound;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieCardViewHolder extends RecyclerView.ViewHolder {

    public final View card;
    public final TextView titleView;
    public final TextView ratingView;
    public final LinearLayout starContainer;
    public final ImageViewRound poster;

    public MovieCardViewHolder(@NonNull View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.fd_movie_card);
        poster = itemView.findViewById(R.id.iv_movie);
        // The star container wraps the rating and is hidden as a whole when the rating is exactly
        // "0".
        starContainer = itemView.findViewById(R.id.ll_card_star);
        ratingView = itemView.findViewById(R.id.tv_movie_rating);
        titleView = itemView.findViewById(R.id.tv_movie_title);
    }
}
