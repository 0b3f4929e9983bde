package l1;

import java.util.List;

/** Track selection override: group and track indices. */
public class k1 {
    public static final String c = "0";
    public static final String d = "1";
    public final j1_2 a;
    public final List<Integer> b;

    public k1(j1_2 a, List<Integer> b) {
        this.a = a;
        this.b = b;
    }
}
