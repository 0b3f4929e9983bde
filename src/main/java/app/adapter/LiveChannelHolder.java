/*
 * Holder for a live channel row whose constructor sets no views; the creating adapter must fill
 * the number, logo, name and container fields.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LiveChannelHolder extends RecyclerView.ViewHolder {
    public LinearLayout containerLayout;
    public ImageView logoView;
    public TextView nameView, numberView;

    public LiveChannelHolder(View itemView) {
        super(itemView);
    }
}
