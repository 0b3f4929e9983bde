package d2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class r {
    public final AtomicInteger C = new AtomicInteger();
    public Object w;

    public abstract int readSource(u1.e0_2 formatHolder, Object buffer, int flags);
}
