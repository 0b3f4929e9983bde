package m5;

import java.util.Set;

/** Upload settings of one priority: a the base delay, b the longest delay, c the constraints. */
public final class b_2 {
    public final long a;
    public final long b;
    public final Set<c_2> c;

    public b_2(long delta, long maxAllowedDelay, Set<c_2> flags) {
        this.a = delta;
        this.b = maxAllowedDelay;
        this.c = flags;
    }
}
