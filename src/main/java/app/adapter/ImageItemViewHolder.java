/*
 * Holder for an image row; its title, subtitle, image and container fields start null and must be
 * assigned by whoever creates it.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageViewRound;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageItemViewHolder extends RecyclerView.ViewHolder {
     public TextView titleText, subtitleText;
     public ImageViewRound image;
     public LinearLayout container;

    public ImageItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
