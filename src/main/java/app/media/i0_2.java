/*
 * Holds a handler, a k2_2 player wrapper, its g0_2 and other session objects in public fields. n
 * answers every call with a new r6.x_2 around an r2_2 of code 0, and the static a forwards to t on
 * the given session.
 */
package app.media;

import android.os.Handler;

public class i0_2 {
    public Handler l;
    public c1_2 h;
    public k2_2 t;
    public g0_2 u;
    public i2_2 s;
    public Object commands;

    public r6.x_2 n(u_2 controller) {
        return new r6.x_2(new r2_2(0));
    }

    public void s(u_2 controller) {
    }

    public i2_2 o() {
        return this.s;
    }

    public void f(Object commands) {
        this.commands = commands;
    }

    public void t() {
    }

    public static void a(i0_2 session) {
        session.t();
    }
}
