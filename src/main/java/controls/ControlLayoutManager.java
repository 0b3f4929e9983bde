/*
 * Holds a ControlView, the action that hides its controls and two overflow animators;
 * resetHideCallbacks reschedules the hide.
 */
package controls;

import android.animation.Animator;

/** Shows and hides the ControlView's controls; restarts the hide timer on each interaction. */
public class ControlLayoutManager {

    public final ControlView controlView;
    public final Runnable hideAction;
    public final Animator overflowShowAnimator;
    public final Animator overflowHideAnimator;

    public ControlLayoutManager(ControlView controlView, Runnable hideAction, Animator overflowShowAnimator, Animator overflowHideAnimator) {
        this.controlView = controlView;
        this.hideAction = hideAction;
        this.overflowShowAnimator = overflowShowAnimator;
        this.overflowHideAnimator = overflowHideAnimator;
    }

    public void resetHideCallbacks() {
        // Removing first keeps only one hide pending, so an earlier post cannot fire before the
        // new 5000 ms delay ends.
        controlView.removeCallbacks(hideAction);
        controlView.postDelayed(hideAction, 5000);
    }
}
