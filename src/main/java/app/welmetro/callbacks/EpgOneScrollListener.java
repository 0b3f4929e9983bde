/*
 * Keeps two RecyclerViews of an EPGOneActivity scrolled together vertically: mode 0 copies each
 * vertical delta to epgRecyclerView, and any other mode copies it to liveRecyclerView.
 */
package app.welmetro.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.welmetro.activity.EPGOneActivity;

public final class EpgOneScrollListener extends RecyclerView.OnScrollListener {

    private final int mode;
    private final EPGOneActivity activity;

    public EpgOneScrollListener(EPGOneActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (mode) {
            case 0:
                // The shared loading flag stops echoing: scrollBy makes the other list fire
                // onScrolled, and if that list carries this listener it sees loading set and skips
                // instead of bouncing the delta back.
                if (!activity.loading) {
                    activity.loading = true;
                    activity.epgRecyclerView.scrollBy(0, dy);
                    activity.loading = false;
                }
                break;
            default:
                if (!activity.loading) {
                    activity.loading = true;
                    activity.liveRecyclerView.scrollBy(0, dy);
                    activity.loading = false;
                }
                break;
        }
    }

}
