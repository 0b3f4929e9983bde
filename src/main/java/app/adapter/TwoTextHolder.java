package app.adapter;

import android.view.View;
import android.widget.TextView;

import recycler.BaseHolder;

public final class TwoTextHolder extends BaseHolder {
    /**
     * Neither view is set by the constructor, so both stay null until assigned elsewhere.
     */
    public TextView subtitleView;
    public TextView titleView;

    public TwoTextHolder(View view) {
        super(view);
    }
}
