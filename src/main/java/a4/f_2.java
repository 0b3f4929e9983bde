package a4;

/** What a loader does after an error: retry or not, and after how long. */
public class f_2 {
    public final int type;
    public final long retryDelayMillis;

    public f_2(int type, long retryDelayMillis) {
        this.type = type;
        this.retryDelayMillis = retryDelayMillis;
    }
}
