package q2;

import android.view.Surface;

/** A video renderer: its surface, frame release target and pending task. */
public class k_2 {
    public Surface Y0;
    public SurfaceTarget J0;
    public boolean b1;
    public Task H;
    public int droppedFrames;
    public int consecutiveDroppedFrames;

    public void n0(int dropped, int consecutive) {
        droppedFrames += dropped;
        consecutiveDroppedFrames = consecutive;
    }

    /** Receives the output surface. */
    public interface SurfaceTarget {
        void S0(Surface surface);
    }

    /** A pending task. */
    public interface Task {
        void a();
    }
}
