/*
 * A frame layout that paints a moving translucent white band over its children after they draw. A
 * repeating animator drives the band's position and forces a redraw on each frame. It runs only
 * while the view is attached and shown, and is cancelled on detach or when hidden.
 */
package androidx.nemosofts.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Container that sweeps a light band across its children while it is shown. */
public class ShimmerEffects extends FrameLayout {

    private final Paint paint = new Paint();
    /**
     * The range -1 to 2 times the width lets the band start fully off the left edge and leave past
     * the right edge before it repeats.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(-1f, 2f);

    public ShimmerEffects(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> invalidate());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn when the animation is stopped or the view has no width yet.
        if (!animator.isRunning() || getWidth() == 0) {
            return;
        }
        // For example, a width of 300 and a value of 0.5 give x = 150 and a 100 px band that ramps
        // from clear at 50 to brightest at 100 and back to clear at 150. CLAMP keeps everything
        // outside that band transparent.
        float x = (float) animator.getAnimatedValue() * getWidth();
        float band = getWidth() / 3f;
        paint.setShader(new LinearGradient(x - band, 0, x, 0,
                new int[]{0x00FFFFFF, 0x55FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is cancelled on detach so it stops invalidating a view that is no longer
        // shown.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            // The isStarted check keeps repeated visibility callbacks from restarting the sweep
            // from the left.
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }
}
