/*
 * Keeps the five constructor arguments as final fields and does no work itself. backoffPolicy and
 * interval share the type p3.l_2, so the compiler cannot catch the two being swapped.
 */
package f5;

/** Upload scheduler built from its parts. */
public final class p_2 {
    public final p3.l_2 backoffPolicy;
    public final p3.l_2 interval;
    public final l5.a_2 config;
    public final m5.h_2 scheduler;
    public final c4.h_2 preferences;

    public p_2(p3.l_2 backoffPolicy, p3.l_2 interval, l5.a_2 config, m5.h_2 scheduler, c4.h_2 preferences) {
        this.backoffPolicy = backoffPolicy;
        this.interval = interval;
        this.config = config;
        this.scheduler = scheduler;
        this.preferences = preferences;
    }
}
