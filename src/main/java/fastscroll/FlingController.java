package fastscroll;

import android.animation.ValueAnimator;

/** Fast-scroll thumb animation: state 0 hidden, 1 showing, 2 shown, 3 hiding. */
public class FlingController {

    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int state;
}
