/*
 * Deferred work for a LiveTvActivity, chosen by mode: 0 fetches content, 1 loads categories, and
 * any other mode restarts paging from page 1 and opens the channel.
 */
package app.welmetro.callbacks;

import lantevik.welmetro.activity.LiveTvActivity;
import app.tasks.CategoryTask;

public final class LiveTvDelayedTask implements Runnable {
    private final int mode;
    private final LiveTvActivity activity;

    public LiveTvDelayedTask(LiveTvActivity task, int mode) {
        this.mode = mode;
        activity = task;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.fetchContent();
                break;
            case 1:
                // Playlist pages request category type 4 and all others type 1; results go to a
                // mode 0 LiveTvTaskListener.
                new CategoryTask(activity, activity.pageType.equals("playlist") ? 4 : 1, new LiveTvTaskListener(activity, 0)).execute();
                break;
            default:
                // Paging state is reset first, so updatePagination and openChannel both see page 1
                // with the end and adapter flags cleared.
                activity.endReached = Boolean.FALSE;
                activity.adapterInitialized = Boolean.FALSE;
                activity.pageNumber = 1;
                activity.updatePagination();
                activity.openChannel();
                break;
        }
    }
}
