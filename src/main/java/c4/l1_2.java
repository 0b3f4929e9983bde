package c4;

/** Id pair: value a of kind b. */
public class l1_2 {
    public final int a;
    public final int b;

    public l1_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
