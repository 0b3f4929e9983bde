/*
 * Handles clicks on a filter screen. Mode 0 closes the activity. Any other mode opens the filter
 * dialog through AppUtils, passing argument 1 and a mode-0 FilterSelectionListener bound to the
 * same activity.
 */
package app.welmetro.callbacks;

import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.FilterActivity;

public final class FilterClickListener implements View.OnClickListener {
    public final int mode;

    public final FilterActivity activity;

    public FilterClickListener(FilterActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                this.activity.finish();
                return;
            }
            default: {
                FilterActivity activity = this.activity;
                AppUtils.showFilterDialog(activity, 1, new FilterSelectionListener(activity, 0));
            }
        }
    }
}
