package k2;

import l1.j1_2;

/** An array of track groups; a is its length. */
public class p1_2 {
    public final int a;
    private final j1_2[] groups;

    public p1_2(j1_2... groups) {
        this.groups = groups;
        a = groups.length;
    }

    public j1_2 a(int index) {
        return groups[index];
    }
}
