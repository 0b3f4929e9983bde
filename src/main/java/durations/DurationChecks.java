/*
 * Negative durations throw IllegalStateException; results above Integer.MAX_VALUE ms, or ones that
 * truncate to zero, throw IllegalArgumentException.
 */
package durations;

import java.util.concurrent.TimeUnit;

/** Checks a timeout and turns it into milliseconds. */
public final class DurationChecks {

    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalStateException(name + " < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        // For example, 500 microseconds truncates to 0 ms and is rejected, while a duration of
        // exactly 0 passes.
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }
}
