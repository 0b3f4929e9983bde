package androidx.nemosofts.material;

import android.view.Choreographer;

import snowfall.Snowflake;

/** Moves a SnowfallView's flakes by the time since the last frame, redraws, and waits for the next frame. */
public final class SnowfallFrameCallback implements Choreographer.FrameCallback {

    public final SnowfallView view;

    public SnowfallFrameCallback(SnowfallView view) {
        this.view = view;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!view.animating || view.snowflakes == null) {
            return;
        }
        if (view.lastFrameTime != 0) {
            double seconds = (frameTimeNanos - view.lastFrameTime) / 1_000_000_000.0;
            for (Snowflake f : view.snowflakes) {
                f.update(seconds);
            }
        }
        view.lastFrameTime = frameTimeNanos;
        view.invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }
}
