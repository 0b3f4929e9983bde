package q2;

import android.view.Choreographer;

/** Vsync callback that reposts itself on choreographer a. */
public class VsyncSampler implements Choreographer.VsyncCallback {
    public Choreographer a;
    public long lastFrameNanos;

    @Override
    public void onVsync(Choreographer.FrameData data) {
        lastFrameNanos = data.getFrameTimeNanos();
    }
}
