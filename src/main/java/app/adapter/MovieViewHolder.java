/*
 * Holds the views of a favorite card from the banner layout that MovieListAdapter inflates in mode
 * 1. These are the card that takes the size and clicks, two rounded images that both load the
 * item's cover, the title, and the star row with its rating text, each looked up once by id.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class MovieViewHolder extends RecyclerView.ViewHolder {

    public final View cardView;
    public final ImageViewRound posterView;
    public final ImageViewRound backdropView;
    public final TextView titleView;
    public final LinearLayout starsLayout;
    public final TextView ratingView;

    public MovieViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.fd_movie_card);
        posterView = itemView.findViewById(R.id.iv_movie);
        backdropView = itemView.findViewById(R.id.iv_home_post);
        titleView = itemView.findViewById(R.id.tv_movie_title);
        starsLayout = itemView.findViewById(R.id.ll_card_star);
        ratingView = itemView.findViewById(R.id.tv_movie_rating);
    }
}
