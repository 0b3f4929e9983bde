/*
 * Holder whose constructor sets no fields; the layout, image and title views must be assigned by
 * whatever creates it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RelativeCardHolder extends RecyclerView.ViewHolder {

    public RelativeLayout layout;
    public ImageView imageView;
    public TextView titleView;

    public RelativeCardHolder(View itemView) {
        super(itemView);
    }
}
