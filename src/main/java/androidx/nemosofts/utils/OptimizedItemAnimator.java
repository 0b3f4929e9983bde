package androidx.nemosofts.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Item animator without change animations, so rebinding rows does not flicker. */
public final class OptimizedItemAnimator extends DefaultItemAnimator {

    public static OptimizedItemAnimator create() {
        OptimizedItemAnimator animator = new OptimizedItemAnimator();
        animator.setSupportsChangeAnimations(false);
        return animator;
    }
}
