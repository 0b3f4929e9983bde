/*
 * Stores values passed in and nothing more: t1 records the latest video output, and x1 records the
 * play-when-ready flag together with its reason.
 */
package u1;

import android.content.Context;

/** Player internals: listener queue D, context f. */
public class w_2 {
    public hd.n_2 D;
    public Context f;
    public Object surface;
    public int playWhenReadyReason;
    public boolean playWhenReady;

    public void t1(Object videoOutput) {
        surface = videoOutput;
    }

    public void x1(int reason, boolean play) {
        playWhenReadyReason = reason;
        playWhenReady = play;
    }
}
