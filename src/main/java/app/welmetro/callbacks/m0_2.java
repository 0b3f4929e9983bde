package app.welmetro.callbacks;

/** A list node: r_2 is its value, s the next node. */
public class m0_2 {
    public final int kind;
    public final boolean flag;
    public Object r_2;
    public Object s;

    public m0_2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
