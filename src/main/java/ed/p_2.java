/*
 * Keeps the given d_2 and a maximum idle connection count, both fixed at construction.
 */
package ed;

import dd.d_2;

/** A pool of idle connections. */
public class p_2 {
    public final d_2 taskRunner;
    public final int maxIdleConnections;

    public p_2(d_2 taskRunner, int maxIdleConnections) {
        this.taskRunner = taskRunner;
        this.maxIdleConnections = maxIdleConnections;
    }
}
