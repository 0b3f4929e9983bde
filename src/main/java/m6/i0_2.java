/*
 * Collects items into one u1_2 list through chained c or d calls, and f hands out that same list.
 */
package m6;

/** List builder. */
public class i0_2 {
    private final u1_2 items = new u1_2();

    public i0_2 c(Object item) {
        items.add(item);
        return this;
    }

    public u1_2 f() {
        return items;
    }

    public i0_2() {
    }

    public i0_2(int capacity) {
    }

    /**
     * Same as c, so the two names can be used interchangeably.
     */
    public i0_2 d(Object item) {
        return c(item);
    }
}
