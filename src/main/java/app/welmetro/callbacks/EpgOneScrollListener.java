package app.welmetro.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.welmetro.activity.EPGOneActivity;
import q4.r0_2;

public final class EpgOneScrollListener extends r0_2 {

    private final int mode;
    private final EPGOneActivity activity;

    public EpgOneScrollListener(EPGOneActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mirrors a vertical scroll onto the other list. Mode 0 moves the EPG list, and any other mode
     * moves the live list.
     */
    @Override
    public void b(RecyclerView recyclerView, int dy) {
        switch (mode) {
            case 0:
                // The shared flag is raised around scrollBy so the other list's listener does not
                // echo the scroll back.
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
