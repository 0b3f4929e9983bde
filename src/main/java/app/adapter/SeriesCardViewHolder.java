/*
 * Holds the card, poster, title, rating text and star container of one series card; it looks up
 * the same ids as MovieCardViewHolder, and MovieCardAdapter binds series data into it in mode 1.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageViewRound;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesCardViewHolder extends RecyclerView.ViewHolder {

    public final View card;
    public final TextView titleView;
    public final TextView ratingView;
    public final LinearLayout starContainer;
    public final ImageViewRound poster;

    public SeriesCardViewHolder(@NonNull View itemView) {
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
