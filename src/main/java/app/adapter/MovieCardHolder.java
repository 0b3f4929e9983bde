/*
 * View holder for a movie card that caches the card container, poster and banner images, title,
 * star row and rating text from its inflated layout.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieCardHolder extends RecyclerView.ViewHolder {
    public final View cardView;
    public final ImageViewRound posterImage;
    public final ImageViewRound bannerImage;
    public final TextView titleText;
    public final LinearLayout starLayout;
    public final TextView ratingText;

    /**
     * Each view is looked up once, so binding code reads fields instead of searching the layout
     * again; a cast fails if an id names another view type.
     */
    public MovieCardHolder(View view) {
        super(view);
        this.cardView = view.findViewById(R.id.fd_movie_card);
        this.posterImage = (ImageViewRound)view.findViewById(R.id.iv_movie);
        this.bannerImage = (ImageViewRound)view.findViewById(R.id.iv_home_post);
        this.titleText = (TextView)view.findViewById(R.id.tv_movie_title);
        this.starLayout = (LinearLayout)view.findViewById(R.id.ll_card_star);
        this.ratingText = (TextView)view.findViewById(R.id.tv_movie_rating);
    }
}
