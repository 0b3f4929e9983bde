/*
 * View holder with title and subtitle fields, both left null by the constructor for callers to
 * set.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextHolder extends RecyclerView.ViewHolder {
    public TextView subtitleView;
    public TextView titleView;

    public TwoTextHolder(View view) {
        super(view);
    }
}
