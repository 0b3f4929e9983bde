package v1;

/** Analytics event payload of kind a. */
public class c_2 {
    public final int a;

    public c_2(int a) {
        this.a = a;
    }
}
