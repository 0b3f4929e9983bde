/*
 * Holder for a single title view, which the creator must assign after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TextHolder(View itemView) {
        super(itemView);
    }
}
