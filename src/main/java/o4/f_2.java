package o4;

import android.view.Choreographer;

/** Frame callback that runs a on each frame. */
public class f_2 implements Choreographer.FrameCallback {
    public final Runnable a;

    public f_2(Runnable a) {
        this.a = a;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        a.run();
    }
}
