/*
 * A Runnable whose action is chosen by a. For 1 it passes field t of the i0_2 held in b to accept
 * on c. Any other value runs c and only then calls set on b with d, so d is not set if c throws.
 */
package app.media;

public final class c0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public c0_2(int a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1: {
                ((o1.i) this.c).accept(((i0_2) this.b).t);
                return;
            }
            default: {
                ((Runnable) this.c).run();
                ((r6.f0_2) this.b).set(this.d);
            }
        }
    }
}
