package w0;

import android.animation.ValueAnimator;

/** Duration-scale listener that stores the scale in the animation handler. */
public class b_2 implements ValueAnimator.DurationScaleChangeListener {
    public final c_2 a;

    public b_2(c_2 a) {
        this.a = a;
    }

    @Override
    public void onChanged(float scale) {
        a.g = scale;
    }
}
