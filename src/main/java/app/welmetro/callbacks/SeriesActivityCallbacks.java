/*
 * Bundles several SeriesActivity listener interfaces into one object. Only onItemSelected depends
 * on the mode; the action, retry and item-click callbacks behave the same for every mode. Retry
 * reloads the current category, and item clicks open the series details screen with the chosen
 * item's fields.
 */
package app.welmetro.callbacks;

import android.content.Intent;

import java.util.ArrayList;

import app.ui.actions.ActionCallback;
import app.ui.actions.RetryListener;
import app.adapter.OnItemSelectedListener;
import app.adapter.OnSelectListener;
import listeners.SelectionListener;
import model.FavoriteItem;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.SeriesActivity;

public final class SeriesActivityCallbacks implements ActionCallback, SelectionListener, RetryListener, OnItemSelectedListener, OnSelectListener {

    public final int mode;
    public final SeriesActivity activity;

    public SeriesActivityCallbacks(SeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.loadItems();
    }

    @Override
    public void onItemSelected(int index) {
        // Mode 3 passes the index to the activity's helper. Every other mode first runs
        // pendingCallback and then changes category only if the index differs, so reselecting the
        // current category does nothing more.
        switch (mode) {
            case 3:
                this.activity.helper.handleSelection(index);
                break;

            default:
                SeriesActivity a = this.activity;
                a.pendingCallback.run();
                if (a.categoryIndex != index) {
                    a.selectCategory(index);
                }
                break;
        }
    }

    @Override
    public void onRetry() {
        this.activity.selectCategory(this.activity.categoryIndex);
    }

    @Override
    public void onItemClick(int position) {
        SeriesActivity a = this.activity;
        Intent intent = new Intent(a, DetailsSeriesActivity.class);
        ArrayList<FavoriteItem> items = a.items;
        // position must be a valid index into items; the item's id, name, rating and cover are
        // passed as extras to DetailsSeriesActivity.
        intent.putExtra("series_id", items.get(position).seriesId);
        intent.putExtra("series_name", items.get(position).name);
        intent.putExtra("series_rating", items.get(position).rating);
        intent.putExtra("series_cover", items.get(position).cover);
        a.startActivity(intent);
    }
}
