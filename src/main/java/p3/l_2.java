package p3;

/** A holder of one kind. */
public class l_2 {
    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }
}
