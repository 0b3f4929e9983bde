/*
 * Runs one of four actions on an i0_2 owner, picked by the kind given at construction.
 */
package app.media;

import app.media.g0_2;
import app.media.i0_2;

public final class PlayerTaskRunnable implements Runnable {

    public final int kind;

    public final i0_2 owner;


    public PlayerTaskRunnable(i0_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                i0_2 target = this.owner;
                g0_2 pending = target.u;
                // Kind 0 passes the u field to t.u only when u is non-null.
                if (pending != null) {
                    target.t.u(pending);
                }
                return;
            case 1:
                // Kind 1 does nothing but a null check, throwing NullPointerException if owner is
                // null.
                this.owner.getClass();
                return;
            case 2:
                i0_2.a(this.owner);
                return;
            // Any kind outside 0 to 2 calls owner.t().
            default:
                this.owner.t();
                return;
        }
    }
}
