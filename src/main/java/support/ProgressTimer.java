package support;

/** Steps a timed progress by one tick. */
public interface ProgressTimer {

    void advance();
}
