/*
 * Caches the views of one movie card (card, rounded poster, rating and title), looked up once by
 * id when the holder is built so that binding does not search the view tree again.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class MovieHolder extends RecyclerView.ViewHolder {

    public final View card;
    public final ImageViewRound poster;
    public final TextView ratingView, titleView;

    public MovieHolder(View itemView) {
        super(itemView);

        card = itemView.findViewById(R.id.fd_movie_card);
        poster = itemView.findViewById(R.id.iv_movie);
        ratingView = itemView.findViewById(R.id.tv_movie_rating);
        titleView = itemView.findViewById(R.id.tv_movie_title);
    }
}
