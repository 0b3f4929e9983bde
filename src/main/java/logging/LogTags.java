/*
 * Holds the one tag string shared by the app's log calls.
 */
package logging;

/** Log tags. */
public final class LogTags {
    public static final String TAG = "Overcast";
}
