package jobs;

/** Receives a failure. */
public interface FailureSink {
    void onFailure(Throwable failure);
}
