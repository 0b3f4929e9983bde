package v1;

/** Analytics event payload of kind a. */
public class b_2 {
    public final int a;

    public b_2(int a) {
        this.a = a;
    }
}
