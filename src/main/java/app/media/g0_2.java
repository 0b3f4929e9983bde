/*
 * Pairs an i0_2 with a k2_2 in two final fields set at construction.
 */
package app.media;

public class g0_2 {
    public final i0_2 a;
    public final k2_2 b;

    public g0_2(i0_2 session, k2_2 player) {
        this.a = session;
        this.b = player;
    }
}
