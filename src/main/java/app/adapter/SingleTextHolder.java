/*
 * View holder with one text field; the constructor leaves titleView null, so callers must assign
 * it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public SingleTextHolder(View view) {
        super(view);
    }
}
