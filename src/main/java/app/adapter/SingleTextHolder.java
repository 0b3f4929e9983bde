package app.adapter;

import android.view.View;
import android.widget.TextView;

import recycler.BaseHolder;

public final class SingleTextHolder extends BaseHolder {
    /**
     * Not set by the constructor, so it stays null until assigned elsewhere.
     */
    public TextView titleView;

    public SingleTextHolder(View view) {
        super(view);
    }
}
