/*
 * Hands each submitted Runnable to one of four owners, chosen by the mode fixed at construction.
 * The owner's runtime type must match the mode, or execute throws ClassCastException.
 */
package app.media;

import android.os.Handler;

import java.util.concurrent.Executor;

import app.media.i0_2;

public final class DispatchingExecutor implements Executor {
    public final Object owner;
    public final int mode;

    public DispatchingExecutor(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable command) {
        // Modes 0 to 2 each cast owner to their own type. Any other mode, such as 3 or -1, treats
        // owner as an Android Handler and posts the command to its queue.
        switch (this.mode) {
            case 0:
                o1.i0_2.V(((i0_2) this.owner).l, command);
                return;
            case 1:
                ((h4.b_2) this.owner).post(command);
                return;
            case 2:
                ((o1.f0_2) this.owner).c(command);
                return;
            default:
                ((Handler) this.owner).post(command);
                return;
        }
    }
}
