/*
 * Runs one small UI step on a target object whose type is fixed by kind, so each kind must be
 * posted with its matching target. Kinds 0 to 10 advance an activity's progress bar and repost
 * themselves on that activity's handler until its counter reaches 50. Kind 21 drives an
 * auto-scroll loop that reposts itself on each animation frame while its running flag stays true.
 * Every other kind runs once. All state lives in the target and its activity, and run changes it
 * in place.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Iterator;

import app.overcast.wrapper.TaggedHolder;
import widget.StateView;
import support.ProgressTimer;
import support.ScrollHost;
import support.StateUpdater;
import refresh.Refresher;
import fastscroll.FlingController;
import events.ChangeNotifier;
import eventdata.ChangeEvent;
import observers.ChangeObserver;
import autoscroll.FlingState;
import autoscroll.ScrollerState;
import lantevik.welmetro.activity.ui.PlayBoxActivity;
import lantevik.welmetro.activity.ui.RamadanActivity;
import lantevik.welmetro.activity.ui.SportsActivity;
import lantevik.welmetro.activity.ui.VUIActivity;

/**
 * Runs one of several posted UI tasks, selected by {@code kind}.
 */
public final class UiTaskRunnable implements Runnable {
    /**
     * run casts this to the class that kind requires; a target of any other class throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public UiTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Cases 0-10 step a loading progress bar by one every 20 ms until it reaches 50.
            case 0: {
                PlayBoxHolder ph1 = (PlayBoxHolder) target;
                PlayBoxActivity ha1 = ph1.activity;
                // The counter is pre-incremented, so the bar shows 1 on the first run and 50 on
                // the last. Starting from 0 that takes 50 runs about 20 ms apart, roughly one
                // second. After that the task stops reposting itself.
                if (ha1.serialsProgressCount < 50) {
                    ha1.serialsProgressBar.setProgress(++ha1.serialsProgressCount);
                    ha1.serialsHandler.postDelayed(this, 20);
                }
                return;
            }
            case 1: {
                PlayBoxHolder ph = (PlayBoxHolder) target;
                PlayBoxActivity ha = ph.activity;
                if (ha.movieProgressCount < 50) {
                    ha.movieProgressBar.setProgress(++ha.movieProgressCount);
                    ha.movieHandler.postDelayed(this, 20);
                }
                return;
            }
            case 2: {
                RamadanCallback ha4 = (RamadanCallback) target;
                RamadanActivity r4 = ha4.activity;
                if (r4.movieProgressValue < 50) {
                    r4.moviesProgress.setProgress(++r4.movieProgressValue);
                    r4.movieHandler.postDelayed(this, 20);
                }
                return;
            }
            case 3: {
                RamadanCallback ha3 = (RamadanCallback) target;
                RamadanActivity r3 = ha3.activity;
                if (r3.liveProgressValue < 50) {
                    r3.liveTvProgress.setProgress(++r3.liveProgressValue);
                    r3.liveHandler.postDelayed(this, 20);
                }
                return;
            }
            case 4: {
                RamadanCallback ha2 = (RamadanCallback) target;
                RamadanActivity r2 = ha2.activity;
                if (r2.serialsProgressValue < 50) {
                    r2.serialsProgress.setProgress(++r2.serialsProgressValue);
                    r2.serialsHandler.postDelayed(this, 20);
                }
                return;
            }
            case 5: {
                SportsCallbacks sca4 = (SportsCallbacks) target;
                SportsActivity a4 = sca4.activity;
                if (a4.movieProgressCount < 50) {
                    a4.movieProgressBar.setProgress(++a4.movieProgressCount);
                    a4.movieHandler.postDelayed(this, 20);
                }
                return;
            }
            case 6: {
                SportsCallbacks sca3 = (SportsCallbacks) target;
                SportsActivity a3 = sca3.activity;
                if (a3.liveProgressCount < 50) {
                    a3.liveProgressBar.setProgress(++a3.liveProgressCount);
                    a3.liveHandler.postDelayed(this, 20);
                }
                return;
            }
            case 7: {
                SportsCallbacks sca2 = (SportsCallbacks) target;
                SportsActivity a2 = sca2.activity;
                if (a2.serialsProgressCount < 50) {
                    a2.serialsProgressBar.setProgress(++a2.serialsProgressCount);
                    a2.serialsHandler.postDelayed(this, 20);
                }
                return;
            }
            case 8: {
                VUIHolder vh3 = (VUIHolder) target;
                VUIActivity ha3 = vh3.activity;
                if (ha3.liveProgress < 50) {
                    ha3.liveProgressBar.setProgress(++ha3.liveProgress);
                    ha3.liveHandler.postDelayed(this, 20);
                }
                return;
            }
            case 9: {
                VUIHolder vh2 = (VUIHolder) target;
                VUIActivity ha2 = vh2.activity;
                if (ha2.seriesProgress < 50) {
                    ha2.seriesProgressBar.setProgress(++ha2.seriesProgress);
                    ha2.seriesHandler.postDelayed(this, 20);
                }
                return;
            }
            case 10: {
                VUIHolder vh1 = (VUIHolder) target;
                VUIActivity ha1 = vh1.activity;
                if (ha1.movieProgress < 50) {
                    ha1.movieProgressBar.setProgress(++ha1.movieProgress);
                    ha1.movieHandler.postDelayed(this, 20);
                }
                return;
            }



            case 11:
                ((ProgressTimer) target).advance();
                return;
            case 12: {
                ScrollHost scontainer = (ScrollHost) target;
                // The container is passed as its own argument, reporting itself to
                // focusableViewAvailable as a newly focusable view.
                scontainer.container.focusableViewAvailable(scontainer.container);
                return;
            }
            case 13:
                ((StateUpdater) target).apply();
                return;
            case 14: {
                StateView sview = (StateView) target;
                // pendingTask is cleared before the state change runs, so the view no longer holds
                // this finished task.
                sview.pendingTask = null;
                sview.drawableStateChanged();
                return;
            }




            case 15: {
                widget.SearchAutoComplete scomplete = (widget.SearchAutoComplete) target;
                // The keyboard is requested only while v is true, and v is then set to false. A
                // repeat of this task does nothing until v is set again.
                if (scomplete.v) {
                    InputMethodManager imm = (InputMethodManager) scomplete.getContext()
                            .getSystemService("input_method");
                    imm.showSoftInput(scomplete, 0);
                    scomplete.v = false;
                }
                return;
            }
            case 16:
                ((Toolbar) target).showOverflowMenu();
                return;




            case 17:
                ((Refresher) target).refresh();
                return;

            case 18: {
                FlingController flingController = (FlingController) target;
                ValueAnimator valueAnimator = flingController.animator;
                int i = flingController.state;
                // From state 1 the running animation is cancelled before the fade, and state 2
                // goes straight to the fade. Any other state returns untouched.
                if (i == 1) {
                    valueAnimator.cancel();
                } else if (i != 2) {
                    return;
                }
                // State 3 is set first, so a second run of this task returns early instead of
                // restarting the fade.
                flingController.state = 3;
                // This animates from the value where it stopped down to 0 over 500 ms; for
                // example, from 0.8 it reaches 0 in half a second.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            }
            case 19:
                ((StaggeredGridLayoutManager) target).invalidateSpanAssignments();
                return;
            case 20: {
                ChangeNotifier notifier = (ChangeNotifier) target;
                ChangeEvent event = notifier.buildEvent();
                // One event is built, and the same instance goes to every observer in iteration
                // order, with its source passed alongside.
                Iterator<ChangeObserver> it = notifier.observers.iterator();
                while (it.hasNext()) {
                    ChangeObserver o = it.next();
                    o.onChange(event.source, event);
                }
                return;
            }
            case 21: {
                // One auto-scroll step: scroll the list by the interpolated delta and repost.
                FlingState fs = (FlingState) target;
                StateView sv = fs.view;
                ScrollerState ss = fs.scroller;
                if (fs.running) {
                    // The first frame starts the clock. endTime -1 keeps the time test below from
                    // ending the scroll until endTime is set to a positive value.
                    if (fs.first) {
                        fs.first = false;
                        long uptime = AnimationUtils.currentAnimationTimeMillis();
                        ss.startTime = uptime;
                        ss.endTime = -1;
                        ss.lastTime = uptime;
                        ss.fraction = 0.5f;
                    }
                    // The loop stops once a positive endTime plus duration has passed, or when
                    // canContinue returns false. running is cleared and nothing is reposted.
                    if ((ss.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ss.endTime + ss.duration) || !fs.canContinue()) {
                        fs.running = false;
                        return;
                    }
                    // A single ACTION_CANCEL goes to the view, so it ends any touch gesture it was
                    // tracking before scrolling starts. needsCancel is cleared so this happens
                    // once, and the event is recycled after use.
                    if (fs.needsCancel) {
                        fs.needsCancel = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        sv.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // lastTime is set on the first frame, so zero here means the scroller state
                    // was never started.
                    if (ss.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long time = AnimationUtils.currentAnimationTimeMillis();
                    float t = ss.interpolate(time);
                    long timeDelta = time - ss.lastTime;
                    ss.lastTime = time;
                    // v follows a parabola over t from 0 to 1: it is 0 at both ends, 0.75 at t =
                    // 0.25 and peaks at 1 at t = 0.5. With v = 1, 16 ms since the last frame and
                    // distanceScale 0.5, delta is 8. The cast truncates, so a product below 1
                    // scrolls 0.
                    float v = 4f * t - 4f * t * t;
                    int delta = (int) (v * timeDelta * ss.distanceScale);
                    fs.scrollTarget.scrollListBy(delta);
                    // Reposting on the next animation frame keeps the loop going until running is
                    // cleared above.
                    sv.postOnAnimation(this);
                }
                return;
            }
            default: {
                // The behavior is read out of a TaggedHolder. Only the value 2 in m is reset to 0;
                // every other value is left unchanged.
                widget.SheetBehavior b = (widget.SheetBehavior) ((TaggedHolder) target).value;
                if (b.m == 2 && b.m != 0) {
                    b.m = 0;
                }
            }
        }
    }
}
