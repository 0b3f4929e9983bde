/*
 * Works out how long to wait before the next upload attempt of a priority, using that priority's
 * base delay and cap from b.
 */
package m5;

import java.util.Map;

/** Upload schedule: b maps each priority to its settings. */
public final class a_2 {
    public final Map b;

    public a_2(Map configs) {
        this.b = configs;
    }

    public long a(c5.c_2 priority, long minTimestamp, int attemptNumber) {
        b_2 config = (b_2) b.get(priority);
        // The base delay is multiplied by 3^(attempt-1), and attempts 0 and 1 both give the base;
        // e.g. base 1000 ms at attempt 3 gives 9000 ms.
        long backoff = (long) Math.pow(3, Math.max(attemptNumber - 1, 0)) * config.a;
        long wait = Math.max(backoff, minTimestamp - System.currentTimeMillis());
        // The wait is at least the time left until minTimestamp, then capped by the longest delay;
        // e.g. backoff 9000 with a cap of 5000 gives 5000.
        return Math.min(wait, config.b);
    }
}
