/*
 * Implements every t_2 callback as a no-op, so notifications sent here are dropped. The only state
 * is the session given at construction, and it alone decides equality and hash code.
 */
package app.media;

import java.util.Objects;

import app.media.i2_2;
import app.media.n2_2;
import app.media.n_2;
import app.media.q2_2;
import app.media.r2_2;
import app.media.t_2;

public final class EmptyPlayerListener implements t_2 {
    public final d4.u_2 session;


    public EmptyPlayerListener(d4.u_2 session) {
        this.session = session;
    }

    @Override
    public final void a(int seq, i2_2 info, l1.v0_2 commands, boolean first, boolean second) {
    }

    @Override
    public final void b(int seq) {
    }

    @Override
    public final void c(int seq, int value, int extra) {
    }

    @Override
    public final void d(int seq, n_2 result) {
    }

    @Override
    public final void e(int seq, l1.v0_2 commands) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, unlike instanceof, rejects objects of any other class even when
        // they implement the same interface.
        if (obj == null || obj.getClass() != EmptyPlayerListener.class) {
            return false;
        }
        EmptyPlayerListener emptyPlayerListener = (EmptyPlayerListener) obj;
        // Objects.equals makes two listeners built with null sessions compare equal.
        return Objects.equals(this.session, emptyPlayerListener.session);
    }

    @Override
    public final void g(int seq, q2_2 state, boolean first, boolean second, int value) {
    }

    @Override
    public final void h() {
    }

    @Override
    public final int hashCode() {
        // Hashes only session, matching equals, so equal listeners get equal hash codes.
        return Objects.hash(this.session);
    }

    @Override
    public final void i(int seq, n2_2 data) {
    }

    @Override
    public final void l(int seq, r2_2 data) {
    }
}
