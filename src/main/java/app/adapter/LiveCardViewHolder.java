package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

/**
 * Live card views: card, images, title and star row. findViewById gives null for any id missing
 * from the inflated layout.
 */
public final class LiveCardViewHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final ImageView movieImage;
    public final ImageView thumbImage;
    public final TextView titleText;
    public final LinearLayout starLayout;

    public LiveCardViewHolder(View view) {
        super(view);

        card = view.findViewById(R.id.fd_movie_card);
        movieImage = view.findViewById(R.id.iv_movie);
        thumbImage = view.findViewById(R.id.iv_thumb);
        titleText = view.findViewById(R.id.tv_movie_title);
        starLayout = view.findViewById(R.id.ll_card_star);
    }
}
