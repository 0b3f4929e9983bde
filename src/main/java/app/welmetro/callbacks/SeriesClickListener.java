/*
 * Handles three clicks on the series screen, chosen by kind. Kind 0 closes the activity, kind 1
 * opens the filter dialog with a series callback, and any other kind opens search with the page
 * extra set to Series.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.activity.SeriesActivity;

public final class SeriesClickListener implements View.OnClickListener {

    public final int kind;
    public final SeriesActivity activity;

    public SeriesClickListener(SeriesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // The values 3 and 2 are passed through unchanged to the dialog helper and to the
                // callback constructor.
                AppUtils.showFilterDialog(activity, 3, new SeriesActivityCallbacks(activity, 2));
                break;
            }
            default: {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("page", "Series");
                activity.startActivity(intent);
                break;
            }
        }
    }
}
