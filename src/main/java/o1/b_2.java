/*
 * Runnable that hands the stored value b to every listener in a.listeners, in that collection's
 * iteration order.
 */
package o1;

public final class b_2 implements Runnable {
    public final hd.n_2 a;
    public final Object b;
    public final int c;

    public b_2(hd.n_2 holder, Object value, int kind) {
        this.a = holder;
        this.b = value;
        this.c = kind;
    }

    @Override
    public void run() {
        for (o1.i listener : this.a.listeners) {
            listener.accept(this.b);
        }
    }
}
