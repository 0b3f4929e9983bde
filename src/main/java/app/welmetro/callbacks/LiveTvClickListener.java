/*
 * Maps clicks on a LiveTvActivity by action code: 0 closes it, 1 shows the filter dialog with a
 * mode 3 LiveTvCallbacks, and any other code opens search.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.SearchActivity;

public final class LiveTvClickListener implements View.OnClickListener {
    private final int action;
    private final LiveTvActivity activity;

    public LiveTvClickListener(LiveTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                AppUtils.showFilterDialog(activity, 1, new LiveTvCallbacks(activity, 3));
                break;
            default:
                Intent intent = new Intent(activity, SearchActivity.class);
                // Search gets page LivePlaylist when pageType is exactly playlist, and Live for
                // every other page type.
                if (activity.pageType.equals("playlist")) {
                    intent.putExtra("page", "LivePlaylist");
                } else {
                    intent.putExtra("page", "Live");
                }
                activity.startActivity(intent);
                break;
        }
    }

}
