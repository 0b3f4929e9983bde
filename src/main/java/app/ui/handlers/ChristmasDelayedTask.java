/*
 * Runs one deferred step for ChristmasActivity chosen by mode: 0 reapplies the snowfall setting, 1
 * dismisses the activity's dialog, and any other mode does nothing.
 */
package app.ui.handlers;

import app.util.AppUtils;

import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Start-up work ChristmasActivity posts: 0 applies the snowfall setting, 1 dismisses the
 * activity's dialog.
 */
public final class ChristmasDelayedTask implements Runnable {
    public final int mode;
    public final ChristmasActivity activity;

    public ChristmasDelayedTask(ChristmasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.updateSnowFall();
                break;
            case 1:
                // Skipped once the activity is finishing, so a closing activity's dialog is left
                // alone.
                if (!activity.isFinishing()) {
                    AppUtils.dismissActivityDialog(activity);
                }
                break;
        }
    }
}
