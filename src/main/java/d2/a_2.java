/*
 * Creates a LoudnessCodecController for a session, with an executor that runs each listener
 * callback inline.
 */
package d2;

import android.media.LoudnessCodecController;

/** Creates loudness controllers. */
public final class a_2 {
    public static LoudnessCodecController a(int sessionId, i listener) {
        return LoudnessCodecController.create(sessionId, Runnable::run, listener);
    }
}
