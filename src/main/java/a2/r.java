package a2;

/** Posts step b of queue a: sets the queue's pending value. */
public class r implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public r(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29:
                ((hd.n_2) a).e = ((c4.l1_2) b).a;
                break;
        }
    }
}
