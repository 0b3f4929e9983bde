/*
 * Holds a kind, fixed a and b and a mutable s; O keeps only the latest event given, and P sets
 * prepared.
 */
package d4;

public class t_2 {
    public final int kind;
    public Object s;
    public final Object a;
    public final Object b;
    public t_2 last;
    public boolean prepared;

    public t_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    public void O(t_2 event) {
        this.last = event;
    }

    public void P() {
        this.prepared = true;
    }
}
