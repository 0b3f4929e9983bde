/*
 * Decides how many grid columns each item takes, and one class serves three activities. Kind 0
 * reads LiveTvActivity's concat adapter, kind 1 reads MovieActivity's, and any other kind reads
 * SeriesActivity's adapter. An item whose view type is 1001 spans the whole row; every other item
 * takes one column.
 */
package app.welmetro.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SeriesActivity;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Cast by kind in getSpanSize, so the host must be the activity type that matches kind, or a
     * ClassCastException is thrown.
     */
    public final androidx.nemosofts.ActivityHost host2;
    public final GridLayoutManager layoutManager;
    public final int kind;

    public GridSpanLookup(androidx.nemosofts.ActivityHost host, GridLayoutManager layoutManager, int kind) {
        this.kind = kind;
        this.host2 = host;
        this.layoutManager = layoutManager;
    }

    // items of view type 1001 take the whole row
    @Override
    public final int getSpanSize(int position) {
        switch (kind) {
            case 0:
                // Example: with a span count of 4, an item of type 1001 returns 4 and fills its
                // row, while other items return 1, so four sit side by side.
                return ((LiveTvActivity) host2).concatAdapter.getItemViewType(position) == 1001 ? layoutManager.getSpanCount() : 1;
            case 1:
                return ((MovieActivity) host2).concatAdapter.getItemViewType(position) == 1001 ? layoutManager.getSpanCount() : 1;
            default:
                return ((SeriesActivity) host2).adapter.getItemViewType(position) == 1001 ? layoutManager.getSpanCount() : 1;
        }
    }
}
