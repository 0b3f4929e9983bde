/*
 * Runnable through which ExoPlayerActivity runs deferred player actions. Id 0 prepares playback, 1
 * unlocks the player, 2 plays the next episode, and every other id hides the lock overlay.
 * PlayerClickHandler builds an id-1 task to unlock after its button animation ends.
 */
package app.welmetro.callbacks;

import lantevik.welmetro.activity.ExoPlayerActivity;

public final class ExoPlayerTask implements Runnable {
    public final int actionId;
    public final ExoPlayerActivity activity;

    public ExoPlayerTask(ExoPlayerActivity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                activity.preparePlayback();
                return;
            case 1:
                activity.setPlayerLocked(false);
                return;
            case 2:
                activity.playNextEpisode();
                return;
            default:
                activity.hideLockOverlay();
        }
    }
}
