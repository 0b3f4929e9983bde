package ed;

import java.io.IOException;
import java.util.ArrayDeque;

/** Plans connection attempts; q holds the plans to try first. */
public class q_2 {
    public final Call l = new Call();
    public final ArrayDeque<t_2> q = new ArrayDeque<>();

    public t_2 b() throws IOException {
        t_2 plan = q.pollFirst();
        if (plan == null) {
            throw new IOException("No more routes");
        }
        return plan;
    }

    public boolean a(o_2 failedConnection) {
        return !q.isEmpty();
    }

    /** The call being connected; G is set when it is canceled. */
    public static class Call {
        public volatile boolean G;
    }
}
